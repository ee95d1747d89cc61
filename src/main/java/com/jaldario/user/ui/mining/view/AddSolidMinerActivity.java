/*
 * Screen for entering a device's id, password and name, with its title set in initView and a
 * confirm handler that checks the required inputs.
 */
package com.jaldario.user.ui.mining.view;

import android.text.TextUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.view.ClearEditText;

public class AddSolidMinerActivity extends BaseActivity {


    @Bind(R.id.et_activity_add_solid_miner_id)
    ClearEditText etId;
    @Bind(R.id.et_activity_add_solid_miner_password)
    ClearEditText etPassword;
    @Bind(R.id.et_activity_add_solid_miner_name)
    ClearEditText etName;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_solid_miner;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBar(context, true, -1);
        // tvTitle is not declared here, so it comes from BaseActivity and must be available once
        // super.initView has run.
        g_setTitle();
    }

    private void g_setTitle() {
        tvTitle.setText("添加设备");
    }


    @OnClick(R.id.btn_activity_add_solid_miner_ok)
    public void onViewClicked() {
        // Both required values are read before any check runs, and id is checked before password,
        // so with both fields empty only the id prompt appears.
        String id = UiUtil.getText(etId);
        String password = UiUtil.getText(etPassword);
        UiUtil.getText(etName);
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showShortToast("请输入设备ID");
            return;
        }
        // This prompt shows only when an id was given; each failed check returns, so one click
        // shows at most one toast.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast("请输入设备密码");
            return;
        }
    }
}
