/*
 * Lets a logged-in user enter an amount to pay a merchant, shows the bonus that amount earns, and
 * submits the order. onCreate binds the views and installs the amount filter and watcher. It then
 * requests the merchant details, or closes if nobody is logged in. handleResponse fills the header
 * and scale from the merchant reply. On the order reply it hands the order data to
 * CheckPayActivity and closes. The bonus watcher needs scale, so it shows values only after the
 * merchant reply has arrived.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.order.CheckPayActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.TextInputFilters;
import com.jaldario.user.utils.UiUtil;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

public class ToOSubmitActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.views_line)
    View viewsLine;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.merchant_name)
    TextView merchantName;
    @Bind(R.id.price)
    EditText price;
    @Bind(R.id.zengsong)
    TextView zengsong;

    /**
     * Both start empty. merchantId comes from the launching intent, and scale comes from the
     * merchant reply.
     */
    String merchantId = "";
    String scale = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_too_submit);
        ButterKnife.bind(this);
        initView();
        merchantId = getIntent().getStringExtra("merchant_id");
        price.setFilters(new InputFilter[]{TextInputFilters.decimalFilter(2)});
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The bonus is amount × scale/100 × the second payScale dictionary value, cut down
                // to two places. For example, amount 33.33, scale "15" and payScale "1" give
                // 4.9995, which is shown as "4.99". Until scale is set, or on any parse failure,
                // the exception is swallowed and the previous text stays.
                if (TextUtils.isEmpty(s)) {
                    zengsong.setText("0.00");
                } else try {
                    BigDecimal rate = new BigDecimal(scale).divide(new BigDecimal(100));
                    BigDecimal payScale = new BigDecimal(MyApplication.dictCache.get("payScale").get(1).getDictValue());
                    BigDecimal bonus = new BigDecimal(s.toString()).multiply(rate).multiply(payScale);
                    zengsong.setText(bonus.setScale(2, BigDecimal.ROUND_DOWN).toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Without a login, the screen shows a prompt and closes before any request is made.
        if (LoginHelper.isLoggedIn()) {
            sendLocationBroadcast();
        } else {
            UiUtil.showToast(this, "请登录后再发起支付!");
            finish();
        }
    }

    private void sendLocationBroadcast() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sellerId", merchantId);
        ApiClient.request(this, "/makeADeal/1.0/", 1, map);
    }

    @Override
    public void handleResponse(ApiClient.Result r) {
        // On status 0, the reply URL is compared with the two paths this screen requests. Any
        // other status shows the server message. super.handleResponse runs in every case.
        if (r.status == 0) {
            if (r.url.equals("/makeADeal/1.0/")) {
                try {
                    JSONObject obj = new JSONObject(r.data);
                    merchantName.setText(obj.optString("sellerName"));
                    UiUtil.loadImage(this, obj.optString("sellerImage"), img);
                    scale = obj.optString("scale");
                    // The bonus is reset here because an amount typed before scale arrived could
                    // not be converted.
                    zengsong.setText("0.00");
                } catch (Exception e) {
                    Log.e("O2O_BS_MERCHANTE_DATA", e.getMessage());
                }
            } else if (r.url.equals("/bsOrderDeal/1.0/")) {
                try {
                    AppConfig.selectedIndex = 2;
                    JSONObject obj = new JSONObject(r.data);
                    // The reply fields go to the payment screen as extras, along with two flags
                    // set to true. finish removes this screen, so going back does not return to a
                    // form that was already submitted.
                    Intent i = new Intent(this, CheckPayActivity.class);
                    i.putExtra("isOrderList", true);
                    i.putExtra("isToO", true);
                    i.putExtra("score", obj.optString("score"));
                    i.putExtra("orderno", obj.optString("orderNo"));
                    i.putExtra("transAmount", obj.optString("transAmount"));
                    i.putExtra("orderTime", obj.optString("orderTime"));
                    i.putExtra("payMode", obj.optString("payMode"));
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                    Log.e("O2O_BS_SUBMIT_ORDER", e.getMessage());
                }
            }
        } else {
            UiUtil.showToast(this, r.msg);
        }
        super.handleResponse(r);
    }

    private void initView() {
        titleTv.setText("下单");
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home and closes the screen. The item is
        // still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // The checks run in order: empty, not above zero, then 10000 or more. For example,
        // "9999.99" passes and "10000" is rejected. Each failure refocuses the field and sends
        // nothing.
        if (TextUtils.isEmpty(price.getText().toString())) {
            UiUtil.showToast(this, "请输入金额!");
            price.requestFocus();
            return;
        }
        double p = Double.parseDouble(price.getText().toString());
        if (p <= 0) {
            UiUtil.showToast(this, "请输入有效金额!");
            price.requestFocus();
            return;
        }
        if (p >= 10000) {
            UiUtil.showToast(this, "请输入小于10000的金额!");
            price.requestFocus();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("sellerId", merchantId);
        // The raw text is sent, not the parsed double, so the server gets the digits as typed.
        map.put("amount", price.getText().toString());
        map.put("remark", "");
        ApiClient.request(this, "/bsOrderDeal/1.0/", 1, map);
    }
}
