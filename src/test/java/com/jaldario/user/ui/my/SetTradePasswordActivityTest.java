/*
 * Drives the trade-password form in its set, modify and forget modes. After each tap of the
 * toolbar confirm item, it checks the toast the form shows and the trade-password hash on the
 * server's user record. The forget mode also needs a separate SMS screen to verify the phone
 * before the same form's save goes through.
 */
package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.AccountSteps;
import com.jaldario.user.utils.PayUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/** J9.4 the legacy set / modify / forget trade password form; nothing opens it, so it is started by its type. */
public class SetTradePasswordActivityTest extends AppHarness {

    /**
     * The type extra decides which of the three layouts the form shows; the test gives it no other
     * input.
     */
    static SetTradePasswordActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetTradePasswordActivity.class);
        return launch(SetTradePasswordActivity.class, intent.putExtra(SetTradePasswordActivity.EXTRA_TYPE, type));
    }

    /**
     * Settling first lets any request started by the tap answer before the toast is compared, so
     * each step sees the message for the fields as typed so far.
     */
    static void confirm(SetTradePasswordActivity form, String expected) {
        shadowOf(form).clickMenuItem(R.id.action_confirm);
        settle();
        assertEquals(expected, toast());
    }

    @Test
    public void setShowsOnlyItsFieldsChecksThemAndSavesThePassword() {
        State.User user = server.state.addUser("13900000006", PayUtils.md5("abc123"));
        AccountSteps.logIn("13900000006", "abc123");
        SetTradePasswordActivity set = open(SetTradePasswordActivity.TYPE_SET);
        assertEquals(View.VISIBLE, set.findViewById(R.id.set_trade_password_layout).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.modify_trade_password_layout).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.forget_trade_password_layout).getVisibility());
        confirm(set, "交易密码不能为空");
        // Five digits pass the empty check and trip the length rule, so the next expected message
        // is the six-digit one.
        type(set, R.id.set_trade_password, "13579");
        confirm(set, "请输入6位交易密码");
        type(set, R.id.set_trade_password, "135790");
        type(set, R.id.set_trade_password_confirm, "135791");
        confirm(set, "两次密码不一致");
        type(set, R.id.set_trade_password_confirm, "135790");
        confirm(set, "设置交易密码成功");
        assertTrue(set.isFinishing());
        assertEquals(PayUtils.md5("135790"), user.tradePasswordMd5);
        assertTrue(LoginHelper.getLoginUser().istransaction());
    }

    @Test
    public void modifyNeedsTheOldPasswordAndForgetNeedsTheSmsCheck() {
        AccountSteps.logIn("13800000001", "123456");
        State.User user = server.state.usersByMobile.get("13800000001");
        SetTradePasswordActivity modify = open(SetTradePasswordActivity.TYPE_MODIFY);
        assertEquals(View.VISIBLE, modify.findViewById(R.id.modify_trade_password_layout).getVisibility());
        confirm(modify, "原交易密码不能为空");
        type(modify, R.id.old_trade_password, "111111");
        type(modify, R.id.new_trade_password, "246810");
        type(modify, R.id.modify_password_new_password_confirm, "246811");
        confirm(modify, "新密码和确认密码不一致");
        type(modify, R.id.modify_password_new_password_confirm, "246810");
        // The old password typed here is wrong; no toast is checked, only that the stored hash
        // still matches the original 123456.
        shadowOf(modify).clickMenuItem(R.id.action_confirm);
        settle();
        assertEquals(PayUtils.md5("123456"), user.tradePasswordMd5);
        // Only the old field is retyped; the new and confirm fields keep 246810 from before.
        type(modify, R.id.old_trade_password, "123456");
        confirm(modify, "修改交易密码成功");
        assertEquals(PayUtils.md5("246810"), user.tradePasswordMd5);

        SetTradePasswordActivity forget = open(SetTradePasswordActivity.TYPE_FORGET);
        assertEquals(View.VISIBLE, forget.findViewById(R.id.forget_trade_password_layout).getVisibility());
        type(forget, R.id.forget_set_trade_password, "975310");
        type(forget, R.id.forget_set_trade_password_confirm, "975310");
        // Both fields match, yet the save is refused until the phone has passed the SMS check.
        confirm(forget, "请先验证手机号");
        SetPayPassWordActivity sms = launch(SetPayPassWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetPayPassWordActivity.class).putExtra("isxiugai", 2));
        click(sms, R.id.get_verification_code_btn);
        // The code is read from the server's record under the mobile number plus ":4", the same
        // key the backend's code check compares against first.
        type(sms, R.id.verification_code_et, server.state.smsCodes.get("13800000001:4"));
        click(sms, R.id.submit_btn);
        // The forget form stays open while the SMS screen runs, so confirming it again now
        // succeeds with the fields typed earlier.
        confirm(forget, "设置成功!");
        assertEquals(PayUtils.md5("975310"), user.tradePasswordMd5);
    }
}
