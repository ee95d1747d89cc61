/*
 * Runs a licence transfer through each refusal in turn. These are a phone number of the wrong
 * length, a wrong trade password, a receiver without real-name verification, and finally a giver
 * without it, which leads to the real-name screen. Two licence IDs go in the intent, so the screen
 * shows a count of 2. The server's user records are changed between steps to reach each case.
 */
package com.jaldario.user.ui.mining.view;

import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.enterPassword;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.my.userinfo.RealNameActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** J11.5 rules: phone checks, friend not verified, wrong trade password, giver not verified. */
public class TransferLicenceActivityTest extends AppHarness {

    @Test
    public void refusalsShowTheirMessages() {
        // This receiver is refused further down as not verified, after the correct password is
        // entered.
        server.state.addUser("13800000003", "e14fcd72fc01736928c70c08a0328de5");
        MiningActivityTest.login(ME);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferLicenceActivity.class);
        intent.putStringArrayListExtra("id", new ArrayList<>(Arrays.asList("L1", "L2")));
        TransferLicenceActivity give = launch(TransferLicenceActivity.class, intent);
        assertTrue(screenText(give), screenText(give).contains("转赠数量：2张"));

        // Seven digits fail the length check before any password is asked for.
        type(give, R.id.et_activity_transfer_mining_licence_phone, "1380000");
        click(give, R.id.btn_activity_transfer_mining_licence_confirm);
        assertEquals("请检查手机号码位数", toast());

        type(give, R.id.et_activity_transfer_mining_licence_phone, "13800000003");
        click(give, R.id.btn_activity_transfer_mining_licence_confirm);
        // 111111 is rejected with a retry dialog. The next attempt, with 123456, gets past the
        // password and stops at the receiver's verification.
        enterPassword("111111");
        assertTrue(dialogText() + toast(), dialogText().contains("交易密码错误，请重试"));
        tapDialog("重试");

        click(give, R.id.btn_activity_transfer_mining_licence_confirm);
        enterPassword("123456");
        assertTrue(dialogText() + toast(), dialogText().contains("您的好友暂未实名认证，无法接受您的转赠"));
        tapDialog("确认");

        // With the giver's own verification switched off, no password is entered; confirm leads
        // straight to a dialog whose 实名认证 button opens RealNameActivity.
        server.state.usersByMobile.get(ME).certification = false;
        click(give, R.id.btn_activity_transfer_mining_licence_confirm);
        tapDialog("实名认证");
        next(give, RealNameActivity.class);
    }
}
