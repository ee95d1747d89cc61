/*
 * One screen handles three trade-password flows (set, modify and forget), chosen by the integer
 * type extra. onCreate reads the type before any view work, then initToolbar picks the title and
 * sendLocationBroadcast finds the three sub-layouts and shows only the one for the current type.
 * Tapping the confirm menu item runs validateInput, which copies the visible fields into the
 * password strings and returns true on bad input. Only when it returns false does submit send a
 * request, with password values passed through PayUtils.md5. handleResponse then reports the
 * server result and closes the screen on success.
 */
package com.jaldario.user.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

/**
 * @类名：SetTradePasswordActivity
 * @功能描述：[设置交易密码、修改交易密码、忘记交易密码]
 */
public class SetTradePasswordActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.set_trade_password)
    EditText mSetTradePassword;
    @Bind(R.id.set_trade_password_confirm)
    EditText mSetTradePasswordConfirm;
    @Bind(R.id.forget_set_trade_password)
    EditText mForgetSetTradePassword;
    @Bind(R.id.forget_set_trade_password_confirm)
    EditText mForgetSetTradePasswordConfirm;
    @Bind(R.id.modify_password_new_password_confirm)
    EditText modifyPasswordNewPasswordConfirm;
    /**
     * The old and new password fields of the modify layout are found by hand rather than bound,
     * and they are only set once sendLocationBroadcast has run.
     */
    private EditText oldPasswordView;
    private EditText newPasswordView;
    /**
     * Holds the set, modify and forget layouts in that order; index i here is paired with
     * modes[i].
     */
    private View[] modeLayouts;
    /**
     * These strings are filled by validateInput and read by the submit methods, so they hold
     * trimmed input only after a validation pass for the current type.
     */
    private String setPassword = "";
    private String setPasswordConfirm = "";
    private String oldPassword;
    private String newPassword;
    private String forgetPassword;
    private String forgetPasswordConfirm;

    /**
     * 输入类型type
     */
    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_SET = 1000;
    public static final int TYPE_MODIFY = 1001;
    public static final int TYPE_FORGET = 1002;
    /**
     * The order must match modeLayouts, because updateModeLayouts shows the layout at the index
     * whose mode equals type.
     */
    private int[] modes = new int[]{TYPE_SET, TYPE_MODIFY, TYPE_FORGET};
    /**
     * Stays -1 when the extra is missing. In that case no title is set, all three layouts are
     * hidden and submit does nothing.
     */
    private int type = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is read before the layout work below because initToolbar and
        // sendLocationBroadcast both branch on it.
        type = getIntent().getIntExtra(SetTradePasswordActivity.EXTRA_TYPE, -1);
        setContentView(R.layout.activity_set_trade_password);
        // Binding must follow setContentView, since the binder searches the inflated layout.
        ButterKnife.bind(this);
        initToolbar();
        sendLocationBroadcast();
    }

    private void initToolbar() {
        String title = "";
        // Any other type leaves the title empty.
        switch (type) {
            case TYPE_SET:
                title = "设置交易密码";
                break;
            case TYPE_MODIFY:
                title = "修改交易密码";
                break;
            case TYPE_FORGET:
                title = "忘记交易密码";
                break;
        }
        mTitleTv.setText(title);
        mToolbar.setNavigationIcon(R.drawable.back);
    }

    public void sendLocationBroadcast() {
        View setPasswordLayout = findViewById(R.id.set_trade_password_layout);
        View modifyPasswordLayout = findViewById(R.id.modify_trade_password_layout);
        // These ids are searched inside the modify layout only.
        oldPasswordView = (EditText) modifyPasswordLayout.findViewById(R.id.old_trade_password);
        newPasswordView = (EditText) modifyPasswordLayout.findViewById(R.id.new_trade_password);
        modeLayouts = new View[]{setPasswordLayout, modifyPasswordLayout, findViewById(R.id.forget_trade_password_layout)};
        updateModeLayouts();
    }

    /**
     * For example, type TYPE_MODIFY (1001) matches modes[1], so the modify layout is VISIBLE and
     * the set and forget layouts are GONE.
     */
    public void updateModeLayouts() {
        for (int i = 0; i < modes.length; i++) {
            if (type == modes[i]) {
                modeLayouts[i].setVisibility(View.VISIBLE);
            } else {
                modeLayouts[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.action_confirm: {
                // validateInput returns true when input was rejected (after its toast), so the
                // request goes out only on false.
                if (!validateInput()) {
                    submit();
                }
                break;
            }
        }
        // Both branches still fall through to the superclass, whose return value becomes the
        // result.
        return super.onOptionsItemSelected(item);
    }

    public void submit() {
        switch (type) {
            case TYPE_SET:
                submitSetPassword();
                break;
            case TYPE_MODIFY:
                submitModifyPassword();
                break;
            case TYPE_FORGET:
                submitForgetPassword();
                break;
        }
    }

    /**
     * Returns true when a check fails, after toasting the first failing message, and returns false
     * with the fields stored when all checks pass. Checks run in order: empty, length, confirm
     * empty, match. So "12345" stops at the length rule even if the confirm field matches. Any
     * type other than modify or set, including -1, is checked against the forget fields.
     */
    public boolean validateInput() {
        String errToastMsg = null;
        if (type == TYPE_MODIFY) {
            oldPassword = oldPasswordView.getText().toString().trim();
            newPassword = newPasswordView.getText().toString().trim();
            String newPasswordConfirm = modifyPasswordNewPasswordConfirm.getText().toString().trim();
            if ("".equals(oldPassword)) {
                errToastMsg = "原交易密码不能为空";
            } else if ("".equals(newPassword)) {
                errToastMsg = "新交易密码不能为空";
            } else if (newPassword.trim().length() != 6) {
                errToastMsg = "请输入6位新交易密码";
            } else if ("".equals(newPasswordConfirm)) {
                errToastMsg = "确认密码不能为空";
            } else if (!newPassword.equals(newPasswordConfirm)) {
                errToastMsg = "新密码和确认密码不一致";
            } else {
                return false;
            }
        } else if (type == TYPE_SET) {
            setPassword = mSetTradePassword.getText().toString().trim();
            setPasswordConfirm = mSetTradePasswordConfirm.getText().toString().trim();
            if ("".equals(setPassword)) {
                errToastMsg = "交易密码不能为空";
            } else if (setPassword.trim().length() != 6) {
                errToastMsg = "请输入6位交易密码";
            } else if ("".equals(setPasswordConfirm)) {
                errToastMsg = "确认交易密码不能为空";
            } else if (!setPassword.equals(setPasswordConfirm)) {
                errToastMsg = "两次密码不一致";
            } else {
                return false;
            }
        } else {
            forgetPassword = mForgetSetTradePassword.getText().toString().trim();
            forgetPasswordConfirm = mForgetSetTradePasswordConfirm.getText().toString().trim();
            if ("".equals(forgetPassword)) {
                errToastMsg = "密码不能为空";
            } else if (forgetPassword.trim().length() != 6) {
                errToastMsg = "请输入6位交易密码";
            } else if ("".equals(forgetPasswordConfirm)) {
                errToastMsg = "确认交易密码不能为空";
            } else if (!forgetPassword.equals(forgetPasswordConfirm)) {
                errToastMsg = "两次密码不一致";
            } else {
                return false;
            }
        }
        // Only reached when one of the checks above set a message.
        UiUtil.showToast(this, errToastMsg);
        return true;
    }

    public void submitSetPassword() {
        // 设置交易密码
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("passwordNew", PayUtils.md5(setPassword));
        // The type codes are sent as given; modify and forget both send "3", and forget sends no
        // old password.
        parameter.put("type", "6");
        ApiClient.request(this, AppConfig.modifyPasswordPath, 1, parameter);
    }

    public void submitModifyPassword() {
        // 修改交易密码
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("oldPwd", PayUtils.md5(oldPassword));
        parameter.put("passwordNew", PayUtils.md5(newPassword));
        parameter.put("type", "3");
        ApiClient.request(this, AppConfig.modifyPasswordPath, 1, parameter);
    }

    public void submitForgetPassword() {
        // 忘记交易密码
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("passwordNew", PayUtils.md5(forgetPassword));
        parameter.put("type", "3");
        ApiClient.request(this, AppConfig.modifyPasswordPath, 1, parameter);
    }

    /**
     * A nonzero status shows the server message and keeps the screen open for another try.
     */
    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.status != 0) {
            UiUtil.showToast(this, result.msg);
            return;
        }
        // After a first-time set, the locally saved login user is marked as having a trade
        // password and saved back, so later reads through LoginHelper see it.
        if (type == TYPE_SET) {
            UserResponse userResponse = LoginHelper.getLoginUser();
            userResponse.setIstransaction(true);
            LoginHelper.saveLoginUser(userResponse);
        }
        // Any type other than set or modify gets the generic success message.
        UiUtil.showToast(this, type == TYPE_SET ? "设置交易密码成功" : type == TYPE_MODIFY ? "修改交易密码成功" : "设置成功!");
        finish();
    }
}
