/*
 * Shows the payment code for one order as text and as a QR image, and closes itself once the order
 * is reported paid. onCreate reads the order number from the intent, asks the server for the sale
 * code, and starts a background thread; handleResponse fills the screen from that reply. The
 * thread re-queries order info every three seconds, and handleResponse stops the loop and finishes
 * when the order status is 7. The shared volatile flags polling and orderPaid carry that stop
 * signal from the response handler and onDestroy to the thread.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.OrderDetailEntity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.ScreenUtils;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodePayActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.order_detail_statetv)
    TextView orderDetailStatetv;
    @Bind(R.id.order_detail_orderno_tv)
    TextView orderDetailOrdernoTv;
    @Bind(R.id.order_detail_submittime_tv)
    TextView orderDetailSubmittimeTv;
    @Bind(R.id.order_detail_onstore_time_tv)
    TextView orderDetailOnstoreTimeTv;
    @Bind(R.id.order_detail_onstore_time_layout)
    LinearLayout orderDetailOnstoreTimeLayout;
    @Bind(R.id.order_detail_allprice_tv)
    TextView orderDetailAllpriceTv;
    @Bind(R.id.img)
    ImageView img;
    /**
     * These start as intent extras and are overwritten by the sale code reply; orderNo alone is
     * kept and sent with every poll query.
     */
    String orderNo;
    String submitDate;
    String yuyueDate;
    String price;
    private OrderDetailEntity orderDetail;
    @Bind(R.id.order_sn)
    TextView orderSn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_code_pay);
        ButterKnife.bind(this);
        titleTv.setText("付款");
        toolbar.setNavigationIcon(R.drawable.back);
        Intent intent = getIntent();
        // A missing extra gives an empty string, which is still sent as the order number.
        orderNo = intent.hasExtra("orderno") ? intent.getStringExtra("orderno") : "";


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNo);
        ApiClient.request(QrCodePayActivity.this, "/bsOrderSaleCode/1.0/", 1, params);


        submitDate = intent.hasExtra("submitdate") ? intent.getStringExtra("submitdate") : "";
        yuyueDate = intent.hasExtra("yuyuedate") ? intent.getStringExtra("yuyuedate") : "";
        price = intent.hasExtra("price") ? intent.getStringExtra("price") : "";
        // The poll thread sleeps before its first query, so order status is first checked about
        // three seconds after this call.
        sendLocationBroadcast();
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.status == 0) {
            if (result.url.equals("/bsOrderSaleCode/1.0/")) {

                try {
                    // An empty reply body leaves the screen showing no code and no QR image.
                    if ( result.data.equals("") ) return;
                    JSONObject jsonObject = new JSONObject(result.data);
                    jsonObject = jsonObject.getJSONObject("codeInfo");
                    price = jsonObject.optString("transAmount");
                    submitDate = jsonObject.optString("orderTime");
                    yuyueDate =  jsonObject.optString("tpDate");

                    orderDetailOrdernoTv.setText(orderNo);
                    orderDetailAllpriceTv.setText("¥"+price);
                    orderDetailSubmittimeTv.setText(submitDate);
                    orderDetailOnstoreTimeTv.setText(yuyueDate);

                    String codeInfo = jsonObject.optString("saleCode");
                    // The code needs at least eight characters; a code 123456789012 becomes 1234
                    // 5678 9012, with everything past the eighth character kept in the last group.
                    if (!TextUtils.isEmpty(codeInfo)){
                        // Show the sale code in groups of four characters
                        codeInfo = codeInfo.substring(0,4)+" "+codeInfo.substring(4,8)+" "+codeInfo.substring(8);
                        orderSn.setText(codeInfo);
                    }
                    // Draws the QR from the unspaced code, even when the code is empty.
                    downloadApk(jsonObject.optString("saleCode"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }else if(result.url.equals("/bsOrderInfo/1.0/")){
                 orderDetail = new Gson().fromJson(result.data,
                        new TypeToken<OrderDetailEntity>() {}.getType());
                // Setting both flags ends the poll loop at its next check and skips any query
                // still pending after the current sleep.
                if(orderDetail != null && orderDetail.getOrderStatus()==7){
                    orderPaid = true;
                    polling = false;
                    finish();
                }
            }
        }
        // Called for every result, including failures and the matched urls above.
        super.handleResponse(result);
    }
    /**
     * Volatile because the poll thread reads these while the response handler and onDestroy write
     * them from outside that thread.
     */
    volatile boolean orderPaid = false;
    volatile boolean polling = true;
    private Thread pollThread;
    private void sendLocationBroadcast() {
        pollThread = new Thread(pollRunnable);
        pollThread.start();
    }
    // Queries the order status every 3 seconds until the order is paid
    Runnable pollRunnable = new Runnable() {
        public void run() {
            // An interrupt during sleep only prints the trace; the loop still rechecks polling,
            // which onDestroy clears before interrupting.
            while(polling){
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(!orderPaid){
                    queryOrderStatus();
                }
            }
        }

    };
    private void queryOrderStatus() {
        // This flag is static, so turning it off here affects ApiClient requests beyond this
        // screen as well.
        ApiClient.loadingEnabled=false;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNo", orderNo);
        ApiClient.request(QrCodePayActivity.this, "/bsOrderInfo/1.0/", 1, params);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        polling = false;
        if(pollThread.isAlive()){
            pollThread.interrupt();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void downloadApk(String content) {
        // The QR is a square half the screen width, for example 540 by 540 pixels on a
        // 1080-pixel-wide screen.
        int widthHeight = (int) ((ScreenUtils.getScreenWidth(this) * 0.5));
        Bitmap qrCodeBitmap = EncodingUtils.createQRCode(content, widthHeight, widthHeight, null);
        img.setImageBitmap(qrCodeBitmap);
    }

}
