/*
 * Gives away the licences whose ids arrive in the launching intent to another user, identified by
 * phone number. initData joins the ids into the comma-separated licenceNo and shows their count.
 * The confirm button first checks the user's real-name status, and only status 1 goes on to
 * reload. reload requires a transaction password and a valid phone, then asks for the password in
 * a PasswordInputFragment and posts the transfer. A successful transfer posts a
 * TransferLicenceEvent and closes the screen after the user confirms the dialog.
 */
package com.jaldario.user.ui.mining.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.bean.RealNameStatusResponse;
import com.jaldario.user.bean.TransferLicenceEvent;
import com.jaldario.user.dialog.PayDialogs;
import com.jaldario.user.dialog.PasswordInputFragment;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.my.userinfo.RealNameActivity;
import com.jaldario.user.utils.DataCheckUtils;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.EventBusUtils;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class TransferLicenceActivity extends BaseActivity {
    public static final String realNameTip = "您还没有进行实名认证，无法进行转赠好友。";
    @Bind(R.id.et_activity_transfer_mining_licence_phone)
    ClearEditText etPhone;
    @Bind(R.id.tv_activity_transfer_mining_licence_count)
    TextView tvCount;
    @Bind(R.id.btn_activity_transfer_mining_licence_confirm)
    Button btnConfirm;
    /**
     * Comma-separated ids sent as licenceNo; it stays empty when the intent carries no id list.
     */
    private String licenceNo = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_licence;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("开工证转赠");
        initStatusBar(true, -1);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The ids come from the string list extra named id. Without a bundle or a list, the
            // count label and licenceNo stay unchanged.
            ArrayList<String> ids = bundle.getStringArrayList("id");
            if (ids != null) {
                tvCount.setText("转赠数量：" + ids.size() + "张");
                StringBuilder licenceNo = new StringBuilder();
                // Example: ["A"] gives "A" and ["A","B","C"] gives "A,B,C". The loop would produce
                // the same single-id result, and an empty list gives an empty string.
                if (ids.size() == 1) {
                    licenceNo.append(ids.get(0));
                } else {
                    for (int i = 0; i < ids.size(); i++) {
                        licenceNo.append(ids.get(i));
                        if (i != ids.size() - 1) {
                            licenceNo.append(",");
                        }
                    }
                }
                this.licenceNo = licenceNo.toString();
            }
        }
    }

    @OnClick(R.id.btn_activity_transfer_mining_licence_confirm)
    public void onViewClicked() {
        // Each tap asks the server for the current real-name status before anything else, passing
        // no parameters.
        HttpUtil.postJson(context, "/getAuthStatus/1.0/", null, new ResponseCallback<RealNameStatusResponse>() {
            @Override
            public void onSuccess(RealNameStatusResponse data) {
                switch (data.getStatus()) {
                    // Status 1 continues to reload. Status 2 shows a non-cancelable dialog with
                    // the server's solution text. Statuses 3 and 4 show the same text with a
                    // button that opens RealNameActivity. Any other status does nothing.
                    case 1:
                        reload();
                        break;
                    case 2:
                        DialogUtils
                                .newBuilder(context)
                                .setTitle("提示")
                                .setMessage(data.getSolution())
                                .setCancelable(false)
                                .setConfirmText("确认")
                                .show();
                        break;
                    case 3:
                    case 4:
                        DialogUtils
                                .newBuilder(context)
                                .setTitle("提示")
                                .setMessage(data.getSolution())
                                .setPositiveButton("实名认证", new DialogUtils.OnButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        UiUtil.startActivity(context, RealNameActivity.class);
                                    }
                                })
                                .show();
                        break;
                }
            }
        });
    }

    private void reload() {
        // Without a transaction password, the set-password dialog is shown and no transfer starts.
        if (!MyApplication.getInstance().getLoginUser().istransaction()) {//未设置支付密码
            PayDialogs.showSetPasswordDialog(context);
        } else {
            String phone = UiUtil.getText(etPhone);
            // An invalid phone ends here with no message to the user.
            if (DataCheckUtils.isValidPhone(phone)) {
                final PasswordInputFragment passwordFragment = new PasswordInputFragment();
                passwordFragment.show(getSupportFragmentManager(), "transferLicence");
                // The phone is read before the dialog opens, so edits made while the password
                // dialog is up are not sent.
                passwordFragment.setListener(new PasswordInputFragment.OnPasswordInputListener() {
                    @Override
                    public void onPasswordInput(String pwd) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("toUserPhone", phone);
                        params.put("licenceNo", licenceNo);
                        // The password is passed through PayUtils.md5 before it is sent.
                        params.put("password", PayUtils.md5(pwd));
                        HttpUtil.postJson(context, "/atsLicenceGive/1.0/", params, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                DialogUtils
                                        .newBuilder(context)
                                        .setMessage("转赠成功")
                                        .setPositiveButton("确定", new DialogUtils.OnButtonClickListener() {
                                            @Override
                                            public void onClick() {
                                                // The event is posted only after the user confirms
                                                // the success dialog, which cannot be closed by
                                                // touching outside it.
                                                EventBusUtils.post(new TransferLicenceEvent());
                                                finish();
                                            }
                                        })
                                        .setCanceledOnTouchOutside(false)
                                        .show();
                            }

                            @Override
                            public void showError(String errno, String errstr) {
                                // Code E000000 with exactly the checked message text gets its own
                                // plain dialog. Any other code or message falls back to the
                                // default showError handling of ResponseCallback.
                                switch (errno) {
                                    case "E000000":
                                        if (errstr.equals("您的好友暂未实名认证，无法接受您的转赠")) {
                                            DialogUtils
                                                    .newBuilder(context)
                                                    .setMessage(errstr)
                                                    .setConfirmText("确认")
                                                    .show();
                                        } else {
                                            super.showError(errno, errstr);
                                        }
                                        break;
                                    default:
                                        super.showError(errno, errstr);
                                        break;
                                }
                            }
                        });
                        // The password dialog closes as soon as the request is sent, without
                        // waiting for its reply.
                        passwordFragment.dismiss();
                    }
                });
            }
        }
    }
}
