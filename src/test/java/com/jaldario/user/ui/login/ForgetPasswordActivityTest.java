/*
 * Tests the SMS password reset reached from the login screen, and its input checks, against the
 * server state. The main path requests a code and reads it back from server.state.smsCodes, then
 * sets a new password. It then checks the stored MD5 and the activity result, and checks that
 * login finishes once it receives that result. A later login screen must not be filled with the
 * new password, yet the new password must work.
 */
package com.jaldario.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.utils.PayUtils;

import org.junit.Test;

/** J2.3 reset a forgotten login password by SMS, from the login screen; the input checks. */
public class ForgetPasswordActivityTest extends AppHarness {

    @Test
    public void resetBySmsLogsInWithTheNewPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forget_password_tv);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        View done = forget.findViewById(R.id.complete_btn);
        // The complete button starts disabled and is enabled only once phone, code and password
        // are filled in.
        assertFalse(done.isEnabled());

        type(forget, R.id.phone_number_et, "13800000001");
        click(forget, R.id.get_verification_code_btn);
        assertEquals("短信验证码已发送，请注意查收!", toast());
        assertEquals(View.VISIBLE, forget.findViewById(R.id.un_get_verification_code_btn).getVisibility());
        // Codes are stored under the phone number plus a suffix; the reset request writes the one
        // ending in :2.
        type(forget, R.id.verification_code_et, server.state.smsCodes.get("13800000001:2"));
        typeKeys(forget, R.id.password_et, "new123");
        assertTrue(done.isEnabled());
        click(forget, R.id.complete_btn);

        assertEquals(PayUtils.md5("new123"), server.state.usersByMobile.get("13800000001").passwordMd5);
        assertTrue(forget.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
        assertTrue(LoginHelper.isLoggedIn());
        // Robolectric does not deliver activity results by itself. Passing RESULT_OK back to login
        // shows that login closes after a successful reset.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        LoginActivity again = launch(LoginActivity.class);
        assertEquals("the new password is not kept", "", ((android.widget.TextView) again.findViewById(R.id.password_et)).getText().toString());
        type(again, R.id.phone_number_et, "13800000001");
        type(again, R.id.password_et, "new123");
        click(again, R.id.login_btn);
        assertTrue("the new password logs in", again.isFinishing());
    }

    @Test
    public void inputChecksShowTheirMessages() {
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        // An empty phone number is refused before any code is sent.
        click(forget, R.id.get_verification_code_btn);
        assertEquals("手机号码不能为空", toast());
        type(forget, R.id.phone_number_et, "13800000001");
        type(forget, R.id.verification_code_et, "000000");
        // Typed key by key, the underscore and the space are dropped, leaving ab123. That is five
        // characters, below the six-character minimum, so the complete button gives the
        // password-rule toast.
        typeKeys(forget, R.id.password_et, "ab_12 3");
        assertEquals("ab123", ((android.widget.TextView) forget.findViewById(R.id.password_et)).getText().toString());
        click(forget, R.id.complete_btn);
        assertEquals("请输入6~16位包含数字和字母组成的新密码!", toast());
        typeKeys(forget, R.id.password_et, "new123");
        click(forget, R.id.complete_btn);
        assertEquals("验证码错误", toast());
        // With a wrong code, the stored password is still the MD5 of 123456.
        assertEquals(PayUtils.md5("123456"), server.state.usersByMobile.get("13800000001").passwordMd5);
    }
}
