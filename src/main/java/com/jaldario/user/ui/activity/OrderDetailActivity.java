/*
 * Shows one order's details, fetched from the server by order number, and offers whatever action
 * the order's status allows. onCreate binds the views and fills a few rows from the launching
 * intent. Every onResume and every pull-to-refresh requests the detail, and handleResponse parses
 * the reply into orderDetail before showOrderDetail and showProducts fill the screen.
 * updateBizButton turns the status code into button texts plus the stateAction and bizAction codes
 * that onClick later branches on. Replies to cancel, service and pay requests also arrive in
 * handleResponse, and most of them end with a fresh load.
 */
package com.jaldario.user.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.adapter.OrderDetailAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.OrderDetailEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.my.PasswordManagerActivity;
import com.jaldario.user.ui.order.CheckPayActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.PermissionUtils;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.TimeSplitUtil;
import com.jaldario.user.utils.UiUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * PtrHandler lets the pull-to-refresh frame ask this activity whether a pull may start, and tells
 * it when one begins.
 */
public class OrderDetailActivity extends BaseActivity implements PtrHandler {
    /**
     * The view fields below are null until ButterKnife.bind runs in onCreate. They keep package
     * access because the generated binder assigns them directly.
     */
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.views_line)
    View viewsLine;
    @Bind(R.id.shijian_title)
    TextView shijianTitle;
    @Bind(R.id.day)
    TextView day;
    @Bind(R.id.day_title)
    TextView dayTitle;
    @Bind(R.id.hours)
    TextView hours;
    @Bind(R.id.hours_title)
    TextView hoursTitle;
    @Bind(R.id.minute)
    TextView minute;
    @Bind(R.id.minute_title)
    TextView minuteTitle;
    @Bind(R.id.second)
    TextView second;
    @Bind(R.id.second_title)
    TextView secondTitle;
    @Bind(R.id.time_layout)
    LinearLayout timeLayout;
    @Bind(R.id.date_time_layout)
    LinearLayout dateTimeLayout;
    @Bind(R.id.order_detail_statetv)
    TextView orderDetailStatetv;
    @Bind(R.id.order_detail_orderno_tv)
    TextView orderDetailOrdernoTv;
    @Bind(R.id.order_detail_submittime_tv)
    TextView orderDetailSubmittimeTv;
    @Bind(R.id.text_yuyue)
    TextView textYuyue;
    @Bind(R.id.order_detail_onstore_time_tv)
    TextView orderDetailOnstoreTimeTv;
    @Bind(R.id.order_detail_onstore_time_layout)
    LinearLayout orderDetailOnstoreTimeLayout;
    @Bind(R.id.order_detail_status_tv)
    TextView orderDetailStatusTv;
    @Bind(R.id.order_detail_allprice_tv)
    TextView orderDetailAllpriceTv;
    @Bind(R.id.refuse_text)
    TextView refuseText;
    @Bind(R.id.refuse_layout)
    LinearLayout refuseLayout;
    @Bind(R.id.order_detail_type)
    TextView orderDetailType;
    @Bind(R.id.order_detail_pay_price_tv)
    TextView orderDetailPayPriceTv;
    @Bind(R.id.heji_layout)
    LinearLayout hejiLayout;
    @Bind(R.id.order_detail_address_people_tv)
    TextView orderDetailAddressPeopleTv;
    @Bind(R.id.order_detail_address_tv)
    TextView orderDetailAddressTv;
    @Bind(R.id.order_detail_address_layout)
    LinearLayout orderDetailAddressLayout;
    @Bind(R.id.order_detail_kuaidi_people_tv)
    TextView orderDetailKuaidiPeopleTv;
    @Bind(R.id.order_detail_kuaidi_tv)
    TextView orderDetailKuaidiTv;
    @Bind(R.id.order_detail_kuaidi_layout)
    LinearLayout orderDetailKuaidiLayout;
    @Bind(R.id.order_detail_merchant_name_tv)
    TextView orderDetailMerchantNameTv;
    @Bind(R.id.order_detail_call_phone_img)
    ImageView orderDetailCallPhoneImg;
    @Bind(R.id.order_detail_product_lv)
    ListView orderDetailProductLv;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.order_detail_count)
    TextView orderDetailCount;
    @Bind(R.id.order_detail_all_price)
    TextView orderDetailAllPrice;
    @Bind(R.id.order_detail_biz)
    Button orderDetailBiz;
    @Bind(R.id.order_type)
    TextView orderType;

    /**
     * Comes from the "orderno" extra, or "0" when that extra is absent. It is the key for every
     * detail request and is never updated from the server reply.
     */
    String orderNo;
    /**
     * Holds a single entry, which is replaced by the seller phone once loaded. Dialling uses the
     * entry without its label.
     */
    private String[] callOptions = {"电话："};
    /**
     * Starts empty and is refilled by showProducts each time a detail reply arrives.
     */
    private OrderDetailAdapter productAdapter;
    /**
     * Holds the latest parsed reply and stays null until the first successful load. Of the action
     * methods, only requestPay checks it for null before use.
     */
    private OrderDetailEntity orderDetail;
    /**
     * Starts from the "ordertype" extra, with 1 as the default, and is then overwritten with the
     * parsed tpType of each reply. A value of 1 hides the address and express rows, and it makes
     * bizAction 1 open the QR-code screen instead of the confirm screen.
     */
    int orderTypeCode = -1;
    /**
     * At most one timer runs at a time, because startCountDown cancels the old one before creating
     * another. onDestroy cancels whichever is left.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Decides what the secondary link does. 0 asks whether to cancel, 4 sends dealType 13, and any
     * other value opens ReturnGoodsActivity. updateBizButton assigns it only for some statuses, so
     * for the rest it keeps the value from an earlier reply.
     */
    int stateAction = -1;
    /**
     * Decides what the main button does. 0 pays, 1 opens the QR or confirm screen, 2 opens the
     * evaluation screen, 3 sends dealType 12 and 4 sends dealType 21. Any other value does
     * nothing. Like stateAction, it is only assigned for some statuses.
     */
    int bizAction = -1;

    /**
     * The binding must happen before setupViews, because setupViews dereferences the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        setupViews();
    }
    /**
     * Wires the refresh handler, the product list and the call icon. It then shows the order
     * number, creation time and total from the intent, so the screen has values before the first
     * server reply overwrites them.
     */
    private void setupViews() {
        ptrFrameLayout.setPtrHandler(this);
        titleTv.setText(R.string.order_detail_title);
        toolbar.setNavigationIcon(R.drawable.back);

        Intent intent = getIntent();

        productAdapter = new OrderDetailAdapter(this,new ArrayList<OrderDetailEntity.ShopInfoListBean>());
        orderDetailProductLv.setAdapter(productAdapter);
        orderDetailProductLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped product's id, image, name and price are forwarded to the product
                // screen. The sales and unit extras are sent as empty strings.
                OrderDetailEntity.ShopInfoListBean product=(OrderDetailEntity.ShopInfoListBean)parent.getItemAtPosition(position);

                //跳转到商品详情
                Intent intent=new Intent(OrderDetailActivity.this,ProductDetailsActivity.class);
                intent.putExtra("id",product.getGoodsId());
                intent.putExtra("img",product.getGoodImg());
                intent.putExtra("name",product.getGoodsName());
                intent.putExtra("sales","");
                intent.putExtra("prices",product.getAppPrice());
                intent.putExtra("unit","");

                startActivity(intent);
            }
        });



        orderNo = intent.hasExtra("orderno") ? intent.getStringExtra("orderno") : "0";

        orderTypeCode=intent.getIntExtra("ordertype",1);

        //显示获取的数据
        orderDetailOrdernoTv.setText(orderNo);
        // When the intent lacks these extras, "-" and "0.00" stand in as placeholders.
        orderDetailSubmittimeTv.setText(intent.hasExtra("createtime")?intent.getStringExtra("createtime"):"-");
        orderDetailAllpriceTv.setText(intent.hasExtra("totalprice")?intent.getStringExtra("totalprice"):"0.00");

        orderDetailCallPhoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call dialog opens at once only when requestPermission returns true.
                // Otherwise onRequestPermissionsResult handles request code 1001 and opens the
                // dialog if the grant results pass verifyPermissions.
                if (PermissionUtils.requestPermission(OrderDetailActivity.this, "android.permission.CALL_PHONE", 1001)){
                    sendLocationBroadcast();
                }
            }
        });

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are passed to the superclass unchanged.
        if (requestCode != 1001) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            sendLocationBroadcast();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The order is reloaded every time the screen comes back into view. Changes made on
        // screens opened from here, such as payment, returns or evaluation, therefore show up on
        // return.
        loadOrderDetail();
    }

    /**
     * Sends a one-entry map keyed "orderNo". handleResponse recognises the reply by the same path
     * string.
     */
    private void loadOrderDetail(){
        HashMap params = new HashMap<>();
        params.put("orderNo", orderNo);
        ApiClient.request(this, "/bsOrderInfo/1.0/", 1, params);
    }
    @Override
    public void handleResponse(ApiClient.Result result) {
        // Replies are told apart by their request path. Each string here must exactly match the
        // one used when the request was sent.
        if (result.url.equals("/bsOrderInfo/1.0/")) {
            if (result.status == 0) {

                Gson gson=new Gson();
                // If the reply parses to null, the screen keeps its previous content.
                orderDetail = gson.fromJson(result.data, new TypeToken<OrderDetailEntity>() {}.getType());
                if(orderDetail != null){
                    showOrderDetail(orderDetail);
                    //显示商品
                    showProducts(orderDetail.getShopInfoList());
                }
            } else {
                UiUtil.showToast(this, result.msg);
            }
            // refreshComplete sits outside the status check so the pull-to-refresh header closes
            // on both success and failure.
            ptrFrameLayout.refreshComplete();
        }  else if(result.url.equals("/bsOrderCancel/1.0/")){
            if(result.status==0){
                UiUtil.showToast(this,"订单取消成功!");
                // A successful cancel updates the labels and disables the button locally, without
                // reloading.
                orderDetailStatetv.setVisibility(View.GONE);
                orderDetailBiz.setEnabled(false);
                orderDetailBiz.setText("已取消");
                orderDetailStatusTv.setText("已取消");
            }
            else{
                UiUtil.showToast(this,result.msg);
            }
        }
        else if(result.url.equals("/bsOrderService/1.0/")){
            if(result.status==0){
                String tip="";
                // The dealType read back from result.params tells which action succeeded. 12 and
                // 21 come from bizAction 3 and 4, and 13 comes from stateAction 4.
                if(result.params.get("dealType").equals("12")) {
                    tip = "同意商家拒绝退货成功!";
                }
                else if(result.params.get("dealType").equals("21")){
                    tip="同意商家拒绝退款成功!";
                }
                else if(result.params.get("dealType").equals("13")){
                    tip="已申请客服介入!请等待客服联系!";
                    orderDetailStatetv.setVisibility(View.GONE);
                    orderDetailBiz.setEnabled(false);
                    orderDetailBiz.setText("客服介入中");
                    orderDetailStatusTv.setText("客服介入中");
                }
                else if(result.params.get("dealType").equals("6")){
                    tip="确认收货成功!";
                    orderDetailStatusTv.setText("待评价");
                    orderDetailStatetv.setText("申请退货");
                    orderDetailStatetv.setVisibility(View.VISIBLE);
                    orderDetailBiz.setText("去评价");
                }
                // The reload follows every success. The label changes made above therefore last
                // only until the new reply redraws the screen.
                loadOrderDetail();
                // A dealType other than the four handled above leaves tip empty, so no toast is
                // shown.
                if(!tip.equals("")){
                    UiUtil.showToast(this,tip);
                }
            }
            else{
                UiUtil.showToast(this,result.msg);
            }
        }
        else if(result.url.equals("/toPay/1.0/")){
            try {
                AppConfig.selectedIndex = 1;

                // optString returns "" for a missing key, so absent fields reach CheckPayActivity
                // as empty strings. If the data fails to parse, the exception is caught and no
                // screen opens.
                JSONObject jsonObj=new JSONObject(result.data);

                String orderNos=jsonObj.optString("orderNo");

                Intent intent=new Intent(this,CheckPayActivity.class);
                intent.putExtra("isOrderList", true);
                intent.putExtra("orderno",orderNos);
                intent.putExtra("isToO",true);
                intent.putExtra("score",jsonObj.optString("score"));
                intent.putExtra("transAmount",jsonObj.optString("transAmount"));
                intent.putExtra("orderTime",jsonObj.optString("orderTime"));
                intent.putExtra("payMode",jsonObj.optString("payMode"));
                startActivity(intent);

            }
            catch (Exception ex){
            }

        }
        // Every reply, whichever branch handled it, is also passed on to BaseActivity.
        super.handleResponse(result);
    }

    /**
     * 倒计时
     */
    private void startCountDown(String title,final long duration) {
        // Cancelling first means a reload that starts a new countdown replaces the running one
        // instead of adding a second timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The remaining time is kept in a one-element array so the anonymous timer can change it.
        // Each tick sets it from millisUntilFinished, so skipped ticks do not make it drift. When
        // time runs out onFinish hides the row.
        final long[] time = {duration};
        // A duration of zero or less hides the row and starts no timer.
        if (time[0] > 0) {
            shijianTitle.setText(title);
            dateTimeLayout.setVisibility(View.VISIBLE);
            // The timer ticks every 1000 ms for duration ms. The splitDuration result is read by
            // index: 0 feeds day, 1 hours, 2 minute and 3 second.
            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > 0) {
                        time[0] = millisUntilFinished;
                        // The day number and its label are hidden whenever index 0 is zero. The
                        // other three pairs are always made visible.
                        if (TimeSplitUtil.splitDuration(time[0])[0] == 0) {
                            day.setVisibility(View.GONE);
                            dayTitle.setVisibility(View.GONE);
                        } else {
                            day.setText("" + TimeSplitUtil.splitDuration(time[0])[0]);
                            day.setVisibility(View.VISIBLE);
                            dayTitle.setVisibility(View.VISIBLE);
                        }
                        hours.setText("" + TimeSplitUtil.splitDuration(time[0])[1]);
                        hours.setVisibility(View.VISIBLE);
                        hoursTitle.setVisibility(View.VISIBLE);
                        minute.setText("" + TimeSplitUtil.splitDuration(time[0])[2]);
                        minute.setVisibility(View.VISIBLE);
                        minuteTitle.setVisibility(View.VISIBLE);
                        second.setText("" + TimeSplitUtil.splitDuration(time[0])[3]);
                        second.setVisibility(View.VISIBLE);
                        secondTitle.setVisibility(View.VISIBLE);
                    } else {
                        dateTimeLayout.setVisibility(View.GONE);
                        countDownTimer.cancel();
                    }
                }
                @Override
                public void onFinish() {
                    dateTimeLayout.setVisibility(View.GONE);
                    countDownTimer.cancel();
                    loadOrderDetail();
                }
            };
            countDownTimer.start();
        } else {
            dateTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The whole body sits inside a try with an empty catch. An exception at any step leaves every
     * row after it unchanged, with no message shown.
     */
    private void showOrderDetail(final OrderDetailEntity detail) {
        if (detail != null) {
            try {
                // The refusal row is only ever made visible here, never hidden again, so once
                // shown it stays for the life of the screen.
                if(!TextUtils.isEmpty(detail.getMsRefuseReason())){
                    refuseLayout.setVisibility(View.VISIBLE);
                    refuseText.setText(detail.getMsRefuseReason());
                }

                // The row is hidden first. updateBizButton may show it again by starting a
                // countdown.
                dateTimeLayout.setVisibility(View.GONE);

                orderDetailOrdernoTv.setText(detail.getOrderNo());
                orderDetailSubmittimeTv.setText(detail.getOrderTime());
                orderDetailOnstoreTimeTv.setText(detail.getTpDate());
                // parseInt throws on a missing or non-numeric tpType, which jumps to the catch and
                // skips every row below.
                orderTypeCode=Integer.parseInt(detail.getTpType());

                if(detail.getSellerInfo()!=null&& !TextUtils.isEmpty(detail.getSellerInfo().getSellerPhone())){
                    // Without a seller phone the entry keeps its previous text. The dial intent
                    // uses the entry with the label removed.
                    callOptions[0]="电话："+detail.getSellerInfo().getSellerPhone();
                }

                // Type 1 only hides the express and address rows, and nothing here shows them
                // again. Every other type changes the text_yuyue label instead.
                if(orderTypeCode==1)
                {
                    orderDetailKuaidiLayout.setVisibility(View.GONE);
                    orderDetailAddressLayout.setVisibility(View.GONE);


                }
                else
                {
                    // findViewById returns the same view that is already bound to textYuyue.
                    TextView yuyueText=(TextView)findViewById(R.id.text_yuyue);
                    yuyueText.setText("配送时间:");


                }
                //订单状态
                orderDetailStatusTv.setText(orderDetail.getOrderStatusName());
                //订单类型
                orderType.setText(orderDetail.getTpTypeName());
                //快递公司
                orderDetailKuaidiPeopleTv.setText(orderDetail.getExpressName());
                //快递单号
                orderDetailKuaidiTv.setText(orderDetail.getExpressNumber());
                //更新申请退款/申请退单/确认收货
                updateBizButton();

                orderDetailAddressPeopleTv.setText(detail.getConsignee()+"  "+ detail.getMobileNo());
                orderDetailAddressTv.setText(detail.getTpAddress());
                // getSellerInfo() is dereferenced here without the null check used above. If it is
                // null, the exception goes to the catch and the rows below are not filled.
                orderDetailMerchantNameTv.setText(detail.getSellerInfo().getSellerName());
                // The listener captures detail, so each reload installs a new listener that
                // carries the newer data.
                orderDetailMerchantNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(OrderDetailActivity.this, MerchantActivity.class);
                        intent.putExtra("id", detail.getSellerInfo().getSellerId());
                        intent.putExtra("name", detail.getSellerInfo().getSellerName());
                        intent.putExtra("pic", detail.getSellerImg());
                        intent.putExtra("address", detail.getSellerInfo().getSellerAddress());
                        startActivity(intent);
                    }
                });

                //支付方式名称
                String payTypeName=detail.getPaymentType();
                // Statuses 20, 3 and 4 replace the payment type name with a fixed label and hide
                // hejiLayout. Nothing here makes that row visible again.
                if (orderDetail.getOrderStatus() == 20 || orderDetail.getOrderStatus() == 3 || orderDetail.getOrderStatus()==4 ) {
                    payTypeName = "在线支付";
                    hejiLayout.setVisibility(View.GONE);
                }
                orderDetailType.setText(payTypeName);

                orderDetailAllpriceTv.setText(detail.getTransAmount()+"元");
                orderDetailAllPrice.setText("合计:" + detail.getTransAmount() + "元");

                //使用积分
                if((detail.getPaymentTypeId().equals("10"))||(detail.getPaymentTypeId().equals("11")))
                {
                    orderDetailPayPriceTv.setText(detail.getPayAmountForString()+"积分");
                }
                else
                {
                    orderDetailPayPriceTv.setText(detail.getPayAmountForString()+"元");
                }

                // Adds up getTotal over all products. For example, two products with totals 2 and
                // 3 give 5, which is formatted into order_detail_count_title. A null list gives 0.
                int number = 0;
                if(orderDetail.getShopInfoList()!=null) {
                    for (int i = 0; i < orderDetail.getShopInfoList().size(); i++) {
                        number += orderDetail.getShopInfoList().get(i).getTotal();
                    }
                }
                orderDetailCount.setText(String.format(getString(R.string.order_detail_count_title), "" + number));
            } catch (Exception ex){

            }
        }
    }

    /**
     * 更新申请退款/申请退单按钮状态
     */
    private void updateBizButton() {
        // Maps getOrderStatus() to these outputs: the main button's title and enabled flag, the
        // link's text and visibility, a countdown label, and the two action codes. The defaults
        // are a disabled button, empty link text and a visible link. Statuses 5, 6, 12, 20 and 21
        // rely on that visible default.
        String buttonTitle = "";
        String stateName="";
        String stateTip="";
        boolean btnState = false;

        boolean isVisiable=true;
        int status = orderDetail.getOrderStatus();
        switch (status) {
            case 1:
                buttonTitle = "处理中";
                isVisiable=false;
                break;
            case 2:
                buttonTitle = "已完成";
                isVisiable=false;
                break;
            case 3:
                buttonTitle = "已取消";
                isVisiable=false;
                break;
            case 4:
                buttonTitle = "已取消";
                isVisiable=false;
                break;
            case 5:
                buttonTitle = "待接单";
                stateName="申请退款";
                stateTip = "商家接单剩余时间:";
                stateAction=2;
                bizAction=0;
                break;
            case 6:
                buttonTitle = "待发货";
                stateName="申请退款";
                stateTip = "";
                stateAction=2;
                break;
            // For status 7, tpType "1" offers a refund (stateAction 2) and any other type offers a
            // return (stateAction 3). The link shows only while isReturned is "0", and the button
            // leads to evaluation.
            case 7:
                if(orderDetail.getTpType().equals("1"))
                {
                    stateName="申请退款";
                    stateAction=2;
                }
                else
                {
                    stateName="申请退货";
                    stateAction=3;
                }
                btnState = true;
                buttonTitle = "去评价";
                bizAction=2;

                if(orderDetail.getIsReturned().equals("0")){
                    isVisiable=true;
                }
                else{
                    isVisiable=false;
                }

                break;
            case 8:
                buttonTitle = "等待商家审核退货";
                isVisiable=false;
                stateTip = "商家退货剩余时间:";
                break;
            case 9:
                buttonTitle = "等待商家审核退款";
                isVisiable=false;
                stateTip = "商家退款剩余时间:";
                break;
            case 10:
                buttonTitle = "已退货";
                isVisiable=false;
                break;
            case 11:
                buttonTitle = "已退款";
                isVisiable=false;
                break;
            case 12:
                buttonTitle = "同意拒绝退货";
                stateName="申请客服介入";
                btnState=true;
                bizAction=3;
                stateAction=4;
                break;
            case 13:
                buttonTitle = "客服介入中";
                isVisiable=false;
                break;
            case 14:
                buttonTitle = "已退款";
                isVisiable=false;
                break;
            case 15:
                buttonTitle = "已退款";
                isVisiable=false;
                break;
            case 16:
                buttonTitle = "已退款";
                isVisiable=false;
                break;
            case 17:
                buttonTitle = "已退货";
                isVisiable=false;
                break;
            case 18:
                buttonTitle = "已评价";
                isVisiable=false;
                break;
            // For status 19, type "1" gets an enabled button plus a refund link with stateAction
            // 1. Other types get a confirm button and no link. Both set bizAction 1, and onClick
            // routes it by orderTypeCode.
            case 19:
                if(orderDetail.getTpType().equals("1")) {
                    btnState=true;
                    buttonTitle = "查看券码";
                    stateName="申请退款";
                    stateAction=1;
                    isVisiable=true;
                }
                else{
                    btnState = true;
                    buttonTitle = "确认收货";
                    isVisiable=false;
                }
                bizAction=1;
                break;
            case 20:
                btnState = true;
                buttonTitle = "去付款";
                stateName="取消订单";
                stateTip = "付款剩余时间:";
                stateAction=0;
                bizAction=0;
                break;
            case 21:
                buttonTitle = "同意商家拒绝退款";
                stateName="申请客服介入";
                btnState=true;
                stateAction=4;
                bizAction=4;
                break;
            default:
                isVisiable=false;
                break;
        }
        // A countdown starts only for statuses 5, 8, 9 and 20, which set stateTip, and only when
        // getModifyTime() is positive. That value is used directly as the duration in
        // milliseconds.
        if (!stateTip.equals("")) {
            try {
                if (orderDetail.getModifyTime() > 0) {
                    startCountDown(stateTip, orderDetail.getModifyTime());
                }
            } catch (Exception e) {
                Log.e("Exception",e.getMessage());
            }
        }

        orderDetailStatetv.setText(stateName);
        if(isVisiable)
            orderDetailStatetv.setVisibility(View.VISIBLE);
        else
            orderDetailStatetv.setVisibility(View.GONE);
        for (DictEntity item : MyApplication.dictCache.get("orderStatus")) {
            if (item.getDictValue().equals(orderDetail.getOrderStatus())) {
                item.getDictName();
            }
        }
        // The button ends up enabled only for statuses 7, 12, 19, 20 and 21. Status 5 sets
        // bizAction 0 but leaves the button disabled.
        orderDetailBiz.setEnabled(btnState);
        orderDetailBiz.setText(buttonTitle);
    }

    public void sendLocationBroadcast() {
        // Lists callOptions. Tapping the entry opens the dialer with "tel:" followed by that
        // entry without its label.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.contact_merchant)
                .setItems(callOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + callOptions[which].replace("电话：", "")));
                        startActivityForResult(intent, 0);
                    }
                });
        builder.create().show();
    }
    /**
     * A null list leaves the previous items in place. Otherwise the items are replaced, and the
     * height is fitted after notifyDataSetChanged so the new rows are the ones measured.
     */
    private void showProducts(List<OrderDetailEntity.ShopInfoListBean> productEntityList) {
        if(productEntityList != null) {
            productAdapter.clear();
            productAdapter.addItems(productEntityList);
            productAdapter.notifyDataSetChanged();
            ScreenUtils.setListViewHeightToContent(orderDetailProductLv);
        }
    }

    /**
     * Handles both views that the binder registers. What each tap does depends on the bizAction
     * and stateAction set by the last updateBizButton run; for example, status 20 sets bizAction
     * 0, so a tap on the button calls requestPay.
     */
    @OnClick({R.id.order_detail_biz,R.id.order_detail_statetv})
    public void onClick(View view) {
       switch (view.getId()){
            case R.id.order_detail_biz:
                if(bizAction==0) {
                    requestPay();


                }
                else if(bizAction==1){
                    // An orderTypeCode of 1 opens QrCodePayActivity, and every other type goes
                    // through openConfirm.
                    if(orderTypeCode==1)
                        openQrCodePay();
                    else
                        openConfirm();
                }
                else if(bizAction==2){
                    openEvaluate();
                }
                else if(bizAction==3){
                    HashMap params = new HashMap<>();
                    params.put("orderNo", orderDetail.getOrderNo());
                    params.put("dealType", "12");
                    ApiClient.request(this, "/bsOrderService/1.0/", 1, params);
                }
                else if(bizAction==4){
                    HashMap params = new HashMap<>();
                    params.put("orderNo", orderDetail.getOrderNo());
                    params.put("dealType", "21");
                    ApiClient.request(this, "/bsOrderService/1.0/", 1, params);
                }
                break;
            case R.id.order_detail_statetv:
                if(stateAction==0) {

                    // cancelOrder runs only when the dialog callback reports which == 1.
                    PopupHelper.showConfirmDialog(this, "提示", "是否取消订单？", "确定", "取消", null, new PopupHelper.DialogCallback() {
                        @Override
                        public void onResult(int which, Object extraData) {
                            if (which == 1) {
                                cancelOrder();
                            }
                        }
                    });
                }
                else if(stateAction==4){
                    HashMap params = new HashMap<>();
                    params.put("orderNo", orderDetail.getOrderNo());
                    params.put("dealType", "13");
                    ApiClient.request(this, "/bsOrderService/1.0/", 1, params);
                }
                else{
                    // Any other stateAction, including 1, 2, 3 and the initial -1, opens
                    // ReturnGoodsActivity. The raw value is passed as "statetvtype".
                    Intent intent=new Intent(this,ReturnGoodsActivity.class);
                    intent.putExtra("payType",orderDetail.getPaymentTypeId());
                    intent.putExtra("orderNo",orderDetail.getOrderNo());
                    intent.putExtra("price",orderDetail.getPayAmountForString());
                    intent.putExtra("statetvtype",stateAction);
                    intent.putExtra("orderType",orderDetail.getOrderStatus()+"");
                    // The goods extras come from the first product only. They are left out when
                    // the list is empty.
                    if(orderDetail.getShopInfoList()!=null&&orderDetail.getShopInfoList().size()>0) {
                        intent.putExtra("goodsImg", orderDetail.getShopInfoList().get(0).getGoodImg());
                        intent.putExtra("goodsName", orderDetail.getShopInfoList().get(0).getGoodsName());
                        intent.putExtra("goodsAttr", orderDetail.getShopInfoList().get(0).getAttrConcat());
                        intent.putExtra("goodsPrice", orderDetail.getShopInfoList().get(0).getAppPrice());


                        // The points value is the first product's price multiplied by the value of
                        // entry 1 in the cached "payScale" dictionary.
                        String payScale = MyApplication.dictCache.get("payScale").get(1).getDictValue();
                        intent.putExtra("goodsJifen", StringFormatUtil.multiplyToMoney(orderDetail.getShopInfoList().get(0).getAppPrice(), payScale));
                        intent.putExtra("goodsCount", String.format("x%s", String.valueOf(orderDetail.getShopInfoList().get(0).getTotal())));
                    }
                    startActivity(intent);

                }
                // This reload runs right after every tap on the link, even before the dialog is
                // answered or the started screen returns.
                loadOrderDetail();
                break;
        }
    }

    /**
     * Sends dealType "1". The result is handled in the /bsOrderCancel/1.0/ branch of
     * handleResponse.
     */
    private void cancelOrder() {
        HashMap params = new HashMap<>();
        params.put("orderNo", orderDetail.getOrderNo());
        params.put("dealType", "1");
        ApiClient.request(this, "/bsOrderCancel/1.0/", 1, params);

    }

    /**
     * The single order number is wrapped in brackets, so order A1 is sent as "[A1]". With no
     * detail loaded yet, only a toast is shown.
     */
    private void requestPay() {
        if (orderDetail != null) {
            HashMap params = new HashMap<>();
            params.put("orderNos", "[" + orderDetail.getOrderNo() + "]");
            ApiClient.request(this, "/toPay/1.0/", 1, params);

        } else {
            UiUtil.showToast(this, "无法获取到订单号,请刷新后再试!");
        }

    }
    private void openEvaluate() {
        Intent intent = new Intent(this, OrderProductEvaluateActivity.class);
        intent.putExtra("orderno", orderDetail.getOrderNo());
        startActivity(intent);
    }
    /**
     * The modifyTime value is passed as the "submitdate" extra, alongside the number, tpDate and
     * paid amount.
     */
    private void openQrCodePay() {
        Intent intent = new Intent(this, QrCodePayActivity.class);
        intent.putExtra("orderno", orderDetail.getOrderNo());
        intent.putExtra("submitdate", orderDetail.getModifyTime());
        intent.putExtra("yuyuedate", orderDetail.getTpDate());
        intent.putExtra("price",orderDetail.getPayAmountForString() );
        startActivity(intent);
    }

    /**
     * A positive answer (which == 1) opens PasswordManagerActivity with index 1. Any other answer
     * just closes the dialog.
     */
    public void showSetPasswordDialog(String text, String positiveButtonText,boolean dialogToChangePassword) {
        PopupHelper.showConfirmDialog(this, "提示", text, positiveButtonText, "稍候再说", null, new PopupHelper.DialogCallback() {
            @Override
            public void onResult(int which, Object extraData) {
                if (which == 1) {
                    Intent intent = new Intent();
                    intent.setClass(OrderDetailActivity.this, PasswordManagerActivity.class);
                    intent.putExtra("index", 1);
                    startActivity(intent);
                }
            }
        });
    }

    private void openConfirm() {
        // A user whose login has no transaction password gets the set-password prompt instead of
        // ConfirmActivity.
        if (!MyApplication.getInstance().getLoginUser().istransaction()) {
            showSetPasswordDialog("未设置交易密码,无法支付!", "去设置", true);
        } else {
            Intent intent = new Intent(this, ConfirmActivity.class);
            intent.putExtra("orderNo", orderDetail.getOrderNo());
            startActivity(intent);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // PtrDefaultHandler allows a pull only when the content cannot scroll any further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The static ApiClient.loadingEnabled flag is set to false before the request, and this
        // class never sets it back.
        ApiClient.loadingEnabled=false;
        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops any further ticks or a final reload from touching this screen
        // after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's back arrow closes the screen, and the call still falls through to
                // the superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
