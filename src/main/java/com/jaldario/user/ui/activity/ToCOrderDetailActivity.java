/*
 * Shows one order, identified by the "orderNo" Intent extra, and offers the actions that fit its
 * current status. onResume, pull-to-refresh and the countdown's end all call loadOrderDetail. Its
 * response arrives in handleResponse, which parses orderDetail, requests the trace text, and fills
 * the screen through showOrderDetail and showShopItems. updateButtons turns the status code into
 * two buttons and stores buttonAction and pendingAction. onClick later reads those two fields to
 * pick a request or screen to open. Responses to cancel, service and pay requests either update
 * views in place or trigger a reload.
 */
package com.jaldario.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.GuiJiEntity;
import com.jaldario.user.bean.OrderDetailEntity;
import com.jaldario.user.dialog.PayDialogs;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.ui.my.PasswordManagerActivity;
import com.jaldario.user.ui.order.CheckPayActivity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.TimeSplitUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.utils.ApiClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ToCOrderDetailActivity extends BaseActivity implements PtrHandler {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.views_line)
    View viewsLine;
    @Bind(R.id.zhuangtai_title)
    TextView zhuangtaiTitle;
    @Bind(R.id.title_title)
    TextView titleTitle;
    @Bind(R.id.time_title)
    TextView timeTitle;
    @Bind(R.id.time_layout)
    LinearLayout timeLayout;
    @Bind(R.id.date_time_layout)
    LinearLayout dateTimeLayout;
    @Bind(R.id.tishi_txt)
    TextView tishiTxt;
    @Bind(R.id.daojishi)
    LinearLayout daojishi;
    @Bind(R.id.submit_order_address_name)
    TextView submitOrderAddressName;
    @Bind(R.id.submit_order_address_phone)
    TextView submitOrderAddressPhone;
    @Bind(R.id.name_layout)
    LinearLayout nameLayout;
    @Bind(R.id.submit_order_address_address)
    TextView submitOrderAddressAddress;
    @Bind(R.id.submit_order_distribution_layout)
    LinearLayout submitOrderDistributionLayout;
    @Bind(R.id.merchant_name)
    TextView merchantName;
    @Bind(R.id.order_type_name)
    TextView orderTypeName;
    @Bind(R.id.shoppong_card_item_child_view)
    LinearLayout shoppongCardItemChildView;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.merchant_tell)
    TextView merchantTell;
    @Bind(R.id.call_phone_img)
    ImageView callPhoneImg;
    @Bind(R.id.order_no_txt)
    TextView orderNoTxt;
    @Bind(R.id.order_time_txt)
    TextView orderTimeTxt;
    @Bind(R.id.mptr_frame_layout)
    PtrClassicFrameLayout mptrFrameLayout;
    @Bind(R.id.order_detail_statetv)
    TextView orderDetailStatetv;
    @Bind(R.id.delivery_list_item_btn)
    TextView deliveryListItemBtn;
    @Bind(R.id.btn_layout)
    LinearLayout btnLayout;
    @Bind(R.id.order_peisong_txt)
    TextView orderPeisongTxt;
    @Bind(R.id.order_danhao_txt)
    TextView orderDanhaoTxt;
    @Bind(R.id.order_copy)
    TextView orderCopy;
    @Bind(R.id.order_danhao_layout)
    LinearLayout orderDanhaoLayout;
    @Bind(R.id.pay_type)
    TextView payType;
    @Bind(R.id.pay_price)
    TextView payPrice;
    @Bind(R.id.pay_layout)
    LinearLayout payLayout;
    @Bind(R.id.guiji_txt)
    TextView guijiTxt;
    @Bind(R.id.guiji_layout)
    LinearLayout guijiLayout;

    /**
     * Read from the "orderNo" extra in onCreate; getStringExtra yields null when the extra is
     * absent, and that value is then put into every order-info request.
     */
    private String orderNo = "";
    /**
     * A single-element array holding the text for the contact-merchant dialog. showOrderDetail
     * overwrites element 0 with the label plus the seller phone. The merchantTell listener reads
     * element 0 at click time, so it sees the latest loaded phone.
     */
    private String[] phoneLabels = {"电话："};
    /**
     * Holds at most one running timer; startCountDown cancels the previous one before it creates a
     * new one, and onDestroy cancels the last one.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Tells the orderDetailStatetv click in onClick what to do: 0 asks to cancel, 2 or 3 opens
     * ReturnGoodsActivity, 4 requests dealType 13 and 5 requests deletion; any other value (-1
     * initially) does nothing. updateButtons assigns it only for some statuses, so other statuses
     * keep the value from an earlier load.
     */
    int buttonAction = -1;
    /**
     * Tells the deliveryListItemBtn click what to do: 0 pays, 1 goes through checkPayPassword, 2
     * opens comments, 3 sends dealType 12 and 4 sends dealType 21. Like buttonAction, it is not
     * reset between loads.
     */
    int pendingAction = -1;
    /**
     * Stays null until the first order-info response parses. payOrder and the copy listener check
     * it for null; updateButtons and the other click branches read it directly, so they rely on a
     * completed load.
     */
    private OrderDetailEntity orderDetail;

    /**
     * The order matters: setContentView must come before ButterKnife.bind, and bind before
     * initViews, which uses the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toc_order_detail);
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");
        initViews();
    }

    /**
     * The details are requested on every return to the foreground, so changes made in screens
     * opened from here show up when the user comes back.
     */
    @Override
    protected void onResume() {
        loadOrderDetail();
        super.onResume();
    }

    /**
     * Cancelling stops further ticks and the onFinish reload from touching views once the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    /**
     * Runs once from onCreate. It makes this activity the pull-to-refresh handler, sets up the
     * toolbar title and back icon, and attaches listeners that read orderDetail and phoneLabels
     * only when clicked.
     */
    private void initViews() {
        mptrFrameLayout.setPtrHandler(this);
        toolbar.setNavigationIcon(R.drawable.back);
        titleTv.setText("订单详情");
        orderCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies only after a load has produced a non-empty express number; otherwise the
                // click does nothing. The cast targets the text-only android.text.ClipboardManager
                // imported above.
                if (orderDetail != null && !TextUtils.isEmpty(orderDetail.getExpressNumber())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setText(orderDetail.getExpressNumber());
                    UiUtil.showToast(ToCOrderDetailActivity.this, "复制快递单号成功!");
                }
            }
        });
        merchantTell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first successful load, phoneLabels[0] is only the bare label without
                // a number.
                PayDialogs.showContactMerchantDialog(activity, phoneLabels[0]);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back icon set on the toolbar arrives as android.R.id.home; the event is still passed
        // to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends only the order number; the reply comes back through handleResponse under the same URL,
     * which drives all screen filling.
     */
    private void loadOrderDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        ApiClient.request(this, "/bsOrderInfo/1.0/", 1, params);
    }

    /**
     * Receives every ApiClient reply from this screen and dispatches on result.url. A non-zero
     * status only shows result.msg. The final check runs whatever the status or branch outcome, so
     * the pull-to-refresh header closes after every order-info reply, including failed ones.
     */
    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.status == 0) {
            if (result.url.equals("/bsOrderInfo/1.0/")) {
                try {
                    // Replaces orderDetail on each successful load. A parse error jumps to the
                    // catch, which logs it, leaving the old value and the old views in place.
                    orderDetail = new Gson().fromJson(result.data, new TypeToken<OrderDetailEntity>() {
                    }.getType());
                    HashMap<String, String> params = new HashMap<>();
                    params.put("orderNo", orderNo);
                    // The expressNumber param is added only when the express name is non-empty,
                    // matching the condition showOrderDetail uses to show the express rows.
                    if (!TextUtils.isEmpty(orderDetail.getExpressName())) {
                        params.put("expressNumber", orderDetail.getExpressNumber());
                    }
                    // The trace request goes out before the views are filled; its reply lands in
                    // the /bsOrderTraceInfo/1.0/ branch below and sets guijiTxt.
                    ApiClient.request(this, "/bsOrderTraceInfo/1.0/", 1, params);

                    if (null != orderDetail) {
                        showOrderDetail(orderDetail);
                        showShopItems(orderDetail.getShopInfoList());
                    }
                } catch (Exception e) {
                    Log.e("GET_ORDER_BY_ORDERNO", e.getMessage());
                }
            } else if (result.url.equals("/bsOrderCancel/1.0/")) {
                // dealType is read back from the params of the original request: cancelOrder sends
                // "1" and keeps the screen open in a cancelled state, while the delete request
                // from onClick sends "2" and reaches the else branch, which closes the screen.
                if (result.params.get("dealType").equals("1")) {
                    UiUtil.showToast(ToCOrderDetailActivity.this, "订单取消成功!");
                    orderDetailStatetv.setVisibility(View.GONE);
                    deliveryListItemBtn.setVisibility(View.GONE);
                    deliveryListItemBtn.setEnabled(false);
                    deliveryListItemBtn.setText("已取消");
                    orderTypeName.setText("已取消");
                    daojishi.setVisibility(View.GONE);
                } else {
                    UiUtil.showToast(this, "订单删除成功!");
                    finish();
                }
            } else if (result.url.equals("/bsOrderService/1.0/")) {
                // dealType 12 and 21 change nothing locally. 13 and 6 adjust the views right away.
                // Every case then reloads, and the reload's updateButtons pass overwrites these
                // local changes.
                if (!result.params.get("dealType").equals("12") && !result.params.get("dealType").equals("21")) {
                    if (result.params.get("dealType").equals("13")) {
                        orderDetailStatetv.setVisibility(View.GONE);
                        deliveryListItemBtn.setEnabled(false);
                        deliveryListItemBtn.setText("客服介入中");
                        deliveryListItemBtn.setVisibility(View.GONE);
                        orderTypeName.setText("客服介入中");
                    } else if (result.params.get("dealType").equals("6")) {
                        orderTypeName.setText("待评价");
                        // The return button is offered only while the loaded order's status is 22.
                        if (orderDetail.getOrderStatus() == 22) {
                            orderDetailStatetv.setText("申请退货");
                            orderDetailStatetv.setVisibility(View.VISIBLE);
                        } else {
                            orderDetailStatetv.setVisibility(View.GONE);
                        }
                        deliveryListItemBtn.setText("评价");
                    }
                }
                loadOrderDetail();
            } else if (result.url.equals("/toPay/1.0/")) {
                try {
                    // AppConfig.selectedIndex is shared static state and is set to 0 before the
                    // payment screen opens.
                    AppConfig.selectedIndex = 0;
                    // optString returns an empty string for a missing key, so CheckPayActivity
                    // receives "" for absent fields. A JSON parse failure is caught silently, and
                    // no screen opens.
                    JSONObject jsonObject = new JSONObject(result.data);
                    String orderNoResult = jsonObject.optString("orderNo");
                    Intent intent = new Intent(ToCOrderDetailActivity.this, CheckPayActivity.class);
                    intent.putExtra("isOrderList", true);
                    intent.putExtra("orderno", orderNoResult);
                    intent.putExtra("isToO", false);
                    intent.putExtra("score", jsonObject.optString("score"));
                    intent.putExtra("transAmount", jsonObject.optString("transAmount"));
                    intent.putExtra("orderTime", jsonObject.optString("orderTime"));
                    intent.putExtra("payMode", jsonObject.optString("payMode"));
                    intent.putExtra("scoreTo", jsonObject.optString("scoreTo"));
                    startActivity(intent);
                } catch (Exception e) {

                }
            } else if (result.url.equals("/bsOrderTraceInfo/1.0/")) {
                try {
                    GuiJiEntity guiJiEntity = new Gson().fromJson(result.data, new TypeToken<GuiJiEntity>() {
                    }.getType());
                    if (null != guiJiEntity) {
                        // Empty or missing content leaves guijiTxt with its previous text.
                        if (!TextUtils.isEmpty(guiJiEntity.getContent())) {
                            //去除换行符
                            String content = guiJiEntity.getContent().replace("\n", "");
                            // Removes all line breaks, so, for example, "a\r\nb" becomes "ab"
                            // before it is shown.
                            content = content.replace("\r", "");
                            guiJiEntity.setContent(content);
                            guijiTxt.setText(guiJiEntity.getContent());
                        }
                    }
                } catch (Exception e) {
                    Log.e("bsOrderTraceInfo", e.getMessage());
                }
            }
        } else {
            UiUtil.showToast(this, result.msg);
        }
        // Checked outside the status test so that a failed load also ends the refresh animation.
        if (result.url.equals("/bsOrderInfo/1.0/")) {
            mptrFrameLayout.refreshComplete();
        }
    }

    /* 显示商品列表 */
    private void showShopItems(List<OrderDetailEntity.ShopInfoListBean> shopInfoList) {
        // The container is cleared on each call, so reloads don't stack duplicate rows; a null or
        // empty list leaves it empty.
        shoppongCardItemChildView.removeAllViews();
        if (shopInfoList != null && shopInfoList.size() > 0) {
            // Images are square, 24% of the screen width truncated to int; for example, 1080 px
            // gives (int) 259.2 = 259. One LayoutParams instance is shared by every row's image.
            int mImageWidth = (int) (ScreenUtils.getScreenWidth((Context) this) * 0.24);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(mImageWidth, mImageWidth);
            for (int j = 0; j < shopInfoList.size(); j++) {
                View childView = LayoutInflater.from(this).inflate(
                        R.layout.adapter_shopping_card_item_child, null);
                // The row's bean is stored as the view tag, so the click listener reads the item
                // from the clicked view instead of capturing the loop index.
                childView.setTag(shopInfoList.get(j));
                LinearLayout shoppong_card_item_child_layout = (LinearLayout) ViewDateUtil.findView(childView, R.id.shoppong_card_item_child_layout);
                View line2 = (View) ViewDateUtil.findView(childView, R.id.line2);
                LinearLayout shopping_cart_item_child_goods_rbt_layout = (LinearLayout) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_goods_rbt_layout);
                TextView shopping_cart_item_child_name = (TextView) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_name);
                ImageView shopping_cart_item_child_img = (ImageView) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_img);
                TextView shopping_cart_item_child_price = (TextView) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_price);
                TextView shopping_cart_item_child_jifen = (TextView) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_jifen);
                TextView shopping_cart_item_child_miaoshu = (TextView) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_miaoshu);
                TextView goods_number_tv = (TextView) ViewDateUtil.findView(childView, R.id.goods_number_tv);
                TextView shopping_cart_item_child_zengsong = (TextView) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_zengsong);
                shopping_cart_item_child_goods_rbt_layout.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                shoppong_card_item_child_layout.setBackgroundColor(getResources().getColor(R.color.background));
                shopping_cart_item_child_name.setText(shopInfoList.get(j).getGoodsName());
                // ic_launcher is set first as a placeholder that loadImage then replaces.
                shopping_cart_item_child_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                shopping_cart_item_child_img.setLayoutParams(mLayoutParams);
                UiUtil.loadImage(this, "" + shopInfoList.get(j).getGoodImg(), shopping_cart_item_child_img);
                shopping_cart_item_child_price.setText(StringFormatUtil.formatMoney(shopInfoList.get(j).getAppPrice()));
                // Entry 1 of the "payScale" dictionary list is the multiplier for the jifen text,
                // so that list needs at least two entries. Without the cache key, the jifen text
                // keeps its layout default.
                if (null != MyApplication.dictCache && MyApplication.dictCache.containsKey("payScale")) {
                    String scar = MyApplication.dictCache.get("payScale").get(1).getDictValue();
                    shopping_cart_item_child_jifen.setText(StringFormatUtil.multiplyToMoney(shopInfoList.get(j).getAppPrice(), scar));
                }
                shopping_cart_item_child_miaoshu.setText(shopInfoList.get(j).getAttrConcat());
                goods_number_tv.setText("x" + shopInfoList.get(j).getTotal());
                if (TextUtils.isEmpty(shopInfoList.get(j).getScore() + "")) {
                    shopping_cart_item_child_zengsong.setText("赠 0 积分");
                } else {
                    shopping_cart_item_child_zengsong.setText("赠 " + StringFormatUtil.formatMoney(String.valueOf(shopInfoList.get(j).getScore())) + " 积分");
                }
                // Each row opens GoodsDetailActivity for its own goods id, taken from the tag.
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ToCOrderDetailActivity.this, GoodsDetailActivity.class);
                        OrderDetailEntity.ShopInfoListBean shopInfoEntity = (OrderDetailEntity.ShopInfoListBean) view.getTag();
                        intent.putExtra("GoodsId", shopInfoEntity.getGoodsId());
                        startActivity(intent);
                    }
                });
                shoppongCardItemChildView.addView(childView);
            }
        }
    }


    /**
     * Fills the view fields from the parsed order, then ends with updateButtons, which reads the
     * orderDetail field; handleResponse passes that same object here. Status 20 shows the
     * countdown and hides the trace row. Express rows appear only when there is an express name.
     * The pay row is hidden when payAmount is 0.
     */
    private void showOrderDetail(OrderDetailEntity data) {
        phoneLabels[0] = "电话：" + data.getSellerInfo().getSellerPhone();
        orderTypeName.setText(data.getOrderStatusName());
        submitOrderAddressName.setText(String.format("收货人：%s", data.getConsignee()));
        submitOrderAddressPhone.setText(data.getMobileNo());
        submitOrderAddressAddress.setText(data.getTpAddress());
        remark.setText(data.getRemark());
        merchantName.setText(data.getSellerInfo().getSellerName());
        merchantTell.setText("联系卖家");
        orderNoTxt.setText(String.format("订单编号：%s", data.getOrderNo()));
        orderTimeTxt.setText(String.format("下单时间：%s", data.getOrderTime()));
        if (data.getOrderStatus() == 20) {//待支付
            daojishi.setVisibility(View.VISIBLE);
            zhuangtaiTitle.setText("等待付款");
            titleTitle.setText("剩余时间:");
            // modifyTime becomes the CountDownTimer length, so it is treated as milliseconds
            // remaining rather than as a point in time.
            startCountDown(data.getModifyTime());
        } else {
            daojishi.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getExpressName())) {
            orderPeisongTxt.setVisibility(View.VISIBLE);
            orderDanhaoLayout.setVisibility(View.VISIBLE);
            orderPeisongTxt.setText(String.format("配送方式：%s", data.getExpressName()));
            orderDanhaoTxt.setText(String.format("运 单 号：%s", data.getExpressNumber()));
        } else {
            orderPeisongTxt.setVisibility(View.GONE);
            orderDanhaoLayout.setVisibility(View.GONE);
        }

        if (data.getPayAmount() == 0) {//当前订单的支付总额为0则隐藏
            payLayout.setVisibility(View.GONE);
        } else {
            payLayout.setVisibility(View.VISIBLE);
            payType.setText(data.getPaymentType());
            // Payment type ids "10" and "11" show the amount as a string with the 积分 suffix; all
            // others format it as money.
            if (data.getPaymentTypeId().equals("10") || data.getPaymentTypeId().equals("11")) {
                payPrice.setText(String.format("%s积分", data.getPayAmountForString()));
            } else {
                payPrice.setText(StringFormatUtil.formatMoney(data.getPayAmount() + ""));
            }
        }
        if (data.getOrderStatus() == 20) {
            guijiLayout.setVisibility(View.GONE);
        } else {
            guijiLayout.setVisibility(View.VISIBLE);
        }
        updateButtons();
    }

    // 倒计时
    private void startCountDown(final long time) {
        // Cancels any running timer first, so a reload during status 20 restarts the countdown
        // instead of running two timers on the same views.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }

        daojishi.setVisibility(View.VISIBLE);
        // Single-slot array so the anonymous timer can set it. Each tick sets it from
        // millisUntilFinished, so skipped ticks do not make it drift.
        final long[] countTime = {time};
        // With no time left, only dateTimeLayout is hidden and no timer starts; daojishi stays
        // visible with its title.
        if (time <= 0) {
            dateTimeLayout.setVisibility(View.GONE);
            return;
        }
        dateTimeLayout.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(time, 1000) {
            // Fires about every 1000 ms. The day part appears only when element 0 of splitDuration
            // is non-zero; for example, parts {0, 1, 2, 5} give "1小时2分5秒". splitDuration is called
            // once per part on the same value.
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 0) {
                    countTime[0] = millisUntilFinished;
                    String time = "";
                    time = TimeSplitUtil.splitDuration(countTime[0])[0] == 0 ? time : TimeSplitUtil.splitDuration(countTime[0])[0] + "天";
                    time += TimeSplitUtil.splitDuration(countTime[0])[1] + "小时";
                    time += TimeSplitUtil.splitDuration(countTime[0])[2] + "分";
                    time += TimeSplitUtil.splitDuration(countTime[0])[3] + "秒";
                    timeTitle.setText(time);
                } else {
                    // This branch hides the whole daojishi block and stops the timer when the
                    // remaining time reaches zero.
                    daojishi.setVisibility(View.GONE);
                    countDownTimer.cancel();
                }
            }

            // When the time runs out, the order is reloaded so that the server's status after
            // expiry replaces the countdown.
            @Override
            public void onFinish() {
                dateTimeLayout.setVisibility(View.GONE);
                countDownTimer.cancel();
                loadOrderDetail();
            }
        }.start();
    }

    /**
     * Maps orderDetail's status to the two buttons' texts and visibility, and sets buttonAction
     * and pendingAction for onClick. The defaults are an empty text, a hidden deliveryListItemBtn
     * and a visible orderDetailStatetv. Statuses 20 and 21 never change the orderDetailStatetv
     * flag, so they keep it visible. btnLayout is hidden only when both buttons end up hidden.
     */
    private void updateButtons() {
        String mDeliveryListItemBtnString = "";
        String mOrderDetailStatetvString = "";
        int orderType = orderDetail.getOrderStatus();
        boolean deliveryListItemBtnFlag = false;
        boolean orderDetailStatetvFlag = true;

        // The int status is turned into a string to match the string cases; for example, 20
        // becomes "20". Unlisted codes fall to default and hide both buttons.
        switch (orderType + "") {
            case "1": // 处理中
                orderDetailStatetvFlag = false;
                deliveryListItemBtnFlag = false;
                mDeliveryListItemBtnString = "处理中";
                break;
            case "2": // 已完成
                orderDetailStatetvFlag = false;
                deliveryListItemBtnFlag = false;
                mDeliveryListItemBtnString = "已完成";
                break;
            case "3":
            case "4": // 已取消
                orderDetailStatetvFlag = false;
                mOrderDetailStatetvString = "删除订单";
                deliveryListItemBtnFlag = false;
                mDeliveryListItemBtnString = "已取消";
                buttonAction = 5;
                break;
            case "5": // 待接单
                orderDetailStatetvFlag = true;
                mOrderDetailStatetvString = "申请退款";
                deliveryListItemBtnFlag = false;
                mDeliveryListItemBtnString = "待接单";
                buttonAction = 2;
                pendingAction = 0;
                break;
            case "6": // 待发货
                deliveryListItemBtnFlag = false;
                mDeliveryListItemBtnString = "待发货";
                mOrderDetailStatetvString = "申请退款";
                orderDetailStatetvFlag = true;
                buttonAction = 2;
                break;
            case "7":
                // tpType "1" gives a refund button with buttonAction 2; any other type gives a
                // return button with buttonAction 3.
                if (orderDetail.getTpType().equals("1")) {
                    orderDetailStatetvFlag = true;
                    mOrderDetailStatetvString = "申请退款";
                    buttonAction = 2;
                } else {
                    orderDetailStatetvFlag = true;
                    mOrderDetailStatetvString = "申请退货";
                    buttonAction = 3;
                }
                pendingAction = 2;
                deliveryListItemBtnFlag = true;
                mDeliveryListItemBtnString = "去评价";
                // isReturned decides the final visibility and overrides the true set in the
                // branches above; any value other than "0" hides the button.
                if (orderDetail.getIsReturned().equals("0")) {
                    orderDetailStatetvFlag = true;
                } else {
                    orderDetailStatetvFlag = false;
                }
                break;
            case "8": //等待商家审核退货
                orderDetailStatetvFlag = false;
                deliveryListItemBtnFlag = false;
                mDeliveryListItemBtnString = "等待商家审核退货";
                break;
            case "9": // 等待商家审核退款
                orderDetailStatetvFlag = false;
                deliveryListItemBtnFlag = false;
                mDeliveryListItemBtnString = "等待商家审核退款";
                break;
            case "10": // 已退货
            case "17":
                orderDetailStatetvFlag = false;
                mOrderDetailStatetvString = "删除订单";
                deliveryListItemBtnFlag = false;
                mDeliveryListItemBtnString = "已退货";
                buttonAction = 5;
                break;
            case "11": // 已退款
            case "14":
            case "15":
            case "16":
                orderDetailStatetvFlag = false;
                mOrderDetailStatetvString = "删除订单";
                deliveryListItemBtnFlag = false;
                mDeliveryListItemBtnString = "已退款";
                buttonAction = 5;
                break;
            case "12":
                orderDetailStatetvFlag = true;
                mOrderDetailStatetvString = "申请客服介入";
                deliveryListItemBtnFlag = true;
                mDeliveryListItemBtnString = "同意拒绝退货";
                pendingAction = 3;
                buttonAction = 4;
                break;
            case "13": // 客服介入中
                orderDetailStatetvFlag = false;
                deliveryListItemBtnFlag = false;
                mDeliveryListItemBtnString = "客服介入中";
                break;
            case "18": // 已评价
                orderDetailStatetvFlag = false;
                mOrderDetailStatetvString = "删除订单";
                deliveryListItemBtnFlag = false;
                mDeliveryListItemBtnString = "已评价";
                buttonAction = 5;
                break;
            case "19":
                // In both branches pendingAction becomes 1, so the visible deliveryListItemBtn
                // leads to checkPayPassword whichever text it shows.
                if (orderDetail.getTpType().equals("1")) {
                    orderDetailStatetvFlag = true;
                    mOrderDetailStatetvString = "申请退款";
                    buttonAction = 2;
                    mDeliveryListItemBtnString = "查看券码";
                } else {
                    orderDetailStatetvFlag = false;
                    mDeliveryListItemBtnString = "确认收货";
                }
                pendingAction = 1;
                deliveryListItemBtnFlag = true;
                break;
            case "20": // 待付款
                mOrderDetailStatetvString = "取消订单";
                deliveryListItemBtnFlag = true;
                pendingAction = 0;
                mDeliveryListItemBtnString = "立即支付";
                buttonAction = 0;
                break;
            case "21":
                mOrderDetailStatetvString = "申请客服介入";
                deliveryListItemBtnFlag = true;
                pendingAction = 4;
                mDeliveryListItemBtnString = "同意商家拒绝退款";
                buttonAction = 4;
                break;
            default:
                orderDetailStatetvFlag = false;
                deliveryListItemBtnFlag = false;
                break;
        }
        // The text is set even when the button ends up hidden.
        orderDetailStatetv.setText(mOrderDetailStatetvString);
        btnLayout.setVisibility(View.VISIBLE);
        if (orderDetailStatetvFlag) {
            orderDetailStatetv.setVisibility(View.VISIBLE);
        } else {
            orderDetailStatetv.setVisibility(View.GONE);
        }

        // setEnabled(true) here undoes the disabling done by the cancel and dealType 13 response
        // branches once a reload shows the button again. The text is updated only when the button
        // is shown.
        if (deliveryListItemBtnFlag) {
            deliveryListItemBtn.setEnabled(deliveryListItemBtnFlag);
            deliveryListItemBtn.setText(mDeliveryListItemBtnString);
            deliveryListItemBtn.setVisibility(View.VISIBLE);
        } else {
            deliveryListItemBtn.setVisibility(View.GONE);
            if (!orderDetailStatetvFlag) {
                btnLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bound through the listeners that the view binder attaches, and those listeners are
     * debounced. Each id branches on the action fields that updateButtons set during the last
     * load.
     */
    @OnClick({R.id.delivery_list_item_btn, R.id.order_detail_statetv, R.id.guiji_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delivery_list_item_btn:
                // With none of 0 to 4 stored, the click does nothing.
                if (pendingAction == 0) {
                    payOrder();
                } else if (pendingAction == 1) {
                    checkPayPassword();
                } else if (pendingAction == 2) {
                    commentOrder();
                } else if (pendingAction == 3) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("orderNo", orderDetail.getOrderNo());
                    params.put("dealType", "12");
                    ApiClient.request(this, "/bsOrderService/1.0/", 1, params);
                } else if (pendingAction == 4) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("orderNo", orderDetail.getOrderNo());
                    params.put("dealType", "21");
                    ApiClient.request(this, "/bsOrderService/1.0/", 1, params);
                }
                break;
            case R.id.order_detail_statetv:
                // cancelOrder runs only when the dialog callback reports 1; any other result
                // leaves the order untouched.
                if (buttonAction == 0) {//取消订单
                    PopupHelper.showConfirmDialog(ToCOrderDetailActivity.this, "提示", "是否取消订单？", "确定", "取消", null,
                            new PopupHelper.DialogCallback() {
                                @Override
                                public void onResult(int result, Object extra) {
                                    if (result == 1) {
                                        cancelOrder();
                                    }
                                }
                            });
                } else if (buttonAction == 4) {//申请客服介入
                    HashMap<String, String> params = new HashMap<>();
                    params.put("orderNo", orderDetail.getOrderNo());
                    params.put("dealType", "13");
                    ApiClient.request(this, "/bsOrderService/1.0/", 1, params);
                } else if (buttonAction == 3 || buttonAction == 2) {
                    Intent intent = new Intent(this, ReturnGoodsActivity.class);
                    intent.putExtra("payType", orderDetail.getPaymentTypeId());
                    intent.putExtra("orderNo", orderDetail.getOrderNo());
                    intent.putExtra("price", orderDetail.getPayAmountForString());
                    intent.putExtra("statetvtype", buttonAction);
                    intent.putExtra("orderType", orderDetail.getOrderStatus() + "");
                    if (orderDetail.getShopInfoList() != null && orderDetail.getShopInfoList().size() > 0) {
                        intent.putExtra("goodsImg", orderDetail.getShopInfoList().get(0).getGoodImg());
                        intent.putExtra("goodsName", orderDetail.getShopInfoList().get(0).getGoodsName());
                        intent.putExtra("goodsAttr", orderDetail.getShopInfoList().get(0).getAttrConcat());
                        intent.putExtra("goodsPrice", orderDetail.getShopInfoList().get(0).getAppPrice());

                        if (null != MyApplication.dictCache && MyApplication.dictCache.containsKey("payScale")) {
                            String scar = MyApplication.dictCache.get("payScale").get(1).getDictValue();
                            intent.putExtra("goodsJifen", StringFormatUtil.multiplyToMoney(orderDetail.getShopInfoList().get(0).getAppPrice(), scar));
                        }

                        intent.putExtra("goodsCount", String.format("x%s", String.valueOf(orderDetail.getShopInfoList().get(0).getTotal())));
                    }
                    startActivity(intent);
                } else if (buttonAction == 5) {//删除订单
                    HashMap<String, String> params = new HashMap<>();
                    params.put("orderNo", orderDetail.getOrderNo());
                    params.put("dealType", "2");
                    ApiClient.request(this, "/bsOrderCancel/1.0/", 1, params);
                }
                // Runs right after any of the branches above, before the reply to a request they
                // sent arrives, so the screen refreshes twice for those actions.
                loadOrderDetail();
                break;

            case R.id.guiji_layout:
                Intent intent = new Intent(this, OrderGuiJiActivity.class);
                intent.putExtra("orderNo", orderNo);
                // The image URL is the first goods image when one exists, otherwise the seller
                // image.
                intent.putExtra("expressNumber", orderDetail.getExpressNumber());
                if (orderDetail.getShopInfoList() != null && orderDetail.getShopInfoList().size() > 0) {
                    intent.putExtra("url", orderDetail.getShopInfoList().get(0).getGoodImg());
                } else {
                    intent.putExtra("url", orderDetail.getSellerImg());
                }
                intent.putExtra("merchantName", orderDetail.getSellerInfo().getSellerName());
                startActivity(intent);
                break;
        }
    }

    /**
     * dealType "1" makes the /bsOrderCancel/1.0/ reply switch the screen to its cancelled state
     * instead of closing it.
     */
    private void cancelOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderDetail.getOrderNo());
        params.put("dealType", "1");
        ApiClient.request(this, "/bsOrderCancel/1.0/", 1, params);
    }

    private void payOrder() {
        // Payment needs a loaded order with at least one goods item; otherwise it shows a toast
        // and stops.
        if (orderDetail == null || orderDetail.getShopInfoList() == null || orderDetail.getShopInfoList().size() == 0) {
            UiUtil.showToast(ToCOrderDetailActivity.this, "无法获取到订单号,请刷新后再试!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // orderNos is sent as a one-element bracketed list; for example, order 123 becomes
        // "[123]". The reply is handled in the /toPay/1.0/ branch.
        params.put("orderNos", "[" + orderDetail.getOrderNo() + "]");
        ApiClient.request(this, "/toPay/1.0/", 1, params);
    }

    private void commentOrder() {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("orderno", orderDetail.getOrderNo());
        startActivity(intent);
    }

    /* 进入扫码付款页面 */
    private void openQrCodePay() {
        // Passes the order number, modifyTime, tpDate and the string form of the pay amount to
        // QrCodePayActivity.
        Intent intent = new Intent(this, QrCodePayActivity.class);
        intent.putExtra("orderno", orderDetail.getOrderNo());
        intent.putExtra("submitdate", orderDetail.getModifyTime());
        intent.putExtra("yuyuedate", orderDetail.getTpDate());
        intent.putExtra("price", orderDetail.getPayAmountForString());
        startActivity(intent);
    }

    /* 检查是否已设置交易密码 */
    private void checkPayPassword() {
        // If the logged-in user has no transaction password, a dialog offering the password screen
        // is shown; otherwise ConfirmActivity opens for this order.
        if (!(MyApplication.getInstance().getLoginUser().istransaction())) {
            showSetPasswordDialog("未设置交易密码,无法支付!", "去设置", true);
            return;
        }
        Intent intent = new Intent(ToCOrderDetailActivity.this, ConfirmActivity.class);
        intent.putExtra("orderNo", orderDetail.getOrderNo());
        startActivity(intent);
    }

    /**
     * Only result 1 opens PasswordManagerActivity with index 1. The positive text and message come
     * from the caller, while the negative text is fixed.
     */
    public void showSetPasswordDialog(String msg, String positiveText, final boolean isGoSetPassword) {
        PopupHelper.showConfirmDialog(ToCOrderDetailActivity.this, "提示", msg, positiveText, "稍候再说",
                null, new PopupHelper.DialogCallback() {
                    @Override
                    public void onResult(int result, Object extra) {
                        if (result == 1) {
                            Intent intent = new Intent();
                            intent.setClass(ToCOrderDetailActivity.this, PasswordManagerActivity.class);
                            intent.putExtra("index", 1);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Lets a pull start only when PtrDefaultHandler finds the content cannot scroll further up.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * Clears the static ApiClient.loadingEnabled flag before requesting; nothing in this class
     * sets it back.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ApiClient.loadingEnabled = false;
        loadOrderDetail();
    }
}
