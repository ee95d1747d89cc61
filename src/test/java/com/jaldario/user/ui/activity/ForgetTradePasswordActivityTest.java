/*
 * Resets the trade password through the single form, logged in and launched with no extras. The
 * first test sends the SMS code, enters the code the server recorded and a matching six-digit
 * pair, then checks RESULT_OK and the stored MD5 hash. The second feeds a table of inputs and
 * checks each toast in turn.
 */
package com.jaldario.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.login.AccountSteps;
import com.jaldario.user.utils.PayUtils;

import org.junit.Test;

/**
 * J9.3 forgot trade password, single form. Its only opener is the orphan SetTradePasswordFragment
 * (J9.4), which starts it with no extras; so the screen is launched the same way here.
 */
public class ForgetTradePasswordActivityTest extends AppHarness {

    @Test
    public void resetTradePasswordBySms() {
        AccountSteps.logIn("13800000001", "123456");
        ForgetTradePasswordActivity forget = launch(ForgetTradePasswordActivity.class);
        click(forget, R.id.get_captcha_send_message);
        assertEquals("短信验证码已发送,请注意查收!", toast());
        // smsCodes is keyed by mobile number plus a suffix; this key holds the code sent by the
        // tap above.
        type(forget, R.id.get_captcha_text, server.state.smsCodes.get("13800000001:4"));
        type(forget, R.id.forget_set_trade_password, "246810");
        type(forget, R.id.forget_set_trade_password_confirm, "246810");
        click(forget, R.id.trade_btn);
        assertEquals("设置成功!", toast());
        assertTrue(forget.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
        assertEquals(PayUtils.md5("246810"), server.state.usersByMobile.get("13800000001").tradePasswordMd5);
    }

    @Test
    public void inputChecksShowTheirMessages() {
        AccountSteps.logIn("13800000001", "123456");
        ForgetTradePasswordActivity forget = launch(ForgetTradePasswordActivity.class);
        // Each row is password, confirmation and expected toast, ordered from empty input through
        // length and mismatch; the last row passes those checks and fails only because no SMS code
        // was typed.
        String[][] steps = {
                {"", "", "请输入交易密码"},
                {"24681", "", "请再次输入交易密码"},
                {"24681", "24681", "请输入6位交易密码"},
                {"246810", "246811", "两次输入的交易密码不一样"},
                {"246810", "246810", "验证码错误"}};
        for (String[] s : steps) {
            type(forget, R.id.forget_set_trade_password, s[0]);
            type(forget, R.id.forget_set_trade_password_confirm, s[1]);
            click(forget, R.id.trade_btn);
            assertEquals(s[2], toast());
        }
        // Every attempt was refused, so the stored hash is still that of the original password.
        assertEquals(PayUtils.md5("123456"), server.state.usersByMobile.get("13800000001").tradePasswordMd5);
    }
}
