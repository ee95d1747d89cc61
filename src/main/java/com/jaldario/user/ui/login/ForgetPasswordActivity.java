/*
 * Resets a forgotten password through server round trips. A text watcher copies the phone, code
 * and password inputs into fields and enables the complete button only when all three are
 * non-empty. The get-code button sends an SMS request, and the complete button sends the new
 * password as an MD5 hash. ApiClient answers arrive in handleResponse, keyed by URL: a sent SMS
 * starts a 90-second countdown, a successful reset logs in with the same hash, and the login
 * answer finishes the screen with RESULT_OK. A filter limits the password box to letters and
 * digits.
 */
package com.jaldario.user.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.SharedPrefsUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity implements TextWatcher {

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
    @Bind(R.id.un_get_verification_code_btn)
    TextView mUnGetVerificationCodeBtn;
    @Bind(R.id.password_et)
    EditText mPasswordEt;
    /**
     * These cache the three inputs and are refreshed on every text change. They stay null until
     * the first edit, and the request methods read them rather than the views.
     */
    private String phoneNumber;
    private String verificationCode;
    private String password;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initToolbar();
        mPhoneNumberEt.addTextChangedListener(this);
        mVerificationCodeEt.addTextChangedListener(this);
        mPasswordEt.addTextChangedListener(this);
        // passwordFilter is a field initialiser, so it already exists when onCreate runs even
        // though it is declared further down.
        mPasswordEt.setFilters(new InputFilter[]{passwordFilter});

    }

    /**
     * Allows only digits and letters, matched case-insensitively by lowercasing the input. A
     * single typed character that is not allowed returns an empty string and is dropped. A longer
     * source such as pasted "Ab-1" is rebuilt as "Ab1". An allowed single character, or the empty
     * source of a deletion (indexOf of an empty string is 0), returns null, which keeps the change
     * as typed.
     */
    InputFilter passwordFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int arg1, int arg2,
                                   Spanned arg3, int arg4, int arg5) {
            String pattern = "1234567890qwertyuiopasdfghjklzxcvbnm";
            if (source.length() <= 1 && pattern.indexOf(source.toString().toLowerCase()) < 0) {
                return "";
            } else {
                if (source.length() > 1) {
                    String str = "";
                    char[] ch2 = source.toString().toCharArray();
                    for (char aCh2 : ch2) {
                        String s = String.valueOf(aCh2);
                        if (pattern.indexOf(s.toLowerCase()) < 0) {
                            continue;
                        }
                        str = str + s;
                    }
                    return str;
                } else {
                    return null;
                }
            }
        }
    };
    /**
     * Counts down 90 seconds in one-second ticks on the un_get button; for example, 45,300 ms left
     * shows 45 followed by the seconds unit. When the count ends, the get-code button is swapped
     * back in.
     */
    CountDownTimer countDownTimer = new CountDownTimer(90000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mUnGetVerificationCodeBtn.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mUnGetVerificationCodeBtn.setVisibility(View.GONE);
            mGetVerificationCodeBtn.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling first stops pending ticks from writing to the views of a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void initToolbar() {
        mTitleTv.setText(R.string.retrieve_password);

        mToolbar.setNavigationIcon(R.drawable.back);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.get_verification_code_btn, R.id.complete_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_verification_code_btn:
                // phoneNumber is filled by the text watcher, so an untouched field is null here
                // and TextUtils.isEmpty still catches it.
                if (TextUtils.isEmpty(phoneNumber)) {
                    UiUtil.showToast(this, "手机号码不能为空");
                    return;
                }
                sendVerificationCode();
                break;
            case R.id.complete_btn:
                submitNewPassword();
                break;
        }
    }

    /**
     * Runs on every keystroke in any of the three fields. Values are trimmed, so input of only
     * spaces counts as empty and keeps the complete button disabled.
     */
    public void sendLocationBroadcast() {
        phoneNumber = mPhoneNumberEt.getText().toString().trim();
        verificationCode = mVerificationCodeEt.getText().toString().trim();
        password = mPasswordEt.getText().toString().trim();

        boolean isValid = !"".equals(phoneNumber) && !"".equals(verificationCode) && !"".equals(password);

        findViewById(R.id.complete_btn).setEnabled(isValid);
    }

    public void sendVerificationCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("type", "2");
        ApiClient.request(this, "/smsSend/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        String toast = "";
        // Status 0 means success; otherwise the server's message is shown and no URL-specific step
        // runs.
        if (result.status == 0) {
            if (result.url.equals("/smsSend/1.0/")) {
                toast = "短信验证码已发送，请注意查收!";
                 mGetVerificationCodeBtn.setVisibility(View.GONE);
                 mUnGetVerificationCodeBtn.setVisibility(View.VISIBLE);
                countDownTimer.start();
            } else if (result.url.equals("/usModifyPwd/1.0/")) {
                toast = "密码重置成功";
                // The reset clears the stored currentPassword before logging in with the new hash.
                SharedPrefsUtils.putValue((Context) this, "currentPassword", (Object) "");
                login(phoneNumber, PayUtils.md5(password));
            } else if (result.url.equals("/usLogin/1.0/")) {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            toast = result.msg;
        }
        if (!TextUtils.isEmpty(toast)) {
            UiUtil.showToast(this, toast);
        }

        super.handleResponse(result);
    }


    public void submitNewPassword() {
        // The cached password is checked before anything is sent; the hint asks for 6 to 16
        // characters mixing digits and letters.
        if (!StringFormatUtil.isValidPassword(password)) {
            UiUtil.showToast(this, "请输入6~16位包含数字和字母组成的新密码!");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", phoneNumber);
        params.put("type", "2");
        params.put("verificationCode", verificationCode);
        params.put("passwordNew", PayUtils.md5(password));

        ApiClient.request(this, "/usModifyPwd/1.0/", 1, params);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        sendLocationBroadcast();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
