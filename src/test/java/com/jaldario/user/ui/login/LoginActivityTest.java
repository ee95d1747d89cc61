/*
 * Tests password login in two ways. First, login starts from the my tab's prompt in MainActivity
 * and returns to a refreshed profile; the remember box then fills or clears the next login screen.
 * Second, empty fields give toasts and a wrong password offers a reset. MainActivity is built with
 * an ActivityController so the test can pause and resume it after login.
 */
package com.jaldario.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** J2.1 log in with phone + password: from the 我的 tab's login prompt and back; checks and wrong password. */
public class LoginActivityTest extends AppHarness {

    @Test
    public void loginPromptOfMyTabLogsInAndComesBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        click(main, R.id.navigation_my);
        assertTrue(screenText(main).contains("请点击登录"));
        click(main, R.id.my_profile_layout);

        LoginActivity login = next(main, LoginActivity.class);
        // The login button starts disabled and is enabled once both fields hold text.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.phone_number_et, "13800000001");
        type(login, R.id.password_et, "123456");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        // The remember box starts checked, so this login saves both the number and the password.
        assertTrue(((android.widget.CheckBox) login.findViewById(R.id.bank_add_check)).isChecked());
        click(login, R.id.login_show_password);
        // Toggling show-password swaps the field's transformation for one that shows plain text.
        assertTrue(((TextView) login.findViewById(R.id.password_et)).getTransformationMethod()
                instanceof android.text.method.HideReturnsTransformationMethod);
        click(login, R.id.login_btn);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The logged-in user must be the server's user for this number, not just any session.
        assertEquals(server.state.usersByMobile.get("13800000001").userId, LoginHelper.getLoginUser().getUserId());

        // After the pause and resume, the my tab shows the logged-in layout with the nickname from
        // the server.
        controller.pause().resume();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.has_login_layout).getVisibility());
        assertEquals(server.state.usersByMobile.get("13800000001").nickName, ((TextView) main.findViewById(R.id.user_name)).getText().toString());

        // remembered: the next login screen is filled in
        LoginActivity again = launch(LoginActivity.class);
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.phone_number_et)).getText().toString());
        assertEquals("123456", ((TextView) again.findViewById(R.id.password_et)).getText().toString());

        // not remembered any more: the next login screen has the number only
        click(again, R.id.bank_add_check);
        // Unchecking the box and logging in again keeps the number but drops the saved password.
        click(again, R.id.login_btn);
        again = launch(LoginActivity.class);
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.phone_number_et)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.password_et)).getText().toString());
    }

    @Test
    public void inputChecksAndWrongPasswordLeadToReset() {
        LoginActivity login = launch(LoginActivity.class);
        View button = login.findViewById(R.id.login_btn);
        // performClick runs the click listener even on a disabled button, which is how the
        // empty-field checks are reached.
        button.performClick();
        settle();
        assertEquals("请输入用户名!", toast());
        type(login, R.id.phone_number_et, "13800000001");
        // A number alone still leaves the button disabled, so performClick is used again to reach
        // the password check.
        assertFalse(button.isEnabled());
        button.performClick();
        settle();
        assertEquals("请输入密码!", toast());

        type(login, R.id.password_et, "654321");
        click(login, R.id.login_btn);
        // A wrong password brings up an alert with the server's message, and the user stays logged
        // out.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号或密码错误", shadowOf(dialog).getMessage().toString());
        assertFalse(LoginHelper.isLoggedIn());
        // The negative button of that alert opens the forgotten-password screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        next(login, ForgetPasswordActivity.class);
    }
}
