/*
 * Exercises the two-step trade-password flow. SetPayPassWordActivity checks an SMS code, then
 * SetPayPassWord2Activity takes six digits on a pad. The tests cover setting a password at a
 * payment gate and then paying with it, changing it with the old password, recovering it by SMS,
 * and each validation message. The smsStep helpers read the code the stub server stored for the
 * mobile and SMS type. They keep the SMS screen in step1, which closesBoth later needs in order to
 * pass the pad's result back and check that both screens close.
 */
package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.AccountSteps;
import com.jaldario.user.utils.PayUtils;

import com.jaldario.user.MyApplication;
import com.jaldario.user.ui.login.SplashActivity;
import com.jaldario.user.ui.mining.view.ExchangeIntegralActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** J9.2 set, change and recover the trade password (SMS step, then the 6-digit pad); the checks. */
public class SetPayPassWordActivityTest extends AppHarness {

    /** Opens the row of the password manager and passes the SMS step; returns the pad screen. */
    SetPayPassWord2Activity smsStep(int row, String smsType) {
        // Going through the manager row opens the SMS screen with that row's intent, as a user
        // would.
        PasswordManagerActivity manager = launch(PasswordManagerActivity.class);
        click(manager, row);
        return smsStep(next(manager, SetPayPassWordActivity.class), smsType);
    }

    SetPayPassWord2Activity smsStep(SetPayPassWordActivity sms, String smsType) {
        click(sms, R.id.get_verification_code_btn);
        assertEquals("短信验证码已发送,请注意查收!", toast());
        // The stub server keys codes as mobile:type; type 5 is used for setting and changing, and
        // type 4 for recovery.
        type(sms, R.id.verification_code_et, server.state.smsCodes.get(LoginHelper.getLoginUser().getMobile() + ":" + smsType));
        click(sms, R.id.submit_btn);
        // Each call overwrites step1, so closesBoth must follow the smsStep it belongs to.
        step1 = sms;
        return next(sms, SetPayPassWord2Activity.class);
    }

    /**
     * The SMS screen of the latest smsStep; it stays null until smsStep runs.
     */
    SetPayPassWordActivity step1;

    /**
     * Types the digits, submits, and checks the toast only when expected is non-null; null is
     * passed for steps that only advance the pad.
     */
    static void pad(SetPayPassWord2Activity pad, String digits, String expected) {
        AccountSteps.keyIn(pad, R.id.gpv_passwordType, digits);
        click(pad, R.id.submit_btn);
        if (expected != null) assertEquals(expected, toast());
    }

    /**
     * The pad's result code is handed to step1 through its pending for-result intent, and step1
     * must then finish as well.
     */
    void closesBoth(SetPayPassWord2Activity pad) {
        assertTrue(pad.isFinishing());
        Intent started = shadowOf(step1).getNextStartedActivityForResult().intent;
        shadowOf(step1).receiveResult(started, shadowOf(pad).getResultCode(), null);
        assertTrue(step1.isFinishing());
    }

    @Test
    public void newUserSetsTradePasswordAtAPayGateThenPaysWithIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        launch(SplashActivity.class);
        // The splash screen fills MyApplication.dictCache; the test waits for the szExchangeLimit
        // entry before it uses the exchange screen.
        waitFor(() -> MyApplication.dictCache.containsKey("szExchangeLimit"));
        State.User user = server.state.addUser("13900000005", PayUtils.md5("abc123"));
        user.szAvailable = 500;
        AccountSteps.logIn("13900000005", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeIntegralActivity.class);
        // With ratio 2.0, entering 100 yields 200 points, and 100 is taken from the 500 available,
        // which leaves 400.
        ExchangeIntegralActivity exchange = launch(ExchangeIntegralActivity.class, intent.putExtra("ratio", 2.0).putExtra("available", 500.0));
        type(exchange, R.id.et_coin_count, "100");
        click(exchange, R.id.submit_btn);
        // Without a trade password, submit is stopped by this dialog, and 去设置 leads into the set
        // flow.
        assertTrue(dialogText().contains("未设置交易密码,无法支付!"));
        AccountSteps.tapInDialog("去设置");

        SetPayPassWordActivity sms = next(exchange, SetPayPassWordActivity.class);
        assertEquals("当前手机号码为：13900000005", ((TextView) sms.findViewById(R.id.shoujihao)).getText().toString());
        SetPayPassWord2Activity pad = smsStep(sms, "5");
        assertEquals("设置交易密码", ((TextView) pad.findViewById(R.id.title_tv)).getText().toString());
        // The first entry only advances, and the prompt changes to ask for the digits again.
        pad(pad, "112233", null);
        assertEquals("请再次输入交易密码!", ((TextView) pad.findViewById(R.id.shoujihao)).getText().toString());
        pad(pad, "112233", "设置交易密码成功");
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        closesBoth(pad);
        // The cached login user now has the trade-password flag, so the retried submit opens the
        // keypad dialog instead of the gate.
        assertTrue(LoginHelper.getLoginUser().istransaction());
        assertEquals(PayUtils.md5("112233"), user.tradePasswordMd5);

        click(exchange, R.id.submit_btn);
        View keys = ShadowDialog.getLatestDialog().findViewById(R.id.keyboard_dialog_pwd_input);
        // The digits are tapped one at a time on the dialog keyboard, settling after each tap.
        for (char c : "112233".toCharArray()) {
            AccountSteps.find(keys, String.valueOf(c)).performClick();
            settle();
        }
        // The result shows 100 × 2.0 = 200.0000, and the server balance drops from 500 to 400.
        assertTrue(dialogText(), dialogText().contains("成功兑换200.0000礼积分"));
        assertEquals(400, user.szAvailable, 0);
    }

    @Test
    public void changeWithOldPasswordThenRecoverBySms() {
        AccountSteps.logIn("13800000001", "123456");
        SetPayPassWord2Activity change = smsStep(R.id.shanghu_tuiguang_layout, "5");
        // Change takes the current password first, and 123456 is the seeded one, as the stored
        // hash checks below confirm; the new password follows twice.
        pad(change, "123456", null);
        pad(change, "654321", null);
        pad(change, "654321", "修改交易密码成功");
        closesBoth(change);
        assertEquals(PayUtils.md5("654321"), server.state.usersByMobile.get("13800000001").tradePasswordMd5);

        // Recovery uses SMS type 4, skips the old password and asks for the new one twice.
        SetPayPassWord2Activity recover = smsStep(R.id.zhaohui_layout, "4");
        assertEquals("请输入新交易密码", ((TextView) recover.findViewById(R.id.shoujihao)).getText().toString());
        pad(recover, "777888", null);
        pad(recover, "777888", "修改交易密码成功");
        closesBoth(recover);
        assertEquals(PayUtils.md5("777888"), server.state.usersByMobile.get("13800000001").tradePasswordMd5);
    }

    @Test
    public void smsAndPadChecksShowTheirMessages() {
        AccountSteps.logIn("13800000001", "123456");
        SetPayPassWordActivity sms = launch(SetPayPassWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetPayPassWordActivity.class).putExtra("isxiugai", 1));
        // An empty code is refused locally, and a wrong code is rejected with its own message.
        click(sms, R.id.submit_btn);
        assertEquals("验证码不能为空", toast());
        type(sms, R.id.verification_code_et, "000000");
        click(sms, R.id.submit_btn);
        assertEquals("验证码错误", toast());

        Intent modify = new Intent(RuntimeEnvironment.getApplication(), SetPayPassWord2Activity.class);
        SetPayPassWord2Activity pad = launch(SetPayPassWord2Activity.class, modify.putExtra("isxiugai", 1));
        // Five digits do not complete the old-password step, so it is refused.
        pad(pad, "12345", "请输入原密码");
        // The pad keeps the five digits already typed, so one more completes six and moves on to
        // the new password.
        pad(pad, "6", null);
        pad(pad, "", "请输入新密码!");
        pad(pad, "111111", null);
        pad(pad, "", "请再次输入新密码!");
        pad(pad, "222222", "两次输入的交易密码不一致!");
        // The stored hash is still the seeded one, because the mismatch stopped the change.
        assertEquals(PayUtils.md5("123456"), server.state.usersByMobile.get("13800000001").tradePasswordMd5);

        pad = launch(SetPayPassWord2Activity.class, modify.putExtra("isxiugai", 1));
        pad(pad, "000000", null);
        pad(pad, "111111", null);
        // The wrong old password 000000 is rejected only once the new password has been confirmed,
        // and the stored hash stays unchanged.
        pad(pad, "111111", "交易密码错误，请重试");
        assertEquals(PayUtils.md5("123456"), server.state.usersByMobile.get("13800000001").tradePasswordMd5);

        pad = launch(SetPayPassWord2Activity.class, modify.putExtra("isxiugai", 0));
        // With isxiugai 0 (setting), the messages omit 新, unlike the change flow.
        pad(pad, "", "请输入密码!");
        pad(pad, "111111", null);
        pad(pad, "", "请再次输入密码!");
        pad(pad, "111112", "两次输入的交易密码不一致!");
        pad = launch(SetPayPassWord2Activity.class, modify.putExtra("isxiugai", 2));
        pad(pad, "111111", null);
        // With isxiugai 2 (recovery), the pad starts directly at the new password, so the second
        // prompt asks for 新交易密码 again.
        pad(pad, "", "请再次输入新交易密码!");

        // six digits typed and one taken back: the step waits for the sixth again
        pad = launch(SetPayPassWord2Activity.class, modify.putExtra("isxiugai", 0));
        AccountSteps.keyIn(pad, R.id.gpv_passwordType, "111111");
        // Deleting one character through the view's input connection removes one digit as a
        // keyboard would, leaving five, so the next submit asks for the password again.
        pad.findViewById(R.id.gpv_passwordType).onCreateInputConnection(new android.view.inputmethod.EditorInfo()).deleteSurroundingText(1, 0);
        pad(pad, "", "请输入密码!");
    }
}
