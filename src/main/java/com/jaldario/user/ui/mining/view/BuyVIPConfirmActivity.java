/*
 * Shows the order confirmation screen for buying a VIP goods item and takes the user through
 * ordering and payment. initView fills the goods views from the intent extras, starts loading the
 * default shipping address and registers a receiver for WeChat pay results. The confirm button
 * needs a name, phone and address, then submits an order, and once an order number comes back it
 * opens a bottom sheet of pay methods. PayTypeClickListener then asks the server for signed pay
 * data and hands it to Alipay, WeChat or the quick-pay screen. Each success path ends in
 * onVipOpenSuccess, which marks the saved user as VIP and finishes with RESULT_OK.
 */
package com.jaldario.user.ui.mining.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.bean.AliPayEntityV1;
import com.jaldario.user.bean.BuyVipResponse;
import com.jaldario.user.bean.DefaultAddressResponse;
import com.jaldario.user.bean.GiveGoodsResponse;
import com.jaldario.user.bean.PaySuccessEntity;
import com.jaldario.user.bean.QuickPayEntity;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.image.ImageUtils;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.activity.QuickPayActivity;
import com.jaldario.user.ui.my.AddressManagerActivity;
import com.jaldario.user.utils.CityDatabase;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 确认购买VIP
 */
public class BuyVIPConfirmActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the Serializable GiveGoodsResponse read in
     * initView.
     */
    public static final String EXTRA_VIP_GOODS = "vipGoods";
    /**
     * Request code for the address picker; onActivityResult matches it to read the chosen address,
     * while the quick-pay screen uses 100.
     */
    public static final int REQUEST_CODE_ADDRESS = 1001;

    @Bind(R.id.iv_activity_confirm_buy_vip_goods_image)
    ImageView ivGoodsImage;
    @Bind(R.id.tv_activity_confirm_buy_vip_goods_title)
    TextView tvGoodsTitle;
    @Bind(R.id.tv_activity_confirm_buy_vip_goods_price)
    TextView tvGoodsPrice;
    @Bind(R.id.tv_activity_confirm_buy_vip_price2)
    TextView tvPrice2;
    @Bind(R.id.tv_activity_confirm_buy_vip_price3)
    TextView tvPrice3;
    @Bind(R.id.tv_activity_confirm_buy_vip_name)
    TextView tvName;
    @Bind(R.id.tv_activity_confirm_buy_vip_phone)
    TextView tvPhone;
    @Bind(R.id.tv_activity_confirm_buy_vip_address)
    TextView tvAddress;

    private GiveGoodsResponse vipGoods;
    private String consigneeName; // 收货人姓名
    private String consigneePhone; // 收货人手机号
    private String consigneeAddress; // 收货人地址
    /**
     * Set from the order submission response and read later by PayTypeClickListener, so payment
     * can only be requested after a successful submit.
     */
    private String orderNo;


    /**
     * Rebuilt on every showPayTypeDialog call; the cancel button and PayTypeClickListener dismiss
     * whichever instance is current.
     */
    private BottomSheetDialog payTypeDialog;
    private PayTypeClickListener payTypeClickListener;
    /**
     * Pay method code set in PayTypeClickListener: 1 for the Alipay row, 2 for WeChat, 7 for quick
     * pay. The response handler switches on this field.
     */
    private int payType = 1;
    /**
     * Term stored on the user when VIP opens. It stays 1 when there are no extras, but becomes 0
     * when extras exist without a vipType key, since Bundle.getInt defaults to 0.
     */
    private int vipType = 1;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the network calls go straight through HttpUtil in this class.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_buy_vip;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBar(activity, true, -1);
        toolbarTitle.setText("确认订单");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vipGoods = (GiveGoodsResponse) bundle.getSerializable(EXTRA_VIP_GOODS);
            vipType = bundle.getInt("vipType");
            if (vipGoods != null) {
                // The same app price is shown in three places, each prefixed with the yuan sign;
                // all goods views stay unfilled when the extra is missing.
                tvPrice2.setText("¥" + vipGoods.getAppPrice());
                tvPrice3.setText("¥" + vipGoods.getAppPrice());
                ImageUtils.loadImage(ivGoodsImage, vipGoods.getGoodsImg());
                tvGoodsTitle.setText(vipGoods.getGoodsName());
                tvGoodsPrice.setText("¥" + vipGoods.getAppPrice());
            }
        }
        // Asynchronous request; whichever of this response and an address picked by the user
        // arrives last sets the consignee fields.
        loadDefaultAddress();
        payTypeClickListener = new PayTypeClickListener();

        // Registered here and unregistered in onDestroy; any broadcast with this action is taken
        // as a completed WeChat payment.
        IntentFilter filter = new IntentFilter("WXPAY_BROADCAST");
        registerReceiver(wxPayReceiver, filter);
    }

    /**
     * 获取默认地址
     */
    private void loadDefaultAddress() {
        // Asks for page 1 with page size 1, and the callback takes the first list element as the
        // default address.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("pageNum", "1");
        map.put("pageSize", "1");
        HttpUtil.postJson(activity, "/usGetAddDeleteModifyAdress/1.0/", map, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                List<DefaultAddressResponse> userAddressList = (List<DefaultAddressResponse>) GsonUtils.fromJson(s, new TypeToken<ArrayList<DefaultAddressResponse>>() {
                }.getType());
                if (userAddressList != null && userAddressList.size() > 0) {
                    DefaultAddressResponse address = userAddressList.get(0);
                    if (address != null) {
                        // If the province field starts with a digit, province, city and county are
                        // treated as area ids and turned into names through CityDatabase;
                        // otherwise the fields are joined as given. For example, a province value
                        // starting with '3' goes through the lookup, while one starting with a
                        // letter is used verbatim.
                        if ("1234567890".indexOf(address.getProvinceId().substring(0, 1)) >= 0) {
                            consigneeAddress = CityDatabase.findAreaName(activity, address.getProvinceId()) + " " +
                                    CityDatabase.findAreaName(activity, address.getCityId()) + " " +
                                    CityDatabase.findAreaName(activity, address.getCountyId()) + " " +
                                    address.getAddress();
                        } else {
                            consigneeAddress = address.getProvinceId() + " " +
                                    address.getCityId() + " " +
                                    address.getCountyId() + " " +
                                    address.getAddress();
                        }


                        // The stored fields without prefixes are what the order request sends; the
                        // views add display labels.
                        tvAddress.setText("收货地址：" + consigneeAddress);
                        consigneeName = address.getAcceptName();
                        tvName.setText("收货人：" + consigneeName);
                        consigneePhone = address.getMobile();
                        tvPhone.setText(consigneePhone);
                    }
                }
            }
        });
    }

    @OnClick({R.id.ll_activity_confirm_buy_vip_choose_address, R.id.btn_activity_confirm_buy_vip_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_activity_confirm_buy_vip_choose_address: //选择地址
                Intent intent = new Intent(activity, AddressManagerActivity.class);
                intent.putExtra("isactivity", "1");
                // The picked address comes back to onActivityResult under REQUEST_CODE_ADDRESS.
                startActivityForResult(intent, REQUEST_CODE_ADDRESS);
                break;
            case R.id.btn_activity_confirm_buy_vip_confirm: //确认购买
                // All three consignee values must be non-empty before an order is sent; they come
                // from the default address load or the address picker.
                if (TextUtils.isEmpty(consigneeAddress)
                        || TextUtils.isEmpty(consigneeName)
                        || TextUtils.isEmpty(consigneePhone)) {
                    ToastUtil.showShortToast("请完善地址信息");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                // Order body holds the consignee details, a VIP goods flag and a goodsInfos list
                // with one entry: this goods id with quantity 1.
                map.put("tpType", 2);
                map.put("tpAddress", consigneeAddress);
                map.put("consignee", consigneeName);
                map.put("mobileNo", consigneePhone);
                map.put("isVipGoods", 1);
                List<Map<String, Object>> mapList = new ArrayList<>();
                Map<String, Object> goodsMap = new HashMap<>();
                goodsMap.put("goodsId", vipGoods.getId());
                goodsMap.put("num", 1);
                mapList.add(goodsMap);
                map.put("goodsInfos", mapList);
                HttpUtil.postJson(activity, "/bsOrderSub/1.0/", map, new ResponseCallback<BuyVipResponse>() {

                    @Override
                    public void showError(String code, String message) {
                        super.showError(code, message);
                    }

                    @Override
                    public void onSuccess(BuyVipResponse response) {
                        // The order number is stored before the dialog opens because each pay
                        // option sends it from this field.
                        orderNo = response.getOrderNo();
                        if (!TextUtils.isEmpty(orderNo)) {
                            showPayTypeDialog();
                        } else {
                            ToastUtil.showShortToast("订单号为空");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any non-null data replaces all three consignee values.
        if (requestCode == REQUEST_CODE_ADDRESS) {
            if (data != null) {
                // Parts are joined with single spaces, and a missing extra becomes an empty
                // string. With only province A and address B, the result is "A   B" with three
                // spaces, so the value is never empty after this branch.
                consigneeAddress = data.hasExtra("province") ? data.getStringExtra("province") : "";
                consigneeAddress = consigneeAddress + " ";
                consigneeAddress = consigneeAddress + (data.hasExtra("city") ? data.getStringExtra("city") : "");
                consigneeAddress = consigneeAddress + " ";
                consigneeAddress = consigneeAddress + (data.hasExtra("county") ? data.getStringExtra("county") : "");
                consigneeAddress = consigneeAddress + " ";
                consigneeAddress = consigneeAddress + (data.hasExtra("address") ? data.getStringExtra("address") : "");
                consigneePhone = data.hasExtra("phone") ? data.getStringExtra("phone") : "";
                consigneeName = data.hasExtra("name") ? data.getStringExtra("name") : ""; //收货人姓名
                tvName.setText("收货人：" + consigneeName);
                tvPhone.setText(consigneePhone);
                tvAddress.setText("收货地址：" + consigneeAddress);
            }
        } else if (requestCode == 100) {
            if (data != null) {
                boolean isOk = data.getBooleanExtra("isOk", false);
                if (isOk) {
                    onVipOpenSuccess();
                } else {
                    ToastUtil.showShortToast("开通VIP失败!");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void showPayTypeDialog() {
        // The Alipay, WeChat and quick-pay rows share payTypeClickListener, which tells them apart
        // by view id.
        View dialogView = UiUtil.inflateView(activity, R.layout.dialog_pay_type);

        ViewDateUtil.findView(dialogView, R.id.zhifubao_pay).setOnClickListener(payTypeClickListener);
        ViewDateUtil.findView(dialogView, R.id.weixin_pay).setOnClickListener(payTypeClickListener);
        ViewDateUtil.findView(dialogView, R.id.kuaiqian_pay).setOnClickListener(payTypeClickListener);
        ViewDateUtil.findView(dialogView, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTypeDialog.dismiss();
            }
        });

        // The field is assigned before show, so by the time any listener in the sheet runs,
        // payTypeDialog points at this dialog.
        payTypeDialog = new BottomSheetDialog(activity);
        payTypeDialog.setContentView(dialogView);
        payTypeDialog.show();
    }

    /**
     * 开通VIP成功
     */
    private void onVipOpenSuccess() {
        // Updates the cached login user and saves it so the VIP flag and term persist; the
        // caller's own intent is returned as the result data.
        ToastUtil.showShortToast("开通VIP成功!");
        UserResponse userResponse = LoginHelper.getLoginUser();
        userResponse.setIsVip(1);
        userResponse.setTerm(vipType);
        LoginHelper.saveLoginUser(userResponse);
        setResult(RESULT_OK, getIntent());
        finish();
    }


    /**
     * 微信支付广播接收
     */
    BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent contents are not read; receiving the action alone counts as success.
            onVipOpenSuccess();
        }
    };

    /**
     * Handles a tap on any pay option: it closes the sheet, records the method, requests pay data
     * for the stored order number, then starts the matching payment flow.
     */
    public class PayTypeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            payTypeDialog.dismiss();
            // An id matching none of these leaves payType at its previous value, initially 1.
            if (view.getId() == R.id.zhifubao_pay) {
                payType = 1;
            } else if (view.getId() == R.id.weixin_pay) {
                payType = 2;
            } else if (view.getId() == R.id.kuaiqian_pay) {
                payType = 7;
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("orderNo", orderNo);
            params.put("payType", payType);
            params.put("dealType", "1");
            HttpUtil.postJson(activity, "/bsOrderPay/1.0/", params, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        // Reads the field at response time; every branch parses its pay data from
                        // the signData string inside the JSON response.
                        switch (payType) {
                            case 1: { //支付宝
                                JSONObject jsonObject = new JSONObject(s);
                                AliPayEntityV1 aliPayEntity = new Gson().fromJson(jsonObject.optString("signData"), new TypeToken<AliPayEntityV1>() {
                                }.getType());
                                // Alipay reports success through this callback, so VIP opens
                                // directly from here.
                                PayUtils.payAlipay(activity, aliPayEntity, new PayUtils.PayCallback() {
                                    @Override
                                    public void onPaySuccess() {

                                        onVipOpenSuccess();
                                    }
                                });
                                break;
                            }
                            case 2: { //微信
                                JSONObject jsonObject = new JSONObject(s);
                                PaySuccessEntity weChatPayEnity = new Gson().fromJson(jsonObject.optString("signData"), new TypeToken<PaySuccessEntity>() {
                                }.getType());
                                // No callback is passed here; WeChat completion arrives through
                                // wxPayReceiver.
                                PayUtils.payWechat(activity, weChatPayEnity, "");
                                break;
                            }
                            case 7: { //快钱
                                JSONObject jsonObject = new JSONObject(s);
                                QuickPayEntity result = new Gson().fromJson(jsonObject.optString("signData"), new TypeToken<QuickPayEntity>() {
                                }.getType());
                                Intent intent = new Intent(activity, QuickPayActivity.class);
                                intent.putExtra("urlParameter", PayUtils.buildQuickPayOrder(result));
                                // The outcome returns to onActivityResult with request code 100.
                                startActivityForResult(intent, 100);

                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView.
        unregisterReceiver(wxPayReceiver);
    }
}
