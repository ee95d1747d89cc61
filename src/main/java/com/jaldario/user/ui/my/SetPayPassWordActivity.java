/*
 * Verifies the user's phone with an SMS code before SetPayPassWord2Activity collects the
 * transaction password. The get-code button requests "/smsSend/1.0/", and a successful send starts
 * a 90-second countdown that disables the button. Submit sends the typed code to
 * "/checkverificationCode/1.0/". A successful check opens the second screen for result with
 * request code 1001 and passes mode on as "isxiugai". When that screen returns RESULT_OK, this one
 * also returns RESULT_OK and finishes.
 */
package com.jaldario.user.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

public class SetPayPassWordActivity extends BaseActivity {


    // 0:设置 1:修改(需原密码) 2:重设(无需原密码)
    int mode = -1;

    /**
     * Created on each successful SMS send, and cancelled in onDestroy so its ticks no longer touch
     * the button after the activity is gone.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);
        ButterKnife.bind(this);
        initToolbar();
        titleTv.setText(getIntent().getStringExtra("title"));
        // A missing extra gives -1, which the lines below replace.
        mode = getIntent().getIntExtra("isxiugai", -1);
        if (mode == -1) {
            // Chooses the change flow (1) when the login user's certification flag is true, and
            // the first-time setup flow (0) otherwise.
            mode = MyApplication.getInstance().getLoginUser().isCertification() ? 1
                    : 0;
        }
        shoujihao.setText("当前手机号码为："
                + MyApplication.getInstance().getLoginUser().getMobile());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.back);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 matches the request made after a successful code check. If the second screen is
        // left without success, this screen stays open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 校验验证码
     */
    private void checkVerificationCode() {
        // The code is trimmed here, and onClick already rejected a blank code before calling this.
        String verification = verificationCodeEt.getText()
                .toString().trim();
        String mobile = MyApplication.getInstance().getLoginUser().getMobile();
        HashMap<String, String> params = new HashMap<>();
        // The logged-in user's mobile number is sent as userName, so the code is checked against
        // the number it was sent to.
        params.put("userName", mobile);
        params.put("verificationCode", verification);
        ApiClient.request(this, "/checkverificationCode/1.0/", 1, params);
    }

    /**
     * 发送验证码
     */
    public void sendLocationBroadcast() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", MyApplication.getInstance().getLoginUser().getMobile());
        if (mode == 2) {
            params.put("type", "4");
        } else {
            params.put("type", "5");
        }
        ApiClient.request(this, "/smsSend/1.0/", 1, params);
    }


    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.status == 0) {
            // Responses are told apart by request URL, since both requests come back through this
            // handler.
            if (result.url.equals("/smsSend/1.0/")) {
                // Runs 90000 ms with a tick each 1000 ms. millisUntilFinished / 1000 is integer
                // division, so 89500 ms left shows 89.
                countDownTimer = new CountDownTimer(90000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        getVerificationCodeBtn.setText(millisUntilFinished / 1000 + "秒以后重发");
                        getVerificationCodeBtn.setTextColor(getResources().getColor(R.color.text_color_grade3));//计时中设置字体颜色
                        // A disabled button cannot start another send until onFinish enables it
                        // again.
                        getVerificationCodeBtn.setEnabled(false);//设置按钮不可点击
                    }

                    @Override
                    public void onFinish() {
                        getVerificationCodeBtn.setText("发送验证码");//倒计时完成后恢复按钮文字
                        getVerificationCodeBtn.setTextColor(getResources().getColor(R.color.colorAccent));//倒计时完成后设置字体为原色
                        getVerificationCodeBtn.setEnabled(true);//设置按钮可以点击
                    }
                }.start();
                UiUtil.showToast(this, "短信验证码已发送,请注意查收!");
            } else if (result.url.equals("/checkverificationCode/1.0/")) {
                Intent intent = new Intent(this, SetPayPassWord2Activity.class);
                // Passes mode on, so the second screen runs the set, change or reset flow that
                // this screen resolved.
                intent.putExtra("isxiugai", mode);
                startActivityForResult(intent, 1001);

            }
        } else {
            UiUtil.showToast(this, result.msg);
        }
        super.handleResponse(result);
    }

    @OnClick({R.id.get_verification_code_btn, R.id.submit_btn})
    public void onClick(View view) {
        // Both buttons come through here, and the view id decides whether to send a code or check
        // one.
        switch (view.getId()) {
            case R.id.get_verification_code_btn:
                sendLocationBroadcast();
                break;
            case R.id.submit_btn:
                // A blank code is rejected here without a request.
                if (TextUtils.isEmpty(verificationCodeEt.getText().toString().trim())) {
                    UiUtil.showToast(this, "验证码不能为空");
                } else {
                    checkVerificationCode();
                }

                break;
        }
    }

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.views_line)
    View viewsLine;
    @Bind(R.id.verification_code_et)
    EditText verificationCodeEt;
    @Bind(R.id.get_verification_code_btn)
    TextView getVerificationCodeBtn;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.shoujihao)
    TextView shoujihao;
}
