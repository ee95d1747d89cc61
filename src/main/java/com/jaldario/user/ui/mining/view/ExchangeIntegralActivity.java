/*
 * Lets the user convert an SZ balance into points. The caller supplies the rate and the available
 * balance as intent extras, and a text watcher previews the points for the typed amount. On submit
 * the screen checks the amount, requires a transaction password and posts the exchange. initData
 * fills ratio, available, exchangeRate and exchangeLimit, which the watcher, checkInput and the
 * success dialog read later.
 */
package com.jaldario.user.ui.mining.view;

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

import com.jaldario.user.MyApplication;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.cart.DictUtils;
import com.jaldario.user.dialog.PasswordInputFragment;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.H5Activity;
import com.jaldario.user.ui.my.MyWalletActivity;
import com.jaldario.user.ui.my.SetPayPassWordActivity;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.Logger;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseActivity;

import java.math.BigDecimal;
import java.util.HashMap;

public class ExchangeIntegralActivity extends BaseActivity {
    @Bind(R.id.sz_keyong_zichan_1)
    TextView szKeyongZichan1;
    @Bind(R.id.all_zhuanhuan_jiazhi)
    TextView allZhuanhuanJiazhi;
    @Bind(R.id.et_coin_count)
    EditText etCoinCount;
    @Bind(R.id.btn_all_to)
    TextView btnAllTo;
    @Bind(R.id.txt_zhuanhuan_tip)
    TextView txtZhuanhuanTip;
    @Bind(R.id.submit_btn)
    Button submitBtn;

    /**
     * Conversion rate passed in by the caller; it is 0 when the extra is missing.
     */
    private double ratio = 0;
    /**
     * The rate rounded to four decimals as a BigDecimal, shared by the live preview and the
     * success dialog so both show the same figure.
     */
    private BigDecimal exchangeRate;
    /**
     * Balance from the intent; it is the upper bound in checkInput and the value the all button
     * fills in.
     */
    private double available = 0;
    /**
     * Smallest amount checkInput accepts; it stays 100 until initData reads the dictionary value.
     */
    private double exchangeLimit = 100;


    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen sends its own request through HttpUtil.
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_integral;
    }



    @Override
    public void initView() {
        super.initView();

        setTitleBar(true, -1);
        titleView.setText("兑换积分");
    }


    @Override
    public void initData() {
        super.initData();

        String limit = DictUtils.getDictValue("szExchangeLimit", 0);
        try {
            exchangeLimit = Double.parseDouble(limit);
        } catch (NumberFormatException ex) {
            exchangeLimit = 100;
        }

        Intent intent = getIntent();
        if (intent != null) {
            ratio = intent.getDoubleExtra("ratio", 0);
            available = intent.getDoubleExtra("available", 0);
            Logger.error("ratio:" + ratio + ", available:" + available);

            szKeyongZichan1.setText(StringFormatUtil.shrinkDecimalPart(StringFormatUtil.formatFourDecimals(available)));
            // Built from the formatted text rather than the raw double, so the preview multiplies
            // by exactly the four-decimal rate the label shows.
            exchangeRate = new BigDecimal(StringFormatUtil.formatFourDecimals(ratio));
            allZhuanhuanJiazhi.setText("SZ兑换价值" + StringFormatUtil.formatFourDecimals(ratio) + "礼积分");


            etCoinCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String input = UiUtil.getText(etCoinCount);
                    // Empty input or a single "0" shows the zero message without any arithmetic;
                    // "0.0" still goes through the multiplication below.
                    if (TextUtils.isEmpty(input) || input.equals("0")) {
                        txtZhuanhuanTip.setText("转换0SZ，将成功到账0礼积分");
                    } else {
                        BigDecimal amount;
                        try {
                            amount = new BigDecimal(input);
                        } catch (NumberFormatException ex) {
                            amount = BigDecimal.ZERO;
                        }
                        // The product is cut, not rounded, to four places: 250 at a rate of 0.1234
                        // gives 30.85, shown as 30.8500.
                        txtZhuanhuanTip.setText("转换" + input + "SZ，将成功到账" +
                                amount.multiply(exchangeRate)
                                        .setScale(4, BigDecimal.ROUND_DOWN)
                                        .toString() +
                                "礼积分");
                    }
                    etCoinCount.setSelection(etCoinCount.getText().length());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            etCoinCount.clearFocus();
        }
    }



    @Override
    public void initListener() {
        super.initListener();

        // The toolbar menu item opens the help page in H5Activity; the menu itself comes from
        // menu_transfer, inflated in onCreateOptionsMenu.
        updateTitle.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://center.example/view/apphelp/ToRedeem.html");
                bundle.putString("title", "兑换积分");
                UiUtil.startActivity(apkPath, H5Activity.class, bundle);
                return true;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_transfer, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @OnClick({R.id.btn_all_to, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Setting the text fires the watcher, so the preview also updates for the full
            // balance.
            case R.id.btn_all_to:
                // 填入全部可用SZ
                etCoinCount.setText(StringFormatUtil.formatFourDecimals(available));
                break;

            // Order matters: the amount is validated first, then the transaction-password flag,
            // and only then is the password dialog shown, so no request is sent for a rejected
            // amount.
            case R.id.submit_btn:
                // 提交兑换
                if (!checkInput()) {
                    return;
                }

                if (!MyApplication.getInstance().getLoginUser().istransaction()) {
                    showPasswordTip("未设置交易密码,无法支付!", "去设置");
                    return;
                }

                final PasswordInputFragment passwordDialog = new PasswordInputFragment();
                passwordDialog.show(getSupportFragmentManager(), "dialog");
                // The request is sent with the typed password and the dialog is dismissed in the
                // same callback; submitExchange reads the amount from the field again.
                passwordDialog.setListener(new PasswordInputFragment.OnPasswordInputListener() {
                    @Override
                    public void onPasswordInput(String password) {
                        submitExchange(password);
                        passwordDialog.dismiss();
                    }
                });
                break;
        }
    }




    /**
     * Returns false after one toast at the first failed rule: empty, not a number, below
     * exchangeLimit, or above available. With the default limit of 100 and 500 available, "50" and
     * "600" fail and "300" passes; both bounds are inclusive.
     */
    private boolean checkInput() {
        String input = UiUtil.getText(etCoinCount);
        try
        {
            if (TextUtils.isEmpty(input)) {
                ToastUtil.showShortToast("请输入有效的SZ数量!");
                return false;
            }

            Double inputValue = Double.valueOf(input);
            if (inputValue < exchangeLimit) {
                ToastUtil.showShortToast("兑换SZ数量不能小于" + exchangeLimit);
                return false;
            }

            if (inputValue > available) {
                ToastUtil.showShortToast("大于可用SZ数量!");
                return false;
            }
        }
        catch (NumberFormatException ex) {
            ToastUtil.showShortToast("输入数据格式有误");
            return false;
        }

        return true;
    }



    /**
     * 支付密码提示
     */
    public void showPasswordTip(String content, String buttonText) {
        // Only position 1 acts, opening SetPayPassWordActivity; any other position does nothing
        // here.
        PopupHelper.showConfirmDialog(this, "提示", content,
                buttonText, "稍候再说", null, new PopupHelper.DialogCallback() {
                    @Override
                    public void onResult(int position, Object obj) {
                        switch (position) {
                            case 1:
                                Intent intent = new Intent(apkPath, SetPayPassWordActivity.class);
                                // isxiugai is 1 when the logged-in user already has a transaction
                                // password and 0 otherwise.
                                intent.putExtra("isxiugai", (MyApplication.getInstance().getLoginUser().istransaction()) ? 1 : 0);
                                intent.putExtra("title", "设置交易密码");
                                startActivity(intent);
                                break;
                        }
                    }
                });
    }



    private void submitExchange(String password) {
        // The amount string is captured once and reused by onSuccess, so the dialog reports what
        // was sent even if the field changes meanwhile.
        final String amount = UiUtil.getText(etCoinCount);
        HashMap<String,Object> map = new HashMap<>();
        map.put("szAmount", amount);
        // The password is sent as the PayUtils.md5 result, not as typed.
        map.put("password", PayUtils.md5(password));

        HttpUtil.post(this, "/exchangeSz/1.0/", map, new ResponseCallback<String>() {
            @Override
            public void showError(String code, String msg) {
                super.showError(code, msg);
            }

            @Override
            public void onSuccess(String data) {
                // Uses exchangeRate with the same ROUND_DOWN to four places as the preview, so the
                // credited figure matches what the tip showed.
                DialogUtils.newBuilder(apkPath)
                        .setMessage("成功兑换" +
                                new BigDecimal(amount).multiply(exchangeRate)
                                        .setScale(4, BigDecimal.ROUND_DOWN).toString() +
                                "礼积分，可前往个人中心\"我的-我的钱包\"查看")
                        .setPositiveButton("查看礼积分", new DialogUtils.OnButtonClickListener() {
                            @Override
                            public void onClick2() {
                                // 查看详情
                                UiUtil.startActivity(apkPath, MyWalletActivity.class, true);
                            }
                        })
                        .setNegativeButton("取消", new DialogUtils.OnButtonClickListener() {
                            @Override
                            public void onClick2() {
                                // Cancel closes this screen after a successful exchange.
                                finish();
                            }
                        })
                        .show();
            }
        });
    }
}
