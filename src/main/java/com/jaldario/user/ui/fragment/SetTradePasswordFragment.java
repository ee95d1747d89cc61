/*
 * Lets the logged-in user either set a first six-character trade password or change an existing
 * one. The form shown depends on the login user's transaction flag, read when the view is created.
 * On submit, the visible form is validated, its values are stored in shared fields, and an
 * MD5-hashed request goes to one endpoint, with type "6" for set and "3" for modify.
 * handleResponse reads the type back from the result's params to choose the follow-up. The forget
 * link opens a separate activity and closes this screen if that activity returns OK.
 */
package com.jaldario.user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.ui.activity.ForgetTradePasswordActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

/**
 * 设置交易密码
 */
public class SetTradePasswordFragment extends BaseFragment {
    @Bind(R.id.old_trade_password)
    EditText oldTradePassword;
    @Bind(R.id.new_trade_password)
    EditText newTradePassword;
    @Bind(R.id.modify_password_new_password_confirm)
    EditText modifyPasswordNewPasswordConfirm;
    @Bind(R.id.motify_trade_btn)
    TextView motifyTradeBtn;
    @Bind(R.id.forget_trade_password)
    TextView forgetTradePassword;
    @Bind(R.id.set_trade_password)
    EditText setTradePassword;
    @Bind(R.id.set_trade_password_confirm)
    EditText setTradePasswordConfirm;

    /**
     * Holds the first entry when setting, or the old password when modifying. The check methods
     * fill it and the request methods read it, so a check must run before its request.
     */
    private String tradePassword;
    /**
     * Holds the confirmation entry when setting, or the new password when modifying. The set
     * request hashes this value, which the check has just proved equal to tradePassword.
     */
    private String newPassword = "";
    private View setPasswordLayout;
    private View modifyPasswordLayout;
    /**
     * Cached copy of the login user's flag, refreshed only in updateLayoutVisibility. onClick uses
     * it to pick which form to validate and which request to send.
     */
    private boolean hasTradePassword = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_set_trade_password, container, false);
        // These two containers are not ButterKnife fields, so they are found directly. They must
        // be assigned before updateLayoutVisibility runs.
        setPasswordLayout = rootView.findViewById(R.id.set_trade_password_layout);
        modifyPasswordLayout = rootView.findViewById(R.id.modify_trade_password_layout);
        ButterKnife.bind(this, rootView);
        // Runs after binding, so the correct section is visible from the first frame.
        updateLayoutVisibility();
        return rootView;
    }

    //检测交易密码输入是否合法，不合法给出提示
    private boolean checkSetPassword() {
        // Returns true when the input is invalid (a toast has been shown) and false when the
        // request may go ahead. Example: 12345 entered twice fails the length check; 123456 then
        // 123465 passes the length check but fails the equality check.
        tradePassword = setTradePassword.getText().toString().trim();
        newPassword = setTradePasswordConfirm.getText().toString().trim();
        if ("".equals(tradePassword)) {
            UiUtil.showToast(getActivity(), "交易密码不能为空");
            return true;
        }
        // Only the length is checked, so any six characters pass.
        if (tradePassword.trim().length() != 6) {
            UiUtil.showToast(getActivity(), "请输入6位交易密码");
            return true;
        }
        if ("".equals(newPassword)) {
            UiUtil.showToast(getActivity(), "请再次输入交易密码");
            return true;
        }
        if (!tradePassword.equals(newPassword)) {
            UiUtil.showToast(getActivity(), "两次输入的密码不一致,请重新输入");
            return true;
        }
        return false;
    }

    private void updateLayoutVisibility() {
        // Reads the flag from the application's current login user. true shows only the modify
        // section; false shows only the set section.
        hasTradePassword = MyApplication.getInstance().getLoginUser().istransaction();
        if (hasTradePassword) {
            setPasswordLayout.setVisibility(View.GONE);
            modifyPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            setPasswordLayout.setVisibility(View.VISIBLE);
            modifyPasswordLayout.setVisibility(View.GONE);
        }
    }

    //检测修改时输入的交易密码是否合法，不合法给出提示
    private boolean checkModifyPassword() {
        // Uses the same true-means-invalid convention as checkSetPassword. The repeat entry stays
        // local because only the old and new values are sent.
        tradePassword = oldTradePassword.getText().toString().trim();
        newPassword = newTradePassword.getText().toString().trim();
        String newPasswordRepeate = modifyPasswordNewPasswordConfirm.getText().toString().trim();
        if ("".equals(tradePassword)) {
            UiUtil.showToast(getActivity(), "原交易密码不能为空");
            return true;
        }
        if ("".equals(newPassword)) {
            UiUtil.showToast(getActivity(), "新交易密码不能为空");
            return true;
        }
        // The six-character rule applies only to the new password; the old one just has to be
        // non-empty.
        if (newPassword.trim().length() != 6) {
            UiUtil.showToast(getActivity(), "请输入6位新交易密码");
            return true;
        }
        if ("".equals(newPasswordRepeate)) {
            UiUtil.showToast(getActivity(), "确认密码不能为空");
            return true;
        }
        if (!newPassword.equals(newPasswordRepeate)) {
            UiUtil.showToast(getActivity(), "新密码和确认密码不一致");
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    // 处理界面交互点击事件
    @OnClick({R.id.motify_trade_btn, R.id.forget_trade_password})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.motify_trade_btn:
                //点击设置或修改交易密码
                if (hasTradePassword) {
                    if (!checkModifyPassword()) {
                        requestModifyPassword();
                    }
                } else {
                    if (!checkSetPassword()) {
                        requestSetPassword();
                    }
                }
                break;
            case R.id.forget_trade_password:
                // Request code 1001 must match the value checked in onActivityResult.
                startActivityForResult(new Intent(getActivity(), ForgetTradePasswordActivity.class), 1001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("TAG", "onActivityResult");
        // Closes the host activity only when the forget flow returns RESULT_OK for request 1001.
        // Any other result leaves this screen open.
        if (Activity.RESULT_OK == resultCode && requestCode == 1001) {
            getActivity().finish();
        }
    }

    private void requestSetPassword() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Only the confirmed password is sent, hashed with PayUtils.md5. Type 6 marks a first-time
        // set.
        params.put("passwordNew", PayUtils.md5(newPassword));
        params.put("type", "6");
        ApiClient.request(this, "/usModifyPwd/1.0/", 1, params);
    }

    private void requestModifyPassword() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Old and new passwords are hashed the same way. Type 3 marks a change.
        params.put("oldPwd", PayUtils.md5(tradePassword));
        params.put("passwordNew", PayUtils.md5(newPassword));
        params.put("type", "3");
        ApiClient.request(this, "/usModifyPwd/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Status 0 means success. Any other status shows the server's message and leaves the
        // screen open for another try.
        if (result.status == 0) {
            if ("3".equals(result.params.get("type"))) {
                getActivity().finish();
                UiUtil.showToast(getActivity(), "修改交易密码成功");

            } else if ("6".equals(result.params.get("type"))) {
                UserResponse userResponse = LoginHelper.getLoginUser();
                // Marks the saved login user as having a trade password, so the stored flag
                // matches the server after a first-time set.
                userResponse.setIstransaction(true);
                LoginHelper.saveLoginUser(userResponse);
                getActivity().finish();

                UiUtil.showToast(getActivity(), "设置交易密码成功");
            }
        } else {
            UiUtil.showToast(getActivity(), result.msg);
        }
    }
}
