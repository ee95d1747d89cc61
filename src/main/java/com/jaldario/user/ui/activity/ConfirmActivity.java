/*
 * Lets the user confirm receipt of an order by entering a payment password and picking one of two
 * options. onCreate reads the order number from the intent and copies every password keystroke
 * into payPassword. onClick switches the two radio buttons as a pair. On the OK button it posts
 * the order number, next status, hashed password and after-sales flag to the order service.
 * handleResponse closes the screen on a zero status and otherwise shows the server's message.
 */
package com.jaldario.user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.EncryptUtils;
import com.jaldario.user.utils.PasswordView.GridPasswordView;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

public class ConfirmActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.views_line)
    View viewsLine;
    @Bind(R.id.confirm_jifen)
    RadioButton confirmJifen;
    @Bind(R.id.jifen_layout)
    LinearLayout jifenLayout;
    @Bind(R.id.confirm_time)
    RadioButton confirmTime;
    @Bind(R.id.time_layout)
    LinearLayout timeLayout;

    /**
     * The password view's listener rewrites this on every keystroke, and it is read only when OK
     * is pressed.
     */
    String payPassword = "";


    /**
     * Set from the "orderNo" intent extra in onCreate; it becomes null if that extra is missing.
     */
    String orderNo = "";
    // 提交给服务端的下一步订单状态
    String nextStatus = "19";

    @Bind(R.id.gpv_passwordType)
    GridPasswordView gpvPasswordType;
    @Bind(R.id.ok_btn)
    TextView okBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comfirm);
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");

        titleTv.setText("确认收货");
        toolbar.setNavigationIcon(R.drawable.back);
        gpvPasswordType.setPasswordVisibility(false);

        gpvPasswordType.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String pwd) {
                // Because partial input is stored too, the OK handler can see an incomplete
                // password, which its length check then rejects.
                payPassword = pwd;
            }

            @Override
            public void onInputFinish(String text) {

            }
        });
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Zero means success; any other status leaves the screen open so the user can try again.
        if (result.status == 0) {
            UiUtil.showToast(ConfirmActivity.this, "确认收货成功!");
            finish();
        } else {
            UiUtil.showToast(ConfirmActivity.this, result.msg);
        }
        super.handleResponse(result);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.jifen_layout, R.id.time_layout, R.id.ok_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            // The two rows act as a radio group: selecting one clears the other, so these clicks
            // leave at most one checked.
            case R.id.jifen_layout:
                confirmJifen.setChecked(true);
                confirmTime.setChecked(false);
                break;
            case R.id.time_layout:
                confirmTime.setChecked(true);
                confirmJifen.setChecked(false);
                break;
            case R.id.ok_btn:
                // A password shorter than six characters stops here with a prompt and sends
                // nothing; for example, five typed digits are rejected.
                if (TextUtils.isEmpty(payPassword) || payPassword.length() < 6) {
                    UiUtil.showToast(ConfirmActivity.this, "请输入支付密码!");
                    break;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("orderNo", orderNo);
                params.put("nextStatus", nextStatus);
                // The request carries the lowercase hex MD5 of the password rather than the typed
                // digits.
                params.put("pwd", EncryptUtils.Md5Utils.md5Hex(payPassword).toLowerCase());
                // Sends "1" only when the time option is checked; if neither row was chosen, "0"
                // is sent.
                params.put("afterSales", confirmTime.isChecked() ? "1" : "0");
                ApiClient.request(ConfirmActivity.this, "/bsOrderService/1.0/", 1, params);
                break;
        }
    }
}
