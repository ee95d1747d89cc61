/*
 * Runs the phone registration screen: the user enters a phone number, requests an SMS code, enters
 * the code, a password and an optional invite code, ticks the agreement box and submits. Requests
 * go out through ApiClient.request, and each result comes back through handleResponse, which
 * dispatches on the response url. A successful SMS send starts a 90 second countdown on the code
 * button, a successful registration calls the inherited login method, and a successful login sets
 * RESULT_OK and closes the screen. The isLogin intent flag decides whether leaving for the login
 * screen starts LoginActivity or only finishes.
 */
package com.jaldario.user.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.ui.activity.H5TopIcActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.TextInputFilters;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.phone_number_et)
    EditText mPhoneNumberEt;
    @Bind(R.id.verification_code_et)
    EditText mVerificationCodeEt;
    @Bind(R.id.get_verification_code_btn)
    TextView mGetVerificationCodeBtn;
    @Bind(R.id.password_et)
    EditText mPasswordEt;
    @Bind(R.id.invite_code_et)
    EditText inviteCodeEt;
    @Bind(R.id.bank_add_check)
    CheckBox bankAddCheck;
    @Bind(R.id.register_btn)
    TextView mRegisterBtn;
    @Bind(R.id.login_show_password)
    ImageView loginShowPassword;
    /**
     * Overwritten in onCreate from the "isLogin" extra, which also defaults to true; when it is
     * false, goToLogin starts LoginActivity before finishing.
     */
    private boolean isLogin = true;
    /**
     * When true, the next tap on the eye icon shows the password as plain text; when false, the
     * next tap masks it again.
     */
    private boolean passwordVisible = true;
    /**
     * Created anew on each successful SMS send and cancelled in onDestroy; stays null if no code
     * was ever sent.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initViews, which uses the bound widget fields.
        ButterKnife.bind(this);
        initViews();
        isLogin = getIntent().getBooleanExtra("isLogin", true);
        // An invite code passed as the "spadCode" extra prefills the invite field.
        if (getIntent().hasExtra("spadCode"))
            inviteCodeEt.setText(getIntent().getStringExtra("spadCode"));
    }

    private void initViews() {
        mTitleTv.setText(R.string.register);
        mToolbar.setNavigationIcon(R.drawable.back);
        // Restricts the phone field to digits as the user types.
        mPhoneNumberEt.setFilters(new InputFilter[]{TextInputFilters.digitsFilter()});
        // Only a checkbox change calls updateRegisterButton within this class; editing the text
        // fields does not.
        bankAddCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateRegisterButton();
            }
        });
    }

    @OnClick({R.id.get_verification_code_btn, R.id.register_btn,R.id.to_login, R.id.yingsi_agreement, R.id.bank_add_agreement,R.id.login_show_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_verification_code_btn:
                // Only emptiness after trimming is checked here; sendSmsCode then reads the field
                // again without trimming.
                if ("".equals(mPhoneNumberEt.getText().toString().trim())) {
                    UiUtil.showToast(this, "手机号不能为空");
                    return;
                }
                sendSmsCode();
                break;
            case R.id.register_btn:
                // Checks run in order: empty, inner space, then format. Because of the trim, "
                // abc123 " becomes "abc123" and passes the space check, while "ab c123" is
                // rejected.
                String pwd = mPasswordEt.getText().toString().trim();
                if ("".equals(pwd)) {
                    UiUtil.showToast(this, "密码不能为空");
                    return;
                }
                if (pwd.contains(" ")) {
                    UiUtil.showToast(this, "存在特殊字符,请修改后重试!");
                    return;
                }
                if (!StringFormatUtil.isValidPassword(pwd)) {
                    UiUtil.showToast(this, "请输入6~16位包含数字和字母组成的新密码!");
                    return;
                }
                // Despite its name, this sends the registration request.
                sendLocationBroadcast();
                break;
            case R.id.to_login:
                goToLogin();
                break;
            case R.id.login_show_password:
                if (passwordVisible) {
                    mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    loginShowPassword.setImageResource(R.drawable.password_show);
                    passwordVisible = false;
                } else {
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    loginShowPassword.setImageResource(R.drawable.password_hide);
                    passwordVisible = true;
                }
                break;
            case R.id.yingsi_agreement:
                Intent intent = new Intent(RegisterActivity.this, H5TopIcActivity.class);
                intent.putExtra("url", "https://app.example/view/apphelp/privacy.html");
                intent.putExtra("title", "用户隐私政策");
                startActivity(intent);
                // Opening either agreement page also ticks the box, and the check listener then
                // recomputes the register button state.
                bankAddCheck.setChecked(true);
                break;
            case R.id.bank_add_agreement:
                Intent intent1 = new Intent(RegisterActivity.this, H5TopIcActivity.class);
                intent1.putExtra("url", "https://app.example/view/apphelp/userAgreement0613.html");
                intent1.putExtra("title", "用户注册协议");
                startActivity(intent1);
                bankAddCheck.setChecked(true);
                break;
        }
    }

    /**
     * Builds the registration parameters: the password is trimmed and sent only as its md5 hash,
     * userType is fixed to "1", and spreadCode is added only when the invite field is non-empty.
     */
    public void sendLocationBroadcast() {
        String username = mPhoneNumberEt.getText().toString().trim();
        String code = mVerificationCodeEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        // The invite code is not trimmed, so a field holding only spaces is still sent as
        // spreadCode.
        String spadCode = inviteCodeEt.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("userName", username);
        params.put("verificationCode", code);
        params.put("userPwd", PayUtils.md5(password));
        params.put("userType", "1");
        if (!TextUtils.isEmpty(spadCode)) {
            params.put("spreadCode", spadCode);
        }
        ApiClient.request(this, "/usRegist/1.0/", 1, params);
    }

    public void goToLogin() {
        // With the default isLogin of true this only closes the screen.
        if (!isLogin) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }

    /**
     * Enables the register button only when code and password are non-empty and the agreement box
     * is checked. For example, with phone "138", code "1234", password "abc123" and the box
     * unchecked, it disables the button.
     */
    public void updateRegisterButton() {
        String username = mPhoneNumberEt.getText().toString().trim();
        String code = mVerificationCodeEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        // Without a phone number the button keeps its current state
        if ("".equals(username)) {
            // An empty phone number returns before any setEnabled call, so the button keeps
            // whatever state it had.
            return;
        }
        if ("".equals(code) || "".equals(password) || !bankAddCheck.isChecked()) {
            mRegisterBtn.setEnabled(false);
        } else {
            mRegisterBtn.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child screen started with request code 1001 that reports RESULT_OK passes RESULT_OK on
        // to this screen's caller and closes it; super is still called in every case.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode() {
        // The raw, untrimmed field text is sent as mobile with type "1".
        String mobile = mPhoneNumberEt.getText().toString();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("type", "1");
        ApiClient.request(this, "/smsSend/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result response) {
        if (response.status == 0) {
            if (response.url.equals("/smsSend/1.0/")) {
                // Counts down 90 000 ms in 1 000 ms steps. onTick shows the whole seconds left (89
                // 500 ms gives 89) and keeps the button disabled, and onFinish restores the label,
                // colour and enabled state.
                mCountDownTimer = new CountDownTimer(1000 * 90, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mGetVerificationCodeBtn.setText(millisUntilFinished / 1000 + "秒以后重发");
                        mGetVerificationCodeBtn.setTextColor(getResources().getColor(R.color.text_color_grade3));
                        mGetVerificationCodeBtn.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        mGetVerificationCodeBtn.setText("发送验证码");
                        mGetVerificationCodeBtn.setTextColor(getResources().getColor(R.color.colorAccent));
                        mGetVerificationCodeBtn.setEnabled(true);
                    }
                };
                mCountDownTimer.start();
                ToastUtil.showShortToast("短信验证码已发送,请注意查收!");
            } else if (response.url.equals("/usRegist/1.0/")) {
                // String.valueOf turns a missing map entry into the text "null", so login still
                // receives two strings.
                login(String.valueOf(response.params.get("userName")),
                        String.valueOf(response.params.get("userPwd")));
                ToastUtil.showShortToast("注册成功");
            } else if (response.url.equals("/usLogin/1.0/")) {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // Any non-zero status, for any url, only shows the server message.
            UiUtil.showToast(this, response.msg);
        }
        // The base class sees every response after the url-specific handling above.
        super.handleResponse(response);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the screen is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation icon arrives as android.R.id.home and closes the screen; other
        // items go to the superclass unchanged.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
