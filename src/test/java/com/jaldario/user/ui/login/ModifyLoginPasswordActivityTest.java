/*
 * Tests changing the login password while logged in. One test goes through the password manager
 * and checks the stored MD5. The other feeds a table of bad inputs, each of which must produce its
 * own toast.
 */
package com.jaldario.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.my.PasswordManagerActivity;
import com.jaldario.user.utils.PayUtils;

import org.junit.Test;

/** J2.4 change the login password from the password manager; the input checks. */
public class ModifyLoginPasswordActivityTest extends AppHarness {

    @Test
    public void changeFromPasswordManager() {
        AccountSteps.logIn("13800000001", "123456");
        PasswordManagerActivity manager = launch(PasswordManagerActivity.class);
        // The change entry in the password manager opens the modify screen with its own title.
        click(manager, R.id.xiugai_layout);
        ModifyLoginPasswordActivity modify = next(manager, ModifyLoginPasswordActivity.class);
        assertEquals("修改登录密码", ((android.widget.TextView) modify.findViewById(R.id.title_tv)).getText().toString());
        type(modify, R.id.modify_password_old_password, "123456");
        type(modify, R.id.modify_password_new_password, "abc456");
        type(modify, R.id.modify_password_new_password_confirm, "abc456");
        click(modify, R.id.submit_btn);
        assertEquals("修改成功", toast());
        assertTrue(modify.isFinishing());
        assertEquals(PayUtils.md5("abc456"), server.state.usersByMobile.get("13800000001").passwordMd5);
    }

    @Test
    public void inputChecksAndWrongOldPassword() {
        AccountSteps.logIn("13800000001", "123456");
        ModifyLoginPasswordActivity modify = launch(ModifyLoginPasswordActivity.class);
        // Each row holds the old password, the new one, the confirmation and the expected toast.
        // Rows fail checks in order: empty fields first, then 456789, which has no letter. Next
        // come two new passwords that differ, and last a wrong old password that only the server
        // can detect.
        String[][] steps = {
                {"", "", "", "原密码不能为空"},
                {"123456", "", "", "新密码不能为空"},
                {"123456", "abc456", "", "确认新密码不能为空"},
                {"123456", "456789", "456789", "请输入6~16位包含数字和字母组成的新密码!"},
                {"123456", "abc456", "abc457", "两次新密码不一致"},
                {"654321", "abc456", "abc456", "原密码错误"}};
        // All three fields are overwritten in every round, so no row depends on text left by the
        // row before.
        for (String[] s : steps) {
            type(modify, R.id.modify_password_old_password, s[0]);
            type(modify, R.id.modify_password_new_password, s[1]);
            type(modify, R.id.modify_password_new_password_confirm, s[2]);
            click(modify, R.id.submit_btn);
            assertEquals(s[3], toast());
        }
        // None of the rows changed the stored password.
        assertEquals(PayUtils.md5("123456"), server.state.usersByMobile.get("13800000001").passwordMd5);
    }
}
