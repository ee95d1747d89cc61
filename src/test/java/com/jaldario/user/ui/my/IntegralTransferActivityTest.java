/*
 * Covers the points transfer screen in both modes. transferScreen logs in, waits for the gift rate
 * to be cached and opens the screen from the home menu with 5000.00 points. A member transfer of
 * 100 runs through the confirm screen and the payment popup to a receipt, moving 100 points
 * between server accounts. Merchant mode checks the shop number before any amount is accepted,
 * then previews two values taken from the amount.
 */
package com.jaldario.user.ui.my;

import static com.jaldario.user.ui.my.WalletSteps.enterInPopup;
import static com.jaldario.user.ui.my.WalletSteps.text;
import static com.jaldario.user.ui.my.WalletSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.ui.activity.IntegralTransferConfirmActivity;
import com.jaldario.user.ui.activity.IntegralTransferSuccessActivity;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.utils.PayUtils;

import org.junit.Test;

/** J10.6 transfer points to a member or pay a merchant, from the home menu 积分转赠; J10.7 and J10.8 after it. */
public class IntegralTransferActivityTest extends AppHarness {

    /** Logs the seeded user in and opens 积分转赠 from the home menu, as a person does. */
    static IntegralTransferActivity transferScreen() {
        WalletSteps.logIn("13800000001", "123456");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> MyApplication.dictCache.containsKey("giftPointsRate"));
        View item = WalletSteps.find(main.getWindow().getDecorView(), "积分转赠");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        IntegralTransferActivity transfer = next(main, IntegralTransferActivity.class);
        assertEquals("5000.00", text(transfer, R.id.jifen_txt));
        return transfer;
    }

    @Test
    public void memberTransferRunsToTheReceipt() {
        server.state.addUser("13900000005", PayUtils.md5("abc123"));
        IntegralTransferActivity transfer = transferScreen();
        type(transfer, R.id.phone_txt, "13900000005");
        // With a receiver but no amount yet, the next button stays disabled.
        assertFalse(transfer.findViewById(R.id.next_btn).isEnabled());
        typeKeys(transfer, R.id.count_txt, "100");
        // For a member the preview equals the amount, so 100 shows as 100.00.
        assertEquals("100.00", text(transfer, R.id.remark_title2));
        click(transfer, R.id.next_btn);
        // The started request is peeked, not removed, and kept so that the confirm screen's result
        // can be fed back to the transfer screen later.
        Intent request = shadowOf(transfer).peekNextStartedActivityForResult().intent;
        IntegralTransferConfirmActivity confirm = next(transfer, IntegralTransferConfirmActivity.class);
        String shown = texts(confirm.getWindow().getDecorView());
        // The confirm screen masks the middle four digits of the phone number, so 13900000005
        // shows as 139****0005.
        assertTrue(shown, shown.contains("-100.00") && shown.contains("139****0005") && shown.contains("100.00积分"));
        click(confirm, R.id.next_btn);
        assertEquals("积分支付", ((TextView) WalletSteps.popup().findViewById(R.id.title)).getText().toString());
        enterInPopup("123456");

        IntegralTransferSuccessActivity receipt = next(confirm, IntegralTransferSuccessActivity.class);
        // Handing the confirm screen's result code back is what makes the transfer screen finish,
        // leaving the receipt on top.
        shadowOf(transfer).receiveResult(request, shadowOf(confirm).getResultCode(), null);
        assertTrue(transfer.isFinishing());
        assertEquals("100.00", text(receipt, R.id.jifen_transfer_detail_count));
        assertEquals("139****0005", text(receipt, R.id.jifen_transfer_number));
        assertEquals("100.00", text(receipt, R.id.jifen_transfer_get));
        assertTrue(text(receipt, R.id.jifen_transfer_order_no).startsWith("T"));
        // Points move one for one: the sender goes from 5000 to 4900 and the receiver ends at 100.
        assertEquals(4900, server.state.usersByMobile.get("13800000001").availableAmount, 0.001);
        assertEquals(100, server.state.usersByMobile.get("13900000005").availableAmount, 0.001);
        click(receipt, R.id.close);
        WalletSteps.started(receipt, MainActivity.class);
    }

    /** Focus leaving the shop number field looks the shop up, as it does on a device. */
    static void enterShopNumber(IntegralTransferActivity transfer, String number) {
        // Focus goes to the number field first, so that moving it to the count field afterwards
        // counts as leaving the number field.
        transfer.findViewById(R.id.phone_txt).requestFocus();
        type(transfer, R.id.phone_txt, number);
        transfer.findViewById(R.id.count_txt).requestFocus();
        settle();
    }

    @Test
    public void merchantModeChecksTheShopNumberAndPreviewsWhatTheShopGets() {
        IntegralTransferActivity transfer = transferScreen();
        // The right tab switches to merchant mode, which renames the number field to 商铺编号.
        click(transfer, R.id.right_layout);
        assertEquals("商铺编号", text(transfer, R.id.phone_title));
        // An amount typed before any shop number toasts and is cleared.
        typeKeys(transfer, R.id.count_txt, "100");
        assertEquals("请输入商家编号！", toast());
        assertEquals("", text(transfer, R.id.count_txt));

        // An unknown shop number toasts that the merchant does not exist, and amounts stay blocked
        // until a valid number is entered.
        enterShopNumber(transfer, "13900000099");
        assertEquals("商家不存在", toast());
        typeKeys(transfer, R.id.count_txt, "100");
        assertEquals("请输入有效的商家编号！", toast());
        assertEquals("", text(transfer, R.id.count_txt));

        enterShopNumber(transfer, "13900000011");
        typeKeys(transfer, R.id.count_txt, "100.05");
        // remark_title2 shows 40% of the amount and remark1_title2 90%, at two decimals: 100.05
        // gives 40.02 and 90.04, and 100 gives 40.00 and 90.00.
        assertEquals("40.02", text(transfer, R.id.remark_title2));
        assertEquals("90.04", text(transfer, R.id.remark1_title2));
        typeKeys(transfer, R.id.count_txt, "100");
        assertEquals("40.00", text(transfer, R.id.remark_title2));
        assertEquals("90.00", text(transfer, R.id.remark1_title2));
        click(transfer, R.id.next_btn);
        // The confirm intent carries the amount as typed, the shop's user ID from the lookup, both
        // previews, the shop number, and isTransfer false for merchant mode.
        Intent confirm = WalletSteps.started(transfer, IntegralTransferConfirmActivity.class);
        assertEquals("100", confirm.getStringExtra("jifenPrice"));
        assertEquals("m1", confirm.getStringExtra("transferUserId"));
        assertEquals("40.00", confirm.getStringExtra("transferInValue"));
        assertEquals("90.00", confirm.getStringExtra("score"));
        assertEquals("13900000011", confirm.getStringExtra("userNumber"));
        assertFalse(confirm.getBooleanExtra("isTransfer", true));
    }
}
