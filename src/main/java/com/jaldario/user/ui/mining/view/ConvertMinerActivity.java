/*
 * Screen where the user picks a mini or standard miner, chooses a licence on a separate screen,
 * and then pays for it. initData loads the price dictionaries, registers the pay broadcast
 * receiver, reads the stored SZ-serial flag and loads a help page into the web view. The radio
 * listeners switch licenceType between "1" (mini) and "0" (standard) and clear any chosen licence.
 * On confirm, licenceType picks a path: an SZ purchase confirmed by password, a real-name check
 * followed by a free purchase, or the pay-type sheet whose choice goes to the presenter, with
 * handlePayData starting the payment. Success paths end in showSuccessDialog, which finishes the
 * activity.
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
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.cart.DictUtils;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.bean.AliPayEntityV1;
import com.jaldario.user.bean.ConvertMinerEvent;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.PaySuccessEntity;
import com.jaldario.user.bean.QuickPayEntity;
import com.jaldario.user.bean.RealNameStatusResponse;
import com.jaldario.user.dialog.PasswordInputFragment;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.activity.QuickPayActivity;
import com.jaldario.user.ui.my.SetPayPassWordActivity;
import com.jaldario.user.ui.my.userinfo.RealNameActivity;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.SharedPrefsUtils;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.EventBusUtils;
import com.jaldario.user.utils.Logger;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.module.mining.contract.ConvertMinerContract;
import com.jaldario.user.v2.module.mining.presenter.ConvertMinerPresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ConvertMinerActivity extends BaseActivity implements ConvertMinerContract.IView {
    @Bind(R.id.rb_activity_convert_miner_mini)
    RadioButton rbMini;
    @Bind(R.id.rb_activity_convert_miner_standard)
    RadioButton rbStandard;
    @Bind(R.id.rg_activity_convert_miner)
    RadioGroup rgMiner;
    @Bind(R.id.rb_activity_convert_miner_sz)
    RadioButton tvStandardSZPrice;
    @Bind(R.id.tv_activity_convert_miner_price_mini)
    TextView tvMiniPrice;
    @Bind(R.id.tv_activity_convert_miner_choose)
    TextView tvChoose;
    @Bind(R.id.btn_activity_convert_miner_confirm)
    Button btnConfirm;
    @Bind(R.id.tv_activity_convert_miner_validity)
    TextView tvValidity;

    @Bind(R.id.web_activity_convert_miner)
    WebView web;

    @Bind(R.id.rg_activity_convert_miner_price_standard)
    RadioGroup rgStandard;

    //开工证号
    private String licenceNo = "";
    /**
     * Set by PayTypeClickListener just before requestPayData and read again in handlePayData, so
     * both steps see the same choice.
     */
    private int payType = 1;//1:支付宝 2:微信  7:快钱
    private BottomSheetDialog payTypeDialog;
    private PayTypeClickListener payTypeListener;
    /**
     * Loaded in initData; entry 0's dict id is the item sent with requestPayData.
     */
    private ArrayList<DictEntity> exchangeDicts = null;
    /**
     * Entry 0 supplies the standard price text and entry 1 the mini price text; both reads sit
     * behind a null check.
     */
    private ArrayList<DictEntity> buyDicts = null;
    /**
     * "1" sends confirm to buyMiniMill and "0" to buyStandardMill; any other value makes confirm
     * do nothing. It is also passed to LicenceActivity as the licenceType extra.
     */
    private String licenceType = "1";
    /**
     * When true, a standard purchase shows the pay-type sheet instead of the password flow; the
     * only assignment in this class sets it to false, when the SZ price radio is checked.
     */
    boolean usePayTypeDialog = false;
    /**
     * Loaded from shared preferences in initData, default 1; 1 means a priced mini purchase with a
     * password, and any other value means a free mini purchase after a real-name check.
     */
    private int szSerialState = 1;

    //是否显示详情页
    private boolean showResult = false;
    /**
     * onActivityResult compares against this code to tell the licence result apart from the
     * quick-pay result, which uses 100.
     */
    private static int licenceRequestCode = 1000;

    /**
     * BaseActivity takes its presenter from here, and PayTypeClickListener later casts it back to
     * ConvertMinerContract.IPresenter, so createMiningPresenter must return that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createMiningPresenter();
    }

    @Override
    public void initPresenter() {

    }

    protected ConvertMinerContract.IPresenter createMiningPresenter() {
        return new ConvertMinerPresenter();
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("兑换矿工");
        initTitleBar(true, -1);
        // 兑换矿工
        exchangeDicts = DictUtils.getDictList("millsExchange");
        // 购买矿工
        buyDicts = DictUtils.getDictList("millsBuy");
        // Must run after buyDicts is loaded; before that the list is null and the standard price
        // label stays empty.
        updateStandardPrice();

        payTypeListener = new PayTypeClickListener();

        // Any WXPAY_BROADCAST intent counts as a successful standard-miner payment; the receiver
        // is unregistered in onDestroy.
        IntentFilter f = new IntentFilter("WXPAY_BROADCAST");
        registerReceiver(wxPayReceiver, f);
        // The stored value is cast to int, so the preference must hold an integer; when it is
        // missing the default 1 applies.
        szSerialState = (int) SharedPrefsUtils.getValue(context,"hasSzSerialRec",1);
        //有SZ序列号
        if (szSerialState == 1) {
            // With a serial, the mini price is entry 1 of millsBuy; for example, a dict value of
            // 30 shows as "30SZ".
            if (buyDicts != null) {
                tvMiniPrice.setText(buyDicts.get(1).getDictValue() + "SZ");
            }
        } else { //没有SZ序列号
            // Without a serial the mini miner shows as free. A licence can arrive in the intent
            // extras, and isShowResult decides whether success opens MinerActivity; the labels
            // read as selected whenever extras exist, even if licenceNo is empty.
            tvMiniPrice.setText("0SZ");
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                licenceNo = bundle.getString("licenceNo", "");
                //是否显示详情页
                showResult = bundle.getBoolean("isShowResult", false);
                tvChoose.setText("已选择");
                tvValidity.setText("25天");
            }

        }
        // No database, DOM storage or cache, so each visit fetches the help page again; the plain
        // WebViewClient keeps link navigation inside this view.
        WebSettings set = web.getSettings();
        set.setDatabaseEnabled(false);
        set.setDomStorageEnabled(false);
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("http://center.example/view/apphelp/narrateDetailsVip.html");
    }

    private void updateStandardPrice() {
        if (buyDicts != null) {
            tvStandardSZPrice.setText(buyDicts.get(0).getDictValue() + "SZ");
        }
    }

    /**
     * The choose row opens LicenceActivity for a result, and onActivityResult fills licenceNo from
     * it. Confirm dispatches on the licenceType most recently set by the radio listener.
     */
    @OnClick({R.id.ll_activity_convert_miner_choose, R.id.btn_activity_convert_miner_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_activity_convert_miner_choose:
                Intent intent = new Intent(this, LicenceActivity.class);
                intent.putExtra("isBuy",true);
                intent.putExtra("status", "1");
                intent.putExtra("licenceType", licenceType);
                startActivityForResult(intent, licenceRequestCode);
                break;
            case R.id.btn_activity_convert_miner_confirm:
                switch (licenceType) {
                    case "0":
                        buyStandardMill();
                        break;
                    case "1":
                        buyMiniMill();
                        break;
                }
                break;
        }
    }

    /**
     * Needs a chosen licence first; with usePayTypeDialog false it goes on to the password
     * purchase with dict id millsBuy.1.
     */
    private void buyStandardMill() {
        if (TextUtils.isEmpty(licenceNo)) {
            ToastUtil.showShortToast("请先选择开工证");
            return;
        }
        if (usePayTypeDialog) {
            showPayTypeDialog();
        } else {
            payAndBuy("millsBuy.1");
        }
    }

    /**
     * With a serial the mini purchase needs a licence and uses dict id millsBuy.2; without one,
     * the licence check waits until the real-name status returns.
     */
    private void buyMiniMill() {
        if (szSerialState == 1) { // 有SZ序列号
            if (TextUtils.isEmpty(licenceNo)) {
                ToastUtil.showShortToast("请先选择开工证");
                return;
            }
            payAndBuy("millsBuy.2");
        } else { // 没有SZ序列号
            getRealNameStatus();
        }
    }

    /**
     * Requires the logged-in user to have a transaction password; otherwise it offers
     * SetPayPassWordActivity. The entered password is sent as PayUtils.md5 of the input together
     * with dicId and licenceNo, and dicId also picks which success text is shown.
     */
    private void payAndBuy(final String dicId) {
        if (!MyApplication.getInstance().getLoginUser().istransaction()) {
            DialogUtils.newBuilder(context)
                    .setTitle("提示")
                    .setMessage("未设置交易密码,无法支付!")
                    .setPositiveButton("去设置", new DialogUtils.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(context, SetPayPassWordActivity.class);
                            // isxiugai is 1 when LoginHelper's user already has a transaction
                            // password, else 0.
                            int style = LoginHelper.getLoginUser().istransaction() ? 1 : 0;
                            intent.putExtra("isxiugai", style);
                            intent.putExtra("title", "设置交易密码");
                            startActivity(intent);
                        }
                    })
                    .setCancelText("稍候再说")
                    .show();
        } else {
            final PasswordInputFragment passwordDialog = new PasswordInputFragment();
            passwordDialog.show(getSupportFragmentManager(), "pay");
            passwordDialog.setListener(new PasswordInputFragment.OnPasswordInputListener() {
                @Override
                public void onPasswordInput(String pwd) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("dicId", dicId);
                    params.put("licenceNo", licenceNo);
                    params.put("payPwd", PayUtils.md5(pwd));
                    HttpUtil.postJson(context, "/buyVirtualMillsWithSZ/1.0/", params, new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // A dicId other than the two known ids gets no dialog on success.
                            switch (dicId) {
                                case "millsBuy.2"://下单成功
                                    showSuccessDialog("迷你矿工");
                                    break;
                                case "millsBuy.1":
                                    showSuccessDialog("标准矿工");
                                    break;
                            }
                        }

                        @Override
                        public void showError(String errorNo, String errorMsg) {
                            super.showError(errorNo, errorMsg);
                        }
                    });
                    // Runs right after the request is sent, before its response arrives, so the
                    // dialog closes whatever the outcome.
                    passwordDialog.dismiss();
                }
            });
        }
    }

    /**
     * Not cancelable, so the user must press the button. It then opens MinerActivity when the
     * screen was started with isShowResult, otherwise posts ConvertMinerEvent, and finishes in
     * both cases.
     */
    private void showSuccessDialog(String minerType) {
        DialogUtils.newBuilder(context)
                .setTitle("提示")
                .setMessage("恭喜您成功抢到一个" + minerType + "，次日0点开始采矿~")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogUtils.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        // 通知上级页面更新矿工列表
                        if (showResult) {
                            UiUtil.startActivity(context, MinerActivity.class);
                        } else {
                            EventBusUtils.post(new ConvertMinerEvent());
                        }
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // rbMini.isPressed() limits the reset to a real tap. When a non-VIP taps standard, the
        // code calls rbMini.setChecked(true), which fires this listener with the mini id while the
        // button is not pressed, so licenceType and licenceNo keep their values.
        rgMiner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_activity_convert_miner_mini://如果是迷你矿工，显示价格
                        if (rbMini.isPressed()) {
                            licenceType = "1";
                            tvMiniPrice.setVisibility(View.VISIBLE);
                            rgStandard.setVisibility(View.GONE);
                            licenceNo = "";//重置开工证信息
                            tvChoose.setText("未选择");
                            tvValidity.setText("暂无");
                        }
                        break;
                    case R.id.rb_activity_convert_miner_standard:
                        // Standard miners need VIP. Switching type clears licenceNo and the
                        // labels, so a licence must be picked again for the new type.
                        if (isVip()) {
                            licenceType = "0";
                            tvMiniPrice.setVisibility(View.GONE);
                            rgStandard.setVisibility(View.VISIBLE);
                            licenceNo = "";
                            tvChoose.setText("未选择");
                            tvValidity.setText("暂无");
                        } else {
                            rbMini.setChecked(true);
                            DialogUtils.newBuilder(context)
                                    .setMessage("仅VIP用户支持购买标准矿工")
                                    .setNegativeButton("取消", new DialogUtils.OnButtonClickListener() {
                                        @Override
                                        public void onClick() {
                                        }
                                    })
                                    .setPositiveButton("成为VIP", new DialogUtils.OnButtonClickListener() {
                                        @Override
                                        public void onClick() {
                                            UiUtil.startActivity(context, BuyVIPActivity.class);
                                        }
                                    })
                                    .show();
                        }
                        break;
                }
            }
        });
        rgStandard.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_activity_convert_miner_sz:
                        usePayTypeDialog = false;
                        break;
                }
            }
        });
    }

    /**
     * Any nonzero getIsVip value counts as VIP.
     */
    private boolean isVip() {
        return LoginHelper.getLoginUser().getIsVip() != 0;
    }

    /**
     * Each call inflates a new sheet and replaces payTypeDialog. The three pay rows share
     * payTypeListener, which records the choice, requests pay data and dismisses the sheet.
     */
    private void showPayTypeDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_pay_type, null);
        ViewDateUtil.findView(contentView, R.id.zhifubao_pay).setOnClickListener(payTypeListener);
        ViewDateUtil.findView(contentView, R.id.weixin_pay).setOnClickListener(payTypeListener);
        ViewDateUtil.findView(contentView, R.id.kuaiqian_pay).setOnClickListener(payTypeListener);
        payTypeDialog = new BottomSheetDialog(context);
        payTypeDialog.setContentView(contentView);
        payTypeDialog.show();

        ViewDateUtil.findView(contentView, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTypeDialog.dismiss();
            }
        });
    }

    /**
     * Receives the presenter's pay data and parses its signData field into the entity for the
     * chosen payType. Type 1 shows success through the PayUtils callback. Type 2 shows nothing
     * here; the only success hook for it in this class is wxPayReceiver. Type 7 opens
     * QuickPayActivity with request code 100, whose result onActivityResult checks. Parse errors
     * are caught and logged under "payment" and nothing is shown to the user.
     */
    @Override
    public void handlePayData(String objInfo) {
        try {
            if (payType == 1) {
                PayUtils.payAlipay(this, new Gson().fromJson(new JSONObject(objInfo).optString("signData"), new TypeToken<AliPayEntityV1>() {
                }.getType()), new PayUtils.PayCallback() {
                    @Override
                    public void onPaySuccess() {
                        showSuccessDialog("标准矿工");
                    }
                });
            } else if (payType == 2) {
                PayUtils.payWechat(this, new Gson().fromJson(new JSONObject(objInfo).optString(
                        "signData"), new TypeToken<PaySuccessEntity>() {
                }.getType()), "");
            } else if (payType == 7) {
                QuickPayEntity entity = new Gson().fromJson(new JSONObject(objInfo).optString("signData"), new TypeToken<QuickPayEntity>() {
                }.getType());
                Intent intent = new Intent(this, QuickPayActivity.class);
                intent.putExtra("urlParameter", PayUtils.buildQuickPayOrder(entity));
                startActivityForResult(intent, 100);
            }
        } catch (Exception e) {
            Logger.error("payment", e.getMessage());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on, and in both branches data is read without a null
        // check.
        if (resultCode == RESULT_OK) {
            if (requestCode == licenceRequestCode) {//从开工证列表页进入
                licenceNo = data.getStringExtra("licenceNo");
                tvChoose.setText("已选择");
                tvValidity.setText("25天");
            } else if (requestCode == 100 && data.getBooleanExtra("isOk", false)) {
                showSuccessDialog("标准矿工");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the chosen type as a string, for example 7 becomes "7", along with the current
     * licenceNo and the exchange dict id.
     */
    private class PayTypeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.zhifubao_pay) {
                payType = 1;
            } else if (view.getId() == R.id.weixin_pay) {
                payType = 2;
            } else if (view.getId() == R.id.kuaiqian_pay) {
                payType = 7;
            }
            ((ConvertMinerContract.IPresenter) presenter).requestPayData(licenceNo, payType + "", exchangeDicts.get(0).getDictId());
            // Dismissed after the request is started, so the sheet closes even while the pay data
            // is still loading.
            if (payTypeDialog != null && payTypeDialog.isShowing())
                payTypeDialog.dismiss();
        }
    }

    /**
     * Ignores the intent's contents; receiving the action is enough to show the standard-miner
     * success dialog.
     */
    BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showSuccessDialog("标准矿工");
        }
    };

    /**
     * Unregisters the receiver from initData and closes any open sheet. It then blanks the
     * WebView, clears its history, detaches it from its parent and destroys it before
     * super.onDestroy; an exception there is printed and does not stop super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (wxPayReceiver != null) {
            unregisterReceiver(wxPayReceiver);
        }
        if (payTypeDialog != null && payTypeDialog.isShowing()) {
            payTypeDialog.dismiss();
        }
        try {
            if (web != null) {
                web.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                web.clearHistory();
                ((ViewGroup) web.getParent()).removeView(web);
                web.destroy();
                web = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Free mini path. Status 1 buys with only licenceNo, without a dict id or password. Status 2
     * shows the server's solution text, statuses 3 and 4 offer RealNameActivity, and any other
     * status does nothing. The licence check happens only after status 1 returns, so a missing
     * licence still costs one request.
     */
    private void getRealNameStatus() {
        HttpUtil.postJson(context, "/getAuthStatus/1.0/", null, new ResponseCallback<RealNameStatusResponse>() {
            @Override
            public void onSuccess(RealNameStatusResponse response) {
                switch (response.getStatus()) {
                    case 1:
                        if (TextUtils.isEmpty(licenceNo)) {
                            ToastUtil.showShortToast("请先选择开工证");
                            return;
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("licenceNo", licenceNo);
                        HttpUtil.postJson(context, "/buyVirtualMillsWithSZ/1.0/", params, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                showSuccessDialog("迷你矿工");
                            }

                            @Override
                            public void showError(String errorNo, String errorMsg) {
                                super.showError(errorNo, errorMsg);
                            }
                        });
                        break;
                    case 2:
                        //弹框提示说明
                        DialogUtils.newBuilder(context).setTitle("提示").setMessage(response.getSolution())
                                .setCancelable(false)
                                .setSingleButton("确认").show();
                        break;

                    case 3:
                    case 4:
                        //弹框提示要实名认证
                        DialogUtils.newBuilder(context).setTitle("提示").setMessage(response.getSolution())
                                .setPositiveButton("实名认证", new DialogUtils.OnButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        //跳转实名认证页面
                                        UiUtil.startActivity(context, RealNameActivity.class);
                                    }
                                }).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * BaseActivity inflates this layout, and the view fields are bound against it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_convert_miner;
    }
}
