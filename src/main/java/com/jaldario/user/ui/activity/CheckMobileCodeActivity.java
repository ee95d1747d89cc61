/*
 * Bank-card binding screen. The bank row opens BankNameActivity for a result, and the send view
 * asks for an SMS code to the mobile of MyApplication's login user. Submit checks the form, then
 * sends the mobile, code, bank id, card number and holder name in one request. handleResponse
 * routes answers by res.url: a sent code starts a 90-second countdown on the send view, a bound
 * card closes the screen, and any non-zero status shows res.msg. The countdown timer is the only
 * state kept between calls, and onDestroy cancels it.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

/**
 * Adds a bank card: the bank comes from BankNameActivity, the SMS code from
 * /atsVerificationCode/1.0/, and /atsBindingBankCard/1.0/ checks the code and binds the card.
 * BankCardActivity reloads its list on resume.
 */
public class CheckMobileCodeActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to pick out the answer from BankNameActivity.
     */
    private static final int REQUEST_BANK = 1;

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.check_mobile_code_bank)
    TextView bankTv;
    @Bind(R.id.check_mobile_code_card)
    EditText cardEt;
    @Bind(R.id.check_mobile_code_name)
    EditText nameEt;
    @Bind(R.id.check_mobile_code_code)
    EditText codeEt;
    @Bind(R.id.check_mobile_code_send)
    TextView sendTv;

    /**
     * Stays empty until a bank comes back, and submit checks it first.
     */
    private String bankId = "";
    /**
     * Set on each successful code send; onDestroy cancels it so no tick changes the views of a
     * closed screen.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_mobile_code);
        ButterKnife.bind(this);
        titleTv.setText("添加银行卡");
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @OnClick({R.id.check_mobile_code_bank, R.id.check_mobile_code_send, R.id.check_mobile_code_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_mobile_code_bank:
                startActivityForResult(new Intent(this, BankNameActivity.class), REQUEST_BANK);
                break;
            case R.id.check_mobile_code_send:
                HashMap<String, String> params = new HashMap<>();
                // The code goes to the login user's mobile, and submit sends that same number
                // along with the code.
                params.put("mobile", MyApplication.getInstance().getLoginUser().getMobile());
                ApiClient.request(this, "/atsVerificationCode/1.0/", 1, params);
                break;
            case R.id.check_mobile_code_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String card = cardEt.getText().toString().trim();
        String name = nameEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        String msg = null;
        // Fields are checked in screen order (bank, card, name, code); only the first missing one
        // is reported, and nothing is sent.
        if (TextUtils.isEmpty(bankId)) {
            msg = "请选择银行";
        } else if (TextUtils.isEmpty(card)) {
            msg = "请输入银行卡号";
        } else if (TextUtils.isEmpty(name)) {
            msg = "请输入持卡人姓名";
        } else if (TextUtils.isEmpty(code)) {
            msg = "请输入验证码";
        }
        if (msg != null) {
            UiUtil.showToast(this, msg);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", MyApplication.getInstance().getLoginUser().getMobile());
        params.put("code", code);
        params.put("bankId", bankId);
        params.put("cardAccount", card);
        params.put("trueName", name);
        ApiClient.request(this, "/atsBindingBankCard/1.0/", 1, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BankNameActivity answers with result code 1; back gives another code and no extras.
        if (requestCode == REQUEST_BANK && resultCode == 1 && data != null) {
            bankId = data.getStringExtra("id");
            bankTv.setText(data.getStringExtra("bankname"));
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleResponse(ApiClient.Result res) {
        if (res.status == 0) {
            if (res.url.equals("/atsVerificationCode/1.0/")) {
                // The timer runs 90 * 1000 ms in 1000 ms steps and shows whole seconds left, so
                // 89500 ms remaining reads "89秒以后重发".
                timer = new CountDownTimer(90 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        sendTv.setText(millisUntilFinished / 1000 + "秒以后重发");
                        // The send view stays disabled from the first tick until onFinish, so no
                        // new code can be requested during the countdown.
                        sendTv.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish restores the original label and allows sending again.
                        sendTv.setText("发送验证码");
                        sendTv.setEnabled(true);
                    }
                }.start();
                UiUtil.showToast(this, "验证码已发送,请注意查收!");
            } else if (res.url.equals("/atsBindingBankCard/1.0/")) {
                UiUtil.showToast(this, "添加银行卡成功!");
                finish();
            }
        } else {
            // A non-zero status only shows res.msg, so after a failed send no countdown starts.
            UiUtil.showToast(this, res.msg);
        }
        // The base class sees every response after this screen has handled it.
        super.handleResponse(res);
    }
}
