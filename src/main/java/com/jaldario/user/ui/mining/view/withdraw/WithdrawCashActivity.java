/*
 * Lets the user withdraw SZ to a wallet address. The user enters an address (typed or picked from
 * WithdrawAddressActivity), an amount and a remark, sees the fee and net amount update live, then
 * confirms with a transaction password. The fee rate comes from a dictionary entry at startup and
 * the maximum amount from a server call, and both are kept in fields that the amount watcher and
 * the 'all' link read. Confirming runs in this order: a server eligibility check, non-empty input
 * validation, a transaction-password check, a password dialog, and finally the withdrawal post,
 * whose success dialog closes the screen.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.app.Activity;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.cart.DictUtils;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.dialog.PasswordInputFragment;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.H5Activity;
import com.jaldario.user.ui.my.SetPayPassWordActivity;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.view.ClearEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 提取SZ Activity 页面
 */
public class WithdrawCashActivity extends BaseActivity {

    /**
     * Request code that pairs the address picker launch with its result in onActivityResult.
     */
    public static final int ADDRESS_REQUEST_CODE = 110;
    /**
     * Extra key under which WithdrawAddressActivity returns the picked wallet URL.
     */
    public static final String WALLET_URL_KEY = "wallet_url";
    @Bind(R.id.et_activity_withdraw_address)
    ClearEditText etAddress;
    @Bind(R.id.et_activity_withdraw_cash_count)
    ClearEditText etCount;
    @Bind(R.id.tv_activity_withdraw_all)
    TextView tvAll;
    @Bind(R.id.tv_activity_withdraw_can_count)
    TextView tvCanCount;
    @Bind(R.id.et_activity_withdraw_remark)
    ClearEditText etRemark;
    @Bind(R.id.tv_activity_withdraw_explain)
    TextView tvExplain;
    @Bind(R.id.btn_activity_withdraw_confirm)
    Button btnConfirm;

    /**
     * Fee rate as a decimal string for BigDecimal; it stays 0.2 unless loadFeeRate finds a
     * dictionary value.
     */
    private String feeRate = "0.2";

    /**
     * Maximum withdrawable amount; it is 0.0 until the server reply arrives, or when the reply
     * cannot be parsed.
     */
    private double availableCount = 0.0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_cash;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView.setText("资产提存");
        setStatusBar(true, -1);
        // The rate is loaded once here, and every later amount edit uses whatever rate this call
        // set.
        loadFeeRate();
    }

    /**
     * 从字典读取手续费的费率
     */
    private void loadFeeRate() {
        // Takes the fourth entry of the sz_recharge list as the fee rate; a null list or a null
        // entry keeps the default.
        ArrayList<DictEntity> list = DictUtils.getDictList("sz_recharge");
        if (list != null) {
            DictEntity dict = list.get(3);
            if (dict != null) {
                feeRate = dict.getDictValue();
            }
        }
    }

    @Override
    public void loadAvailableCount() {
        super.loadAvailableCount();
        // Posts with no body; the reply is the maximum amount as a string.
        HttpUtil.postJson(activity, "/querySzRechageTop/1.0/", null,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String count) {
                        try {
                            // A reply that is not a number shows as zero, so the 'all' link then
                            // fills in the formatted zero.
                            availableCount = Double.parseDouble(count);
                        } catch (NumberFormatException e) {
                            availableCount = 0;
                        }
                        tvCanCount.setText("最多可提存" + StringFormatUtil.formatFourDecimals(availableCount) + "SZ");
                    }
                });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // A toolbar menu click opens the help page in H5Activity with a url and title bundle.
        updateTitle.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://center.example/view/apphelp/property.html");
                bundle.putString("title", "资产提存");
                UiUtil.startActivity(activity, H5Activity.class, bundle);
                return true;
            }
        });
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String countText = UiUtil.getText(etCount);
                try {
                    BigDecimal count1 = new BigDecimal(countText);
                    // The fee is amount times rate, cut (not rounded) to four decimals, then
                    // raised to at least 1. For 10 at 0.2 the fee is 2.0000 and the net is 8.0000;
                    // for 3 the fee of 0.6 rises to 1.0 and the net is 2.0000.
                    BigDecimal fee = count1.multiply(new BigDecimal(feeRate)).setScale(4, BigDecimal.ROUND_DOWN);
                    double feeValue = fee.doubleValue();
                    if (feeValue < 1.0) {
                        feeValue = 1.0;
                    }
                    // The net amount is again cut to four decimals. feeValue is printed as a
                    // double, so a fee of 1 shows as 1.0.
                    String realCount = count1.subtract(BigDecimal.valueOf(feeValue)).setScale(4, BigDecimal.ROUND_DOWN).toString();
                    tvExplain.setText("提存" + countText + "SZ，扣除手续费" + feeValue + "，实际到账" + realCount + "SZ");
                } catch (NumberFormatException e) {
                    // Text that BigDecimal cannot parse, such as a lone decimal point, clears the
                    // explanation instead of leaving stale numbers.
                    tvExplain.setText("");
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tv_activity_withdraw_my_wallet_address, R.id.tv_activity_withdraw_all,
            R.id.iv_activity_withdraw_add, R.id.tv_activity_withdraw_trade_records,
            R.id.btn_activity_withdraw_confirm})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_withdraw_add:
                // Opens the address picker for a result; the chosen URL comes back through
                // onActivityResult.
                startActivityForResult(new Intent(activity, WithdrawAddressActivity.class), ADDRESS_REQUEST_CODE);
                break;
            case R.id.tv_activity_withdraw_all:
                // Fills the amount with the full available balance and moves the cursor to the
                // end; the text watcher then shows the fee for that amount.
                etCount.setText(StringFormatUtil.formatFourDecimals(availableCount));
                etCount.setSelection(etCount.getText().length());
                break;
            case R.id.tv_activity_withdraw_my_wallet_address:
                UiUtil.startActivity(activity, MyWalletAddressActivity.class);
                break;
            case R.id.tv_activity_withdraw_trade_records:
                UiUtil.startActivity(activity, TradeRecordsActivity.class);
                break;
            case R.id.btn_activity_withdraw_confirm:
                // Asks the server whether a withdrawal is allowed before doing anything else; only
                // a success leads on to the input checks and the password.
                HttpUtil.postJson(activity, "/isRecharge/1.0/", null,
                        new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                confirmWithdraw();
                            }

                            @Override
                            public void showError(String code, String message) {
                                // A refusal shows the server's message in a dialog that closes
                                // only through its button, and the button does nothing more.
                                DialogUtils.newBuilder(activity)
                                        .setTitle("温馨提示")
                                        .setMessage(message)
                                        .setCancelable(false)
                                        .setPositiveButton("确定", new DialogUtils.OnButtonClickListener() {
                                            @Override
                                            public void onClick2() {
                                            }
                                        }).show();
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the address request fills the address field; a cancelled picker
        // leaves the field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADDRESS_REQUEST_CODE) {
                String walletUrl = data.getStringExtra(WALLET_URL_KEY);
                etAddress.setText(walletUrl);
            }
        }
    }

    private void confirmWithdraw() {

        // Read once up front, so the guard below and the dialog's intent use the same value.
        final boolean hasTransactionPassword = LoginHelper.getLoginUser().istransaction();

        // validateInput has already shown a toast for invalid input, so nothing more happens here.
        if (validateInput()) {

            if (!hasTransactionPassword) {
                DialogUtils.newBuilder(activity)
                        .setTitle("提示")
                        .setMessage("未设置交易密码,无法支付!")
                        .setPositiveButton("去设置", new DialogUtils.OnButtonClickListener() {
                            @Override
                            public void onClick2() {
                                Intent intent = new Intent(activity, SetPayPassWordActivity.class);
                                // This branch runs only when no password is set, so the flag
                                // passed here is always 0.
                                intent.putExtra("isxiugai", hasTransactionPassword ? 1 : 0);
                                intent.putExtra("title", "设置交易密码");
                                startActivity(intent);
                            }
                        }).setNegativeButton("稍候再说").show();

                return;
            }

            // The entered password closes this dialog and drives the withdrawal post below.
            final PasswordInputFragment passwordDialog = new PasswordInputFragment();
            passwordDialog.show(getSupportFragmentManager(), "transfer");
            passwordDialog.setListener(new PasswordInputFragment.OnPasswordInputListener() {
                @Override
                public void onPasswordInput(String password) {
                    passwordDialog.dismiss();
                    // Amount, address and remark are read from the fields at submit time, so edits
                    // made while the dialog is open are included; the password is sent hashed by
                    // PayUtils.md5.
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("rechargeNum", UiUtil.getText(etCount));
                    params.put("rechargeUrl", UiUtil.getText(etAddress));
                    params.put("remark", UiUtil.getText(etRemark));
                    params.put("password", PayUtils.md5(password));
                    HttpUtil.post(activity, "/szRecharge/1.0/", params, new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // On success, a dialog that cannot be dismissed without its button
                            // appears, and that button closes the screen.
                            DialogUtils.newBuilder(activity)
                                    .setMessage("提存成功，提存申请将于T+2日内进行审核处理！")
                                    .setCancelable(false)
                                    .setPositiveButton("确认", new DialogUtils.OnButtonClickListener() {
                                        @Override
                                        public void onClick2() {
                                            finish();
                                        }
                                    }).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Checks the address first and then the amount, showing a toast for the first empty one and
     * returning false.
     */
    private boolean validateInput() {
        String address = UiUtil.getText(etAddress);
        String count = UiUtil.getText(etCount);
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showShortToast("请输入钱包地址");
            return false;
        }
        if (TextUtils.isEmpty(count)) {
            ToastUtil.showShortToast("请输入提存SZ数量");
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_transfer before letting the base class finish menu setup.
        getMenuInflater().inflate(R.menu.menu_transfer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
