/*
 * Resets the logged-in user's trade password using an SMS verification code. Requesting a code
 * sends the stored mobile number to the SMS service, and a successful reply starts a 90-second
 * countdown that disables the send view. Submitting validates the two password fields, then posts
 * the mobile number, the MD5 of the new password and the typed code to the password-change
 * service. handleResponse tells the two replies apart by their url; on a successful change it
 * returns RESULT_OK and finishes.
 */
package com.jaldario.user.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

public class ForgetTradePasswordActivity extends BaseActivity {

    /**
     * Read once in initView from the application's logged-in user. When it is null, no code
     * request is sent.
     */
    private UserResponse userInfo;

    @Bind(R.id.forget_set_trade_password)
    EditText forgetSetTradePassword;
    @Bind(R.id.forget_set_trade_password_confirm)
    EditText forgetSetTradePasswordConfirm;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.get_captcha_send_message)
    TextView getCaptchaSendMessage;
    @Bind(R.id.trade_btn)
    TextView tradeBtn;
    @Bind(R.id.get_captcha_text)
    EditText getCaptchaText;


    /**
     * validateInput fills tradePassword and confirmPassword, and submitTradePassword reads them,
     * so validation must run first.
     */
    private String tradePassword = "";
    private String confirmPassword = "";
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_trade_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        titleTv.setText("忘记交易密码");
        toolbar.setNavigationIcon(R.drawable.back);
        userInfo = MyApplication.getInstance().getLoginUser();
    }

    @OnClick({R.id.get_captcha_send_message, R.id.trade_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_captcha_send_message:
                sendLocationBroadcast();
                break;

            case R.id.trade_btn:
                // validateInput returns true when it finds an error, so the negation means only
                // valid input is submitted.
                if (!validateInput()) {
                    submitTradePassword();
                }
                break;
        }
    }

    // 请求发送短信验证码
    public void sendLocationBroadcast() {

        if (userInfo == null)
            return;

        String mobile = userInfo.getMobile();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        // The same type value "4" is also sent with the password change in submitTradePassword.
        params.put("type", "4");
        ApiClient.request(this, "/smsSend/1.0/", 1,
                params);

    }

    // 检测输入的合法性，有错误时提示并返回 true
    private boolean validateInput() {
        // The checks run in order and only the first failure is shown: empty password, empty
        // confirmation, length other than six, then a mismatch. For example, "12345" entered twice
        // fails on length.
        String msg = null;
        tradePassword = forgetSetTradePassword.getText().toString().trim();
        confirmPassword = forgetSetTradePasswordConfirm.getText().toString().trim();
        if ("".equals(tradePassword)) {
            msg = "请输入交易密码";
        } else if (("").equals(confirmPassword)) {
            msg = "请再次输入交易密码";
        } else if (tradePassword.trim().length() != 6) {
            msg = "请输入6位交易密码";
        } else if (!tradePassword.equals(confirmPassword)) {
            msg = "两次输入的交易密码不一样";
        }
        if (msg != null) {
            UiUtil.showToast(ForgetTradePasswordActivity.this, msg);
            return true;
        }
        return false;
    }

    /**
     * 提交
     */
    private void submitTradePassword() {

        String msg = getCaptchaText.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userInfo.getMobile());
        // Only the confirmation is hashed, since validateInput has already checked that it equals
        // tradePassword.
        params.put("passwordNew", PayUtils.md5(confirmPassword));
        params.put("type", "4");
        params.put("verificationCode", msg);
        ApiClient.request(ForgetTradePasswordActivity.this, "/usModifyPwd/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result res) {
        if (res.status == 0) {
            if (res.url.equals("/smsSend/1.0/")) {  // 验证码
                // The timer runs 90000 ms with 1000 ms ticks. The label counts down from about 90
                // seconds, and the view stays disabled until onFinish re-enables it.
                countDownTimer = new CountDownTimer(90 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        getCaptchaSendMessage.setText(millisUntilFinished / 1000 + "秒以后重发");
                        getCaptchaSendMessage.setTextColor(getResources().getColor(R.color.text_color_grade3));
                        getCaptchaSendMessage.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        getCaptchaSendMessage.setText("发送验证码");
                        getCaptchaSendMessage.setTextColor(getResources().getColor(R.color.colorAccent));
                        getCaptchaSendMessage.setEnabled(true);
                    }
                }.start();
                UiUtil.showToast(ForgetTradePasswordActivity.this, "短信验证码已发送,请注意查收!");
            } else if (res.url.equals("/usModifyPwd/1.0/")) {
                UiUtil.showToast(ForgetTradePasswordActivity.this, "设置成功!");
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // A failure from either request shows the server message; the countdown does not start
            // and the screen stays open.
            UiUtil.showToast(ForgetTradePasswordActivity.this, res.msg);
        }
        super.handleResponse(res);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any further ticks from updating the send view once the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
