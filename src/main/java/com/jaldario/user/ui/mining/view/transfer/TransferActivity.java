/*
 * Screen for giving SZ to another user identified by mobile number. initData loads the fee rate
 * and the allowed amount range from a dictionary, and the available balance from the launching
 * intent. Two text watchers keep a fee and arrival explanation and the recipient's name up to date
 * as the user types. The confirm button validates the input, checks that a transaction password
 * exists, shows a summary dialog and then a password dialog, and passes the phone, the amount and
 * the password's MD5 hash to the presenter's transfer call. The presenter reports back through
 * showTransferSuccess, showToast and the loading methods.
 */
package com.jaldario.user.ui.mining.view.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.bean.PhoneInfoResponse;
import com.jaldario.user.cart.DictUtils;
import com.jaldario.user.dialog.PayDialogs;
import com.jaldario.user.dialog.PasswordInputFragment;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.H5Activity;
import com.jaldario.user.ui.my.SetPayPassWordActivity;
import com.jaldario.user.utils.DataCheckUtils;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.LoadingDialog;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.mvp.module.contract.TransferContract;
import com.jaldario.user.v2.mvp.module.presenter.TransferPresenter;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.view.ClearEditText;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 资产转赠
 */
public class TransferActivity extends BaseActivity implements TransferContract.View {

    @Bind(R.id.et_activity_transfer_phone)
    EditText etPhone;
    @Bind(R.id.et_activity_transfer_sz)
    ClearEditText etSz;
    @Bind(R.id.tv_activity_transfer_all)
    TextView tvAll;
    @Bind(R.id.tv_activity_transfer_can_sz_count)
    TextView tvCanSzCount;
    @Bind(R.id.tv_activity_transfer_explain)
    TextView tvExplain;
    @Bind(R.id.btn_activity_transfer_confirm)
    Button btnConfirm;
    @Bind(R.id.tv_activity_transfer_name)
    TextView tvName;
    /**
     * Holds the dialog from the latest showLoading call so that hideLoading and onDestroy can
     * dismiss it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Balance passed in by the caller under the "available" extra; the "all" button copies it into
     * the amount field.
     */
    private double available = 0;

    /**
     * Inclusive lower and upper bounds checked by validateInput; initData overwrites both from
     * dictionary values.
     */
    private int minAmount = 5;
    private int maxAmount = 20000;
    /**
     * Fee rate as a decimal string that calculateFee parses with BigDecimal; initData replaces it
     * with entry 0 of the szTransferLimit dictionary.
     */
    public String feeRate="0.01";
    /**
     * Recipient name from the last lookup that still matched the phone field; when it is empty,
     * the dialogs show the number alone.
     */
    private String userName;

    @Override
    protected BasePresenter createPresenter() {
        return newTransferPresenter();
    }

    /**
     * Subclasses can override this to supply another presenter; onClick casts the stored presenter
     * back to TransferContract.Presenter, so the object returned must implement it.
     */
    protected TransferContract.Presenter newTransferPresenter() {
        return new TransferPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView.setText("资产转赠");
        setTitleBar(true, -1);
        // The risk notice is not cancelable, so it can only be closed with its single button.
        DialogUtils.newBuilder(activity)
                .setMessage("资产转赠有风险，平台不涉及交易，如有损失需自行承担")
                .setCancelable(false)
                .setSingleButton("我知道了")
                .show();
    }

    @Override
    public void initData() {
        super.initData();

        // Entries 0, 1 and 2 of szTransferLimit hold the fee rate, the minimum and the maximum; a
        // bound that does not parse as an int falls back to 10 or 20000.
        feeRate = DictUtils.getDictValue("szTransferLimit", 0);
        String min = DictUtils.getDictValue("szTransferLimit", 1);
        String max = DictUtils.getDictValue("szTransferLimit", 2);

        try {
            minAmount = Integer.parseInt(min);
        } catch (NumberFormatException e) {
            minAmount = 10;
        }

        try {
            maxAmount =  Integer.parseInt(max);
        } catch (NumberFormatException e) {
            maxAmount = 20000;
        }

        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing the balance is 0, so the label shows a zero balance and
            // the all button fills in zero.
            available = intent.getDoubleExtra("available", 0D);
            tvCanSzCount.setText("可转赠SZ" + StringFormatUtil.formatFourDecimals(available) + "个");
        }
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // The listener does not check which item was tapped, so any item of the menu inflated in
        // onCreateOptionsMenu opens the help page in H5Activity.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://portal.example/view/apphelp/AssetsTransferred.html");
                bundle.putString("title", "资产转赠");
                UiUtil.startActivity(activity, H5Activity.class, bundle);
                return true;
            }
        });

        etSz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recomputes the explanation on every edit; when the field is empty or not a
                // decimal number, BigDecimal throws NumberFormatException and the previous
                // explanation text stays on screen.
                String szCount = UiUtil.getText(etSz);
                try {
                    tvExplain.setText("转赠" + szCount + "SZ，转赠手续费" + calculateFee() + "SZ，实际到账" + calculateArrival() + "SZ");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an entry of exactly 11 characters triggers a name lookup; anything shorter
                // or longer clears both the shown name and userName.
                final String phone = UiUtil.getText(etPhone);
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    tvName.setText("");
                    userName = "";
                } else {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("mobile", phone);
                    HttpUtil.post(activity, "/getUserByMobile/1.0/", params, new ResponseCallback<PhoneInfoResponse>() {
                        @Override
                        public void onSuccess(PhoneInfoResponse response) {
                            // A response can arrive after the user has edited the number again, so
                            // a result is applied only if the field still holds the number that
                            // was sent.
                            if (!phone.equals(UiUtil.getText(etPhone))) {
                                return;
                            }
                            userName = response.getUserName();
                            tvName.setText(userName);
                        }
                    });
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_activity_transfer_all, R.id.btn_activity_transfer_confirm, R.id.tv_activity_transfer_records})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_transfer_all:
                // Setting the text fires the amount watcher, so the explanation updates along with
                // the field.
                etSz.setText(StringFormatUtil.formatFourDecimals(available));
                break;
            case R.id.btn_activity_transfer_confirm:
                // validateInput shows a toast for each amount problem; for an invalid phone it
                // returns false without a message of its own.
                if (!validateInput()) {
                    return;
                }
                // A transfer needs a transaction password, so a user without one is offered the
                // password setup screen instead of the confirmation dialog.
                if (LoginHelper.getLoginUser().istransaction() == false) {//未设置密码
                    DialogUtils.newBuilder(activity).setTitle("提示").setMessage("未设置交易密码,无法支付!")
                            .setPositiveButton("去设置", new DialogUtils.OnButtonClickListener() {
                                @Override
                                public void onClick2() {
                                    Intent intent = new Intent(activity, SetPayPassWordActivity.class);
                                    intent.putExtra("isxiugai", LoginHelper.getLoginUser().istransaction() ? 1 : 0);
                                    intent.putExtra("title", "设置交易密码");
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("稍候再说")
                            .show();
                } else {

                    // Double parsing in validateInput accepts some text that BigDecimal rejects,
                    // such as "NaN"; the NumberFormatException from the fee helpers is caught
                    // here, and then no dialog appears.
                    try {
                        String message = TextUtils.isEmpty(userName) ? "你将向" + UiUtil.getText(etPhone) + "转赠" + UiUtil.getText(etSz) + "SZ," +
                                "扣除" + calculateFee() + "SZ手续费，实际到账" + calculateArrival() + "SZ" :
                                "你将向" + UiUtil.getText(etPhone) + "(" + userName + ")转赠" + UiUtil.getText(etSz) + "SZ," +
                                        "扣除" + calculateFee() + "SZ手续费，实际到账" + calculateArrival() + "SZ";

                        DialogUtils.newBuilder(activity)
                                .setMessage(message)
                                .setNegativeButton("取消")
                                .setPositiveButton("确认", new DialogUtils.OnButtonClickListener() {
                                    @Override
                                    public void onClick2() {

                                        // The password dialog is shown first and given its
                                        // listener afterwards; the entered password is hashed with
                                        // PayUtils.md5 before it reaches the presenter, and the
                                        // dialog closes right after the call.
                                        final PasswordInputFragment passwordFragment = new PasswordInputFragment();
                                        passwordFragment.show(getSupportFragmentManager(), "transfer");
                                        passwordFragment.setListener(new PasswordInputFragment.OnPasswordInputListener() {
                                            @Override
                                            public void onPasswordInput(String password) {
                                                ((TransferContract.Presenter) presenter).transfer(UiUtil.getText(etPhone), UiUtil.getText(etSz), PayUtils.md5(password));
                                                passwordFragment.dismiss();
                                            }
                                        });
                                    }
                                })
                                .show();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_activity_transfer_records:
                UiUtil.startActivity(activity, TransferRecordActivity.class);
                break;
        }
    }

    /** 计算手续费 */
    private String calculateFee() {
        // Multiplies the amount by feeRate, truncates to four decimals and applies a floor of 1.
        // At rate 0.01, an amount of 250 gives 2.5000, while 50 gives 0.5000, which is raised to
        // 1. Throws NumberFormatException when the amount field is empty or not a number.
        BigDecimal bigDecimal = new BigDecimal(UiUtil.getText(etSz))
                .multiply(new BigDecimal(feeRate))
                .setScale(4, BigDecimal.ROUND_DOWN);

        String value = bigDecimal.toString();
        if (Double.valueOf(value) < 1) {
            value = "1";
        }
        return value;
    }

    /** 计算到账数量 */
    private String calculateArrival() {
       // Subtracts the fee, including its floor of 1, from the amount: at rate 0.01, 250 arrives
       // as 247.5000 and 50 arrives as 49.0000.
       return new BigDecimal(UiUtil.getText(etSz))
                .subtract(new BigDecimal(calculateFee()))
                .setScale(4, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * Returns true only when the phone passes DataCheckUtils and the amount is non-empty, parses
     * as a Double and lies within minAmount and maxAmount inclusive; with a minimum of 10, 9.99
     * fails and 10 passes.
     */
    private boolean validateInput() {
        String phone = UiUtil.getText(etPhone);
        String sz = UiUtil.getText(etSz);

        if (!DataCheckUtils.isValidPhone(phone)) {
            return false;
        }

        if (TextUtils.isEmpty(sz)) {
            ToastUtil.showShortToast("请输入转赠SZ数量");
            return false;
        }

        try {
            Double szCount = Double.valueOf(sz);
            if (szCount < minAmount) {
                ToastUtil.showShortToast("SZ数量不能小于" + minAmount);
                return false;
            }

            if (szCount > maxAmount) {
                ToastUtil.showShortToast("SZ数量不能大于" + maxAmount);
                return false;
            }

            return true;
        }catch (Exception e){
            ToastUtil.showShortToast("输入数字格式有误");
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_transfer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void showTransferSuccess() {
        // The amount shown is recomputed from the current amount field and is not taken from the
        // server response.
        String message = TextUtils.isEmpty(userName) ? "成功转赠" + calculateArrival() + "到" + UiUtil.getText(etPhone) + "账号" :
                "成功转赠" + calculateArrival() + "到" + UiUtil.getText(etPhone)+"("+userName+")账号";

        DialogUtils.newBuilder(activity)
                .setTitle("转赠成功")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("确定", new DialogUtils.OnButtonClickListener() {
                    @Override
                    public void onClick2() {
                        // The dialog cannot be cancelled, so the only way out is this button,
                        // which closes the screen.
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void showToast(String code, String message) {
        // Errors are shown as a retry dialog with the message only; the code argument is not used.
        PayDialogs.showRetryDialog(activity, message);
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and replaces the reference, so hideLoading dismisses only
        // the most recent one.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still showing when the activity is destroyed.
        hideLoading();
    }
}
