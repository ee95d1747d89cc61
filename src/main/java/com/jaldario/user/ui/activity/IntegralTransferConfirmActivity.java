/*
 * Confirms a points transfer, either member to member or to a merchant, and submits it. onCreate
 * reads the amounts, target id and phone number from intent extras and fills in the summary. The
 * next button checks that a transaction password exists and asks for it in a popup; payCallback
 * then disables the button, shows a loading dialog and sends the request. handleResponse matches
 * the returned url to the branch that sent it, then opens the success screen with the server's
 * details, returns result code 1001 and closes; on failure it toasts the message and re-enables
 * the button.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.ui.my.PasswordManagerActivity;
import com.jaldario.user.ui.my.userinfo.RealNameActivity;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.LoadingDialog;
import com.jaldario.user.utils.FullWidthPopupWindow;
import com.jaldario.user.utils.ApiClient;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class IntegralTransferConfirmActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title_tv)
    TextView tvTitle;
    @Bind(R.id.jifen_transfer_count)
    TextView jifenTransferCount;
    @Bind(R.id.jifen_transfer_time)
    TextView jifenTransferTime;
    @Bind(R.id.jifen_transfer_number)
    TextView jifenTransferNumber;
    @Bind(R.id.jifen_transfer_detail_count)
    TextView jifenTransferDetailCount;
    @Bind(R.id.jifen_transfer_get)
    TextView jifenTransferGet;
    @Bind(R.id.next_btn)
    TextView nextBtn;
    /**
     * Outgoing amount as a string; it is formatted for display and sent as transferOutValue or as
     * amount, depending on the branch.
     */
    private String jifenPrice="";
    private boolean isTransfer=true; //true 会员互转   false商家转让
    /**
     * Target id, sent as transferUserId for members and as sellerId for merchants.
     */
    private String transferUserId="";
    private String transferInValue="";
    /**
     * Read from extras only when isTransfer is false; it stays "" for member transfers, where it
     * is not sent.
     */
    private String score="";
    private String userNumber="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_transfer_confirm);
        ButterKnife.bind(this);
        tvTitle.setText("积分转让");
        toolbar.setNavigationIcon(R.drawable.back);
        jifenPrice = getIntent().getStringExtra("jifenPrice");
        transferUserId=getIntent().getStringExtra("transferUserId");
        transferInValue=getIntent().getStringExtra("transferInValue");
        // The default of true means a caller that omits the flag gets a member transfer.
        isTransfer    =getIntent().getBooleanExtra("isTransfer",true);
        if(!isTransfer){
            score=getIntent().getStringExtra("score");
        }
        jifenTransferCount.setText(String.format("-%s", StringFormatUtil.formatMoney(jifenPrice)));
        // Shows the current device time; the success screen shows the server's transferTime
        // instead.
        jifenTransferTime.setText(AppConfig.dateTimeFormat.format(new Date()));
        userNumber = getIntent().getStringExtra("userNumber");
        // Masks the characters at indexes 3 to 6, so userNumber needs at least 11 characters; e.g.
        // "12345678901" shows as "123****8901".
        String hideMobile = userNumber.substring(0, 3) + "****" + userNumber.substring(7, 11);
        jifenTransferNumber.setText(hideMobile);
        jifenTransferDetailCount.setText(String.format("%s积分", StringFormatUtil.formatMoney(jifenPrice)));
        jifenTransferGet.setText(String.format("%s积分", StringFormatUtil.formatMoney(transferInValue)));

    }

    @OnClick(R.id.next_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // Without a transaction password no popup is shown; instead the dialog offers to
                // open password setup.
                if (!MyApplication.getInstance().getLoginUser().istransaction()) {
                    showVerifyDialog("未设置交易密码,无法支付!", "去设置", true);
                } else {
                    PopupHelper.showPasswordPopupWithTip(this, payCallback, "积分支付", true,jifenPrice);
                }
                break;
        }
    }

    /**
     * Invoked by the password popup with the text the user entered.
     */
    PopupHelper.PasswordCallback payCallback = new PopupHelper.PasswordCallback() {

        @Override
        public void onPasswordEntered(String password, FullWidthPopupWindow popup) {
            // The button is disabled before sending so a second tap cannot submit the same
            // transfer twice; only the failure branch of handleResponse enables it again.
            nextBtn.setEnabled(false);
            loadingDialog3 = new LoadingDialog(IntegralTransferConfirmActivity.this);
            loadingDialog3.show();
            downloadApk(password);
        }
    };

    public void showVerifyDialog(String content, String confirmStr, final boolean toPassword) {

        PopupHelper.showConfirmDialog(this, "提示", content, confirmStr, "稍候再说", null, new PopupHelper.DialogCallback() {
            @Override
            public void onResult(int confirmWhich, Object object) {
                // 1 is the confirm choice; any other value does nothing here.
                if (confirmWhich == 1) {
                    Intent intent = new Intent();
                    // toPassword picks the password manager, opened with index 1, over the
                    // real-name screen.
                    if (toPassword) {
                        intent.setClass(IntegralTransferConfirmActivity.this, PasswordManagerActivity.class);
                        intent.putExtra("index", 1);
                    } else {
                        intent.setClass(IntegralTransferConfirmActivity.this, RealNameActivity.class);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Created anew on each password entry and shared with handleResponse, which dismisses it.
     */
    private LoadingDialog loadingDialog3;



    /**
     * Sends the transfer, with the password MD5-hashed before it goes into the form. The two
     * branches use different endpoints and field names for the same values; e.g. jifenPrice goes
     * out as transferOutValue for members and as amount for merchants.
     */
    private void downloadApk(String password) {
        if(isTransfer){
            HashMap<String, String> data = new HashMap<>();
            data.put("password", PayUtils.md5(password));
            data.put("transferUserId", transferUserId);
            data.put("transferInValue", transferInValue);
            data.put("transferOutValue", jifenPrice);
            data.put("userType", "1");
            // This path must match the string compared in handleResponse, or a successful response
            // falls through both branches and the screen stays open.
            String url = "/integralTransfer/1.0/";
            ApiClient.request(this, url, 1, data);

        }else {
            HashMap<String, String> data = new HashMap<>();
            data.put("password",PayUtils.md5(password));
            data.put("sellerId",transferUserId);
            data.put("sellerMobile",userNumber);
            data.put("score",score);
            data.put("transAmount",transferInValue);
            data.put("amount",jifenPrice);
            String url = "/serllerTransfer/1.0/";
            ApiClient.request(this, url, 1, data);
        }

    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.status == 0) {
            if(result.url.equals("/integralTransfer/1.0/")){
                 //会员转
                try {
                    // Both endpoints are read for the same fields, so the success screen gets the
                    // same extras either way. A parse failure still counts as a completed transfer,
                    // so the user is told and this screen closes.
                    JSONObject data = new JSONObject(result.data);
                    Intent intent = new Intent(this, IntegralTransferSuccessActivity.class);
                    intent.putExtra("outJiFen", jifenPrice);
                    intent.putExtra("date", data.optString("transferTime"));
                    intent.putExtra("number", data.optString("targetUserName"));
                    intent.putExtra("inJiFen", data.optString("amount"));
                    intent.putExtra("orderNo", data.optString("transferNo"));
                    startActivity(intent);
                    // The caller receives 1001 on both the parsed path and the fallback path.
                    setResult(1001);
                    finish();
                }catch (Exception e){
                    Log.e("/integralTransfer/1.0/",e.getMessage());
                    UiUtil.showToast(this, "转让成功");
                    setResult(1001);
                    finish();
                }
             }else if(result.url.equals("/serllerTransfer/1.0/")){
                //商家转
                try {
                    JSONObject data = new JSONObject(result.data);
                    Intent intent = new Intent(this, IntegralTransferSuccessActivity.class);
                    intent.putExtra("outJiFen", jifenPrice);
                    intent.putExtra("date", data.optString("transferTime"));
                    intent.putExtra("number", data.optString("targetUserName"));
                    intent.putExtra("inJiFen", data.optString("amount"));
                    intent.putExtra("orderNo", data.optString("transferNo"));
                    startActivity(intent);
                    setResult(1001);
                    finish();
                }catch (Exception e){
                   Log.e("/serllerTransfer/1.0/",e.getMessage());
                    UiUtil.showToast(this, "转让成功");
                    setResult(1001);
                    finish();
                }
            }
        } else {
            UiUtil.showToast(this, result.msg);

            // The button is re-enabled only here, so the user can retry after a failed request.
            nextBtn.setEnabled(true);
        }
        // Runs after whichever branch ran, so the loading dialog that payCallback showed is closed
        // on success and on failure.
        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
        super.handleResponse(result);
    }
}
