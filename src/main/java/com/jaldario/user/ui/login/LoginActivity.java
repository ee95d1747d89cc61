/*
 * Runs the login screen, where the user enters a phone number and password. The login button stays
 * disabled until both fields hold non-blank text. A tap checks the input and posts a login request
 * through ApiClient. handleResponse takes the reply: on success it saves the phone number, the
 * user and, optionally, the password, then closes with RESULT_OK; a status of -5 offers a jump to
 * password recovery. The register and forgot-password screens are opened for a result, and an OK
 * result from either also closes this screen. onCreate reads the saved phone and password back
 * into the fields.
 */
package com.jaldario.user.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.login.LoginChecker;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.utils.IpUtils;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.PushAliasUtils;
import com.jaldario.user.utils.SharedPrefsUtils;
import com.jaldario.user.utils.TextInputFilters;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.title_tv)
    TextView mTitleTv;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.phone_number_et)
    EditText mPhoneNumberEt;
    @Bind(R.id.password_et)
    EditText mPasswordEt;
    @Bind(R.id.login_btn)
    TextView mLoginBtn;
    @Bind(R.id.register_account_tv)
    TextView mRegisterAccountTv;
    @Bind(R.id.forget_password_tv)
    TextView mForgetPasswordTv;


    /**
     * Shared by the register and forgot-password launches, including the one from the
     * wrong-password dialog, so onActivityResult cannot tell which screen returned.
     */
    public final static int REQUEST_CODE = 1000;
    @Bind(R.id.login_show_password)
    ImageView loginShowPassword;

    private boolean passwordHidden = true;//默认隐藏密码
    @Bind(R.id.views_line)
    View viewsLine;
    @Bind(R.id.bank_add_check)
    CheckBox bankAddCheck;
    @Bind(R.id.not_account_tv)
    TextView notAccountTv;

    /**
     * Starts true and changes only when the checkbox is toggled; handleResponse reads it to choose
     * between saving the password and blanking the stored one.
     */
    private boolean rememberPassword = true;//是否记住密码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initTitleBar();

        // The watchers are attached before the saved values are written into the fields below, so
        // setText runs onTextChanged and the button's enabled state matches the pre-filled text.
        mPhoneNumberEt.addTextChangedListener(this);
        mPasswordEt.addTextChangedListener(this);

        // Only the password field gets these filters; the phone field accepts any input.
        mPasswordEt.setFilters(new InputFilter[]{TextInputFilters.noSpaceFilter(), TextInputFilters.removeEmojiFilter()});


        // Reads back the two keys that handleResponse writes after a successful login.
        String currentPhone = String.valueOf(SharedPrefsUtils.getValue(this, "currentPhone",""));
        String currentPassword = String.valueOf(SharedPrefsUtils.getValue(this, "currentPassword",""));
        mPhoneNumberEt.setText(currentPhone);
        mPasswordEt.setText(currentPassword);

        bankAddCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rememberPassword = isChecked;
            }
        });
    }

    private void initTitleBar() {
        mTitleTv.setText(R.string.login);
        mToolbar.setNavigationIcon(R.drawable.back);
    }


    @OnClick({R.id.login_btn, R.id.register_account_tv, R.id.forget_password_tv,R.id.login_show_password})
    public void onClick(View view) {
        // All four clickable views share this handler, and the branch is chosen by view id.
        switch (view.getId()) {
            case R.id.login_btn:

                sendLocationBroadcast();
                break;
            case R.id.register_account_tv:
                Intent i2Register = new Intent(this, RegisterActivity.class);
                i2Register.putExtra("isLogin",true);
                this.startActivityForResult(i2Register, REQUEST_CODE);
                break;
            case R.id.forget_password_tv:
                Intent i2Forget = new Intent(this, ForgetPasswordActivity.class);
                this.startActivityForResult(i2Forget, REQUEST_CODE);
                break;

            case R.id.login_show_password:
                // Flips between plain and masked display. From the default hidden state, a tap
                // switches to HideReturnsTransformationMethod so the text is readable, shows the
                // password_show icon and sets the flag to false; the next tap restores masking and
                // the password_hide icon.
                if (passwordHidden) {
                    mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    loginShowPassword.setImageResource(R.drawable.password_show);
                    passwordHidden = false;
                } else {
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    loginShowPassword.setImageResource(R.drawable.password_hide);
                    passwordHidden = true;
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_CODE closes this screen; backing out of registration or
        // recovery leaves the login form in place.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            finish();
        }
    }


    public void sendLocationBroadcast() {
        // Both values are trimmed, so a field holding only spaces counts as empty, the same rule
        // updateLoginButtonState uses.
        String currentPhone = mPhoneNumberEt.getText().toString().trim();
        String currentPassword = mPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(currentPhone)) {
            UiUtil.showToast(this, "请输入用户名!");
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            UiUtil.showToast(this, "请输入密码!");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", currentPhone);
        // The password is passed through PayUtils.md5 before sending, while the phone number goes
        // as trimmed text.
        params.put("userPwd", PayUtils.md5(currentPassword));
        params.put("ipConfig", IpUtils.getIpConfig(this));
        // Location comes from the shared AppConfig.myPointCurrent. When that has not been set, all
        // three location keys are still sent, with empty strings, rather than left out.
        if (AppConfig.myPointCurrent != null) {
            params.put("loginAddress", AppConfig.myPointCurrent.getCityName());
            params.put("lng", AppConfig.myPointCurrent.getLongitude() + "");
            params.put("lat", AppConfig.myPointCurrent.getLatitude() + "");
        } else {
            params.put("loginAddress", "");
            params.put("lng", "");
            params.put("lat", "");
        }
        // The reply is handled in handleResponse, which compares result.url against this same
        // path.
        ApiClient.request(this, "/usLogin/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Status 0 is acted on only for the login path and only when the body parses to a
        // UserResponse; a null parse shows a retry toast instead of logging in.
        if (result.status == 0) {
            if (result.url.equals("/usLogin/1.0/")) {
                UserResponse data = GsonUtils.fromJson(result.data, UserResponse.class);
                if (data != null) {

                    LoginChecker.getInstance().onModeChanged(1);
                    // Stores the userName from result.params, the same key sendLocationBroadcast
                    // puts in the request, which onCreate later reads back into the phone field.
                    SharedPrefsUtils.putValue(this,"currentPhone",result.params.get("userName").toString());
                    if (rememberPassword){
                        SharedPrefsUtils.putValue(this,"currentPassword",UiUtil.getText(mPasswordEt));
                    } else {
                        SharedPrefsUtils.putValue(this,"currentPassword","");
                    }
                    LoginHelper.saveLoginUser(data);

                    PushAliasUtils.setAlias(data.getUserId());

                    result.url = "";
                    // RESULT_OK tells the screen that started this one for a result that the login
                    // succeeded.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    UiUtil.showToast(this, "数据错误，请重试!");
                }
            }
        } else if(result.status == -5){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("账号或密码错误")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("找回密码", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which) {
                            Intent i2Forget = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                            startActivityForResult(i2Forget, REQUEST_CODE);
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else {
            // Any other non-zero status just shows the server's message, and the form stays open.
            UiUtil.showToast(this, result.msg);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so a change in either one re-evaluates the button.
        updateLoginButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void updateLoginButtonState() {
        String phoneNumber = mPhoneNumberEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        // Example: phone "138" with password "   " trims to an empty password, so the button stays
        // disabled.
        boolean isLoginButtonEnabled = !"".equals(phoneNumber) && !"".equals(password);
        mLoginBtn.setEnabled(isLoginButtonEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's back arrow arrives as android.R.id.home. The activity finishes, and the
        // item is still passed on to the superclass.
        if (i == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
