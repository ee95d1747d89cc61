package com.jaldario.user.ui.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaldario.user.MyApplication;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.AliPayEntityV1;
import com.jaldario.user.bean.PaySuccessEntity;
import com.jaldario.user.bean.QuickPayEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.dialog.PayDialogs;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.activity.PaySuccessActivity;
import com.jaldario.user.ui.activity.QuickPayActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.FullWidthPopupWindow;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Pays one submitted order: with points (积分, trade password) or through Alipay, WeChat or 99bill,
 * then opens PaySuccessActivity.
 */
public class CheckPayActivity extends BaseActivity {
    public static final int PAY_TYPE_JIFEN = 10;
    private static final int REQUEST_QUICK_PAY = 100;

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.check_pay_order_no)
    TextView checkPayOrderNo;
    @Bind(R.id.check_pay_price)
    TextView checkPayPrice;
    @Bind(R.id.check_pay_score)
    TextView checkPayScore;
    @Bind(R.id.check_pay_address)
    TextView checkPayAddress;
    @Bind(R.id.check_pay_type_rg)
    RadioGroup checkPayTypeRg;

    private String orderNo;
    private boolean isToO;
    private String transAmount;
    private int payType = PAY_TYPE_JIFEN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pay);
        ButterKnife.bind(this);
        titleTv.setText("确认支付");
        toolbar.setNavigationIcon(R.drawable.back);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderno");
        isToO = intent.getBooleanExtra("isToO", false);
        // PaySuccessActivity opens the mall list for 0 and the trade-area list for 1 or 2.
        if (!isToO) {
            AppConfig.selectedIndex = 0;
        } else if (AppConfig.selectedIndex != 1 && AppConfig.selectedIndex != 2) {
            AppConfig.selectedIndex = 1;
        }
        showOrder(intent.getStringExtra("transAmount"), intent.getStringExtra("score"), intent.getStringExtra("orderTime"));
        String address = intent.getStringExtra("tpAddress");
        if (!TextUtils.isEmpty(address)) {
            checkPayAddress.setText(intent.getStringExtra("consignee") + "  " + intent.getStringExtra("mobileNo") + "\n" + address);
            checkPayAddress.setVisibility(View.VISIBLE);
        } else {
            checkPayAddress.setVisibility(View.GONE);
        }
        // Callers that pass only the order number get the amounts from the server.
        if (TextUtils.isEmpty(transAmount)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("orderNos", "[" + orderNo + "]");
            ApiClient.request(this, "/toPay/1.0/", 1, params);
        }
        registerReceiver(wxPayReceiver, new IntentFilter("WXPAY_BROADCAST"));
    }

    private void showOrder(String amount, String score, String orderTime) {
        transAmount = amount;
        checkPayOrderNo.setText("订单号：" + orderNo + (TextUtils.isEmpty(orderTime) ? "" : "\n下单时间：" + orderTime));
        checkPayPrice.setText(TextUtils.isEmpty(amount) ? "" : "¥" + StringFormatUtil.formatMoney(amount));
        checkPayScore.setText("赠送积分：" + (TextUtils.isEmpty(score) ? "0" : score));
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.url.equals("/toPay/1.0/")) {
            if (result.status == 0) {
                try {
                    JSONObject o = new JSONObject(result.data);
                    showOrder(o.optString("transAmount"), o.optString("score"), o.optString("orderTime"));
                } catch (Exception e) {
                }
            } else {
                UiUtil.showToast(this, result.msg);
            }
        }
        super.handleResponse(result);
    }

    @OnClick(R.id.check_pay_bt)
    public void onClick(View view) {
        switch (checkPayTypeRg.getCheckedRadioButtonId()) {
            case R.id.check_pay_zhifubao_rb:
                requestPay(1, null);
                break;
            case R.id.check_pay_weixin_rb:
                requestPay(2, null);
                break;
            case R.id.check_pay_kuaiqian_rb:
                requestPay(7, null);
                break;
            case R.id.check_pay_jifen_rb:
                if (!MyApplication.getInstance().getLoginUser().istransaction()) {
                    PayDialogs.showSetPasswordDialog(this);
                    return;
                }
                PopupHelper.showPasswordPopupWithTip(this, new PopupHelper.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password, FullWidthPopupWindow popup) {
                        requestPay(PAY_TYPE_JIFEN, PayUtils.md5(password));
                    }
                }, "积分支付", true, StringFormatUtil.formatMoney(transAmount));
                break;
            default:
                UiUtil.showToast(this, "请选择支付方式!");
                break;
        }
    }

    /**
     * Through HttpUtil, so a wrong trade password (E000120) brings up its retry dialog.
     */
    private void requestPay(final int way, String password) {
        payType = way;
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("payType", way);
        params.put("dealType", "1");
        if (password != null) {
            params.put("password", password);
        }
        HttpUtil.postJson(this, "/bsOrderPay/1.0/", params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    if (way == PAY_TYPE_JIFEN) {
                        onPaySuccess();
                        return;
                    }
                    String signData = new JSONObject(s).optString("signData");
                    if (way == 1) {
                        PayUtils.payAlipay(CheckPayActivity.this, new Gson().fromJson(signData, AliPayEntityV1.class), new PayUtils.PayCallback() {
                            @Override
                            public void onPaySuccess() {
                                CheckPayActivity.this.onPaySuccess();
                            }
                        });
                    } else if (way == 2) {
                        // The result comes back through WXPayEntryActivity's broadcast.
                        if (!PayUtils.payWechat(CheckPayActivity.this, new Gson().fromJson(signData, PaySuccessEntity.class), "")) {
                            UiUtil.showToast(CheckPayActivity.this, "微信支付调起失败!");
                        }
                    } else {
                        Intent intent = new Intent(CheckPayActivity.this, QuickPayActivity.class);
                        intent.putExtra("urlParameter", PayUtils.buildQuickPayOrder(new Gson().fromJson(signData, QuickPayEntity.class)));
                        startActivityForResult(intent, REQUEST_QUICK_PAY);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void onPaySuccess() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("isB2c", isToO ? 0 : 1);
        intent.putExtra("orderno", orderNo);
        intent.putExtra("price", transAmount);
        intent.putExtra("payTpye", payType);
        intent.putExtra("ShiFuPrice", transAmount);
        startActivity(intent);
        finish();
    }

    BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPaySuccess();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_QUICK_PAY && data != null) {
            if (data.getBooleanExtra("isOk", false)) {
                onPaySuccess();
            } else {
                UiUtil.showToast(this, "支付失败!");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(wxPayReceiver);
        super.onDestroy();
    }
}
