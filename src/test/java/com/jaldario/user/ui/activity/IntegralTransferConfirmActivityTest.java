/*
 * Drives the points-payment confirmation screen through a merchant payment under Robolectric and
 * checks the stub server's balances along the way. confirmPayingShop builds the extras the
 * transfer screen passes, with isTransfer false, and both tests open the screen with it after
 * logging in through WalletSteps. The first test checks that a wrong trade password leaves
 * everything unchanged before the right one reaches the success screen. The second checks that an
 * account without a trade password is sent to set one.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.my.WalletSteps.enterInPopup;
import static com.jaldario.user.ui.my.WalletSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.my.PasswordManagerActivity;
import com.jaldario.user.ui.my.WalletSteps;
import com.jaldario.user.utils.PayUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J10.7 confirm a points payment to a merchant with the trade password (extras as the transfer screen gives them). */
public class IntegralTransferConfirmActivityTest extends AppHarness {

    static IntegralTransferConfirmActivity confirmPayingShop() {
        // Prices travel as strings: jifenPrice "100" is shown as "-100.00" and transferInValue
        // "40.00" as the credited points, so changing these extras moves the asserted texts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralTransferConfirmActivity.class)
                .putExtra("jifenPrice", "100").putExtra("transferUserId", "m1").putExtra("transferInValue", "40.00")
                .putExtra("isTransfer", false).putExtra("score", "90.00").putExtra("userNumber", "13900000011");
        return launch(IntegralTransferConfirmActivity.class, intent);
    }

    @Test
    public void merchantPaymentTakesTheRightTradePassword() {
        WalletSteps.logIn("13800000001", "123456");
        IntegralTransferConfirmActivity confirm = confirmPayingShop();
        assertEquals("-100.00", text(confirm, R.id.jifen_transfer_count));
        // The receiving number keeps its first three and last four digits and masks the middle
        // four.
        assertEquals("139****0011", text(confirm, R.id.jifen_transfer_number));
        assertEquals("40.00积分", text(confirm, R.id.jifen_transfer_get));

        click(confirm, R.id.next_btn);
        enterInPopup("111111");
        assertEquals("交易密码错误，请重试", toast());
        assertTrue(confirm.findViewById(R.id.next_btn).isEnabled());
        // A rejected password starts no receipt and leaves the balance at 5000, so nothing is
        // debited on failure.
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals(5000, server.state.usersByMobile.get("13800000001").availableAmount, 0.001);

        click(confirm, R.id.next_btn);
        enterInPopup("123456");
        IntegralTransferSuccessActivity receipt = next(confirm, IntegralTransferSuccessActivity.class);
        assertEquals("139****0011", text(receipt, R.id.jifen_transfer_number));
        assertEquals("100.00", text(receipt, R.id.jifen_transfer_get));
        // The starting 5000 less the 100 of jifenPrice leaves 4900.
        assertEquals(4900, server.state.usersByMobile.get("13800000001").availableAmount, 0.001);
    }

    @Test
    public void userWithoutTradePasswordIsSentToSetOne() {
        // The new user gets only a login password hash, so the account has no trade password.
        server.state.addUser("13900000005", PayUtils.md5("abc123"));
        WalletSteps.logIn("13900000005", "abc123");
        IntegralTransferConfirmActivity confirm = confirmPayingShop();
        click(confirm, R.id.next_btn);
        assertTrue(dialogText(), dialogText().contains("未设置交易密码,无法支付!"));
        WalletSteps.tapInDialog("去设置");
        // The password manager must be started with index 1; the getIntExtra default of 0 makes a
        // missing extra fail this check.
        assertEquals(1, WalletSteps.started(confirm, PasswordManagerActivity.class).getIntExtra("index", 0));
    }
}
