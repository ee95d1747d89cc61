/*
 * Checks the password manager's rows for two users. The seeded user has a trade password, so the
 * top row reads 修改交易密码 and opens SetPayPassWordActivity with isxiugai 1; the recover row passes
 * isxiugai 2, and the login row opens the login-password screen. A newly added user without a
 * trade password sees 设置交易密码, and the top row passes isxiugai 0.
 */
package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.login.AccountSteps;
import com.jaldario.user.ui.login.ModifyLoginPasswordActivity;
import com.jaldario.user.utils.PayUtils;

import org.junit.Test;

/** J9.1 password manager: its rows for a user with and without a trade password. */
public class PasswordManagerActivityTest extends AppHarness {

    /**
     * Clicks the row, takes the next started intent from the shadow, checks its class and returns
     * the intent so the caller can check its extras.
     */
    static Intent tap(PasswordManagerActivity manager, int id, Class<?> expected) {
        click(manager, id);
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void rowsOpenTheirScreensByTradePasswordState() {
        AccountSteps.logIn("13800000001", "123456");
        PasswordManagerActivity manager = launch(PasswordManagerActivity.class);
        assertEquals("修改交易密码", ((TextView) manager.findViewById(R.id.name)).getText().toString());
        Intent change = tap(manager, R.id.shanghu_tuiguang_layout, SetPayPassWordActivity.class);
        // The default -1 makes a missing extra fail, instead of matching a real value such as 0.
        assertEquals(1, change.getIntExtra("isxiugai", -1));
        assertEquals("修改交易密码", change.getStringExtra("title"));
        Intent recover = tap(manager, R.id.zhaohui_layout, SetPayPassWordActivity.class);
        assertEquals(2, recover.getIntExtra("isxiugai", -1));
        assertEquals("找回交易密码", recover.getStringExtra("title"));
        assertEquals("修改登录密码", tap(manager, R.id.xiugai_layout, ModifyLoginPasswordActivity.class).getStringExtra("title"));

        // A user added with only a login password has no trade password, which switches the top
        // row to setting one.
        server.state.addUser("13900000005", PayUtils.md5("abc123"));
        AccountSteps.logIn("13900000005", "abc123");
        PasswordManagerActivity fresh = launch(PasswordManagerActivity.class);
        assertEquals("设置交易密码", ((TextView) fresh.findViewById(R.id.name)).getText().toString());
        Intent set = tap(fresh, R.id.shanghu_tuiguang_layout, SetPayPassWordActivity.class);
        assertEquals(0, set.getIntExtra("isxiugai", -1));
        assertEquals("设置交易密码", set.getStringExtra("title"));
    }
}
