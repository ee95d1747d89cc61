/*
 * Tests registration from the login screen with an invite code belonging to an existing user, and
 * then the input checks. The SMS code is read back from server.state.smsCodes. The server must
 * then hold the new user, with the password MD5 and the referrer's id. The app must be logged in
 * as that user, and login must close on the RESULT_OK it receives. A last launch with extras shows
 * that a scanned invite fills in the code.
 */
package com.jaldario.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.activity.H5TopIcActivity;
import com.jaldario.user.utils.PayUtils;

import org.junit.Test;

import stubserver.State;

/** J2.2 register an account with an invite code, from the login screen; the input checks. */
public class RegisterActivityTest extends AppHarness {

    @Test
    public void registerWithInviteCodeLogsInAndClosesLogin() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.register_account_tv);
        RegisterActivity register = next(login, RegisterActivity.class);
        View button = register.findViewById(R.id.register_btn);
        assertFalse(button.isEnabled());

        typeKeys(register, R.id.phone_number_et, "13900000002");
        click(register, R.id.get_verification_code_btn);
        assertEquals("短信验证码已发送,请注意查收!", toast());
        // After sending, the code button turns into a countdown whose text ends with the resend
        // suffix.
        assertTrue(((TextView) register.findViewById(R.id.get_verification_code_btn)).getText().toString().endsWith("秒以后重发"));
        // Register codes are stored under the number with the suffix :1.
        type(register, R.id.verification_code_et, server.state.smsCodes.get("13900000002:1"));
        type(register, R.id.password_et, "abc123");
        State.User referrer = server.state.usersByMobile.get("13800000001");
        type(register, R.id.invite_code_et, referrer.spreadCode);
        // Ticking the agreement box is the last thing the register button waits for before it is
        // enabled.
        click(register, R.id.bank_add_check);
        assertTrue(button.isEnabled());
        click(register, R.id.register_btn);

        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        State.User user = server.state.usersByMobile.get("13900000002");
        assertEquals(PayUtils.md5("abc123"), user.passwordMd5);
        // The invite code links the new user to the referrer through referrerId.
        assertEquals(referrer.userId, user.referrerId);
        assertEquals(user.userId, LoginHelper.getLoginUser().getUserId());
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void inputChecksShowTheirMessages() {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.get_verification_code_btn);
        assertEquals("手机号不能为空", toast());

        // pasted whole, the number is kept
        type(register, R.id.phone_number_et, "13900000003");
        assertEquals("13900000003", ((android.widget.TextView) register.findViewById(R.id.phone_number_et)).getText().toString());
        type(register, R.id.verification_code_et, "123456");
        type(register, R.id.password_et, "abc 12");
        // Tapping the privacy link ticks the agreement box and also opens the privacy page in
        // H5TopIcActivity.
        click(register, R.id.yingsi_agreement);
        assertTrue(((android.widget.CheckBox) register.findViewById(R.id.bank_add_check)).isChecked());
        android.content.Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(H5TopIcActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("privacy.html"));
        // With the space in abc 12, the special-character check fires first. After that, abcdef
        // fails because it has no digit, and an empty field gives its own toast. Finally abc123
        // passes the local checks, and the server rejects the made-up code.
        click(register, R.id.register_btn);
        assertEquals("存在特殊字符,请修改后重试!", toast());
        type(register, R.id.password_et, "abcdef");
        click(register, R.id.register_btn);
        assertEquals("请输入6~16位包含数字和字母组成的新密码!", toast());
        type(register, R.id.password_et, "");
        click(register, R.id.register_btn);
        assertEquals("密码不能为空", toast());
        type(register, R.id.password_et, "abc123");
        click(register, R.id.register_btn);
        assertEquals("验证码错误", toast());
        // No failed attempt created the account.
        assertFalse(server.state.usersByMobile.containsKey("13900000003"));

        // opened from a scanned invite link: the code is filled in and 去登录 opens the login screen
        android.content.Intent scanned = new android.content.Intent(register, RegisterActivity.class);
        // isLogin false and spadCode are the extras a scanned invite brings, and the code lands in
        // the invite field.
        RegisterActivity invited = launch(RegisterActivity.class, scanned.putExtra("isLogin", false).putExtra("spadCode", "S7"));
        assertEquals("S7", ((TextView) invited.findViewById(R.id.invite_code_et)).getText().toString());
        click(invited, R.id.to_login);
        next(invited, LoginActivity.class);
        // Going to login from here also finishes the register screen.
        assertTrue(invited.isFinishing());
    }
}
