/*
 * Runs the password-change screen, where the user types the old password and the new one twice.
 * One shared filter limits all three fields to letters and digits. A tap on submit first runs
 * sendLocationBroadcast, which validates the fields and caches their trimmed values. onClick then
 * checks that the two new entries match, and submitModifyPassword sends both passwords through
 * PayUtils.md5 to the server. handleResponse finishes the screen on success; otherwise it shows
 * the server's message so the user can retry.
 */
package com.jaldario.user.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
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
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

public class ModifyLoginPasswordActivity extends BaseActivity {
    @Bind(R.id.modify_password_old_password)
    EditText mModifyPasswordOldPassword;
    @Bind(R.id.modify_password_new_password)
    EditText mModifyPasswordNewPassword;
    @Bind(R.id.modify_password_new_password_confirm)
    EditText mModifyPasswordNewPasswordConfirm;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.views_line)
    View viewsLine;
    public final static int REQUEST_CODE = 1;
    /**
     * These are filled by sendLocationBroadcast and read by onClick and submitModifyPassword, so
     * validation must run before submitting.
     */
    private String oldPassword;
    private String newPassword;
    private String newPasswordConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_login_password);

        ButterKnife.bind(this);

        // The title text comes from the launching intent's "title" extra.
        titleTv.setText(getIntent().getStringExtra("title"));

        // One filter instance serves all three fields. It is created as a field initializer, so it
        // already exists when onCreate runs.
        mModifyPasswordOldPassword.setFilters(new InputFilter[]{alphanumericFilter});
        mModifyPasswordNewPassword.setFilters(new InputFilter[]{alphanumericFilter});
        mModifyPasswordNewPasswordConfirm.setFilters(new InputFilter[]{alphanumericFilter});

        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lets only letters and digits through.
     */
    InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An InputFilter returns null to accept the input as is, or a replacement to change
            // it. A single character is lowercased and looked up: typing "A" finds "a" and is
            // accepted unchanged, while "@" becomes "". An empty source, as when deleting, matches
            // at index 0 and falls through to null, so deletions go through.
            if (source.length() <= 1 && "1234567890qwertyuiopasdfghjklzxcvbnm".indexOf(source.toString().toLowerCase()) < 0) {
                return "";
            }
            else if(source.length() > 1) {
                String fitlerStr = "";
                char[] cs = source.toString().toCharArray();
                for (int i = 0; i < cs.length; i++) {
                    String str = String.valueOf(cs[i]);
                    if ("1234567890qwertyuiopasdfghjklzxcvbnm".indexOf(str.toLowerCase()) >= 0) {
                        fitlerStr += str;
                    }
                }
                return fitlerStr;
            }
            else return null;
        }
    };

    /**
     * Reads the three password fields and checks that they are filled in and the new password is valid.
     */
    public boolean sendLocationBroadcast() {

        oldPassword = mModifyPasswordOldPassword.getText().toString().trim();
        newPassword = mModifyPasswordNewPassword.getText().toString().trim();
        newPasswordConfirm = mModifyPasswordNewPasswordConfirm.getText().toString().trim();
        // The checks run in order and stop at the first failure, each with its own toast. Only the
        // new password goes through isValidPassword, and the match with the confirmation is left
        // to onClick.
        if ("".equals(oldPassword) ) {
            UiUtil.showToast(this,"原密码不能为空");
            return false;
        }

        if ("".equals(newPassword) ) {
            UiUtil.showToast(this,"新密码不能为空");
            return false;
        }
        if ("".equals(newPasswordConfirm) ) {
            UiUtil.showToast(this,"确认新密码不能为空");
            return false;
        }

        if (!StringFormatUtil.isValidPassword(newPassword)) {
            UiUtil.showToast(this,"请输入6~16位包含数字和字母组成的新密码!");
            return false;
        }
        return true;
    }

    @OnClick({R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                if (sendLocationBroadcast()){
                    // This is reached only after validation passed, so both new values are
                    // non-empty trimmed strings here.
                    if (!newPassword.equals(newPasswordConfirm)){
                        UiUtil.showToast(this,"两次新密码不一致");
                        return;
                    }
                    submitModifyPassword();
                }
                break;
        }
    }

    public void submitModifyPassword() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("passwordNew", PayUtils.md5(newPassword));
        // A logged-in user is required, since the user name is the mobile number of
        // MyApplication's current login user.
        params.put("userName", MyApplication.getInstance().getLoginUser().getMobile());
        params.put("oldPwd", PayUtils.md5(oldPassword));
        params.put("type", "1");
        ApiClient.request(this, "/usModifyPwd/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Replies for other paths are ignored. On status 0 the screen finishes and shows the
        // success toast; otherwise it stays open and shows the server's message.
        if (result.url.equals("/usModifyPwd/1.0/")) {
            String message = "";
            if (result.status == 0) {
                message = "修改成功";
                this.finish();
            } else {
                message = result.msg;
            }
            UiUtil.showToast(this, message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("TAG","onActivityResult");
        // Only an OK result under REQUEST_CODE opens MainActivity and closes this screen; other
        // results leave it open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            Intent i2main = new Intent(this, MainActivity.class);
            startActivity(i2main);
            finish();
        }
    }
}
