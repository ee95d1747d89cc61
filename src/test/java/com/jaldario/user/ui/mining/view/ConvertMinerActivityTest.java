/*
 * Checks that a non-VIP user cannot buy a standard miner and is offered VIP. It then marks the
 * user VIP on the server, logs in again and buys a standard miner with a picked licence and the
 * password. The server balance must drop by the 100SZ price.
 */
package com.jaldario.user.ui.mining.view;

import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.enterPassword;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.returnResult;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapDialog;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;

/** J11.7 buying a standard miner with SZ (VIP only), with its refusals. */
public class ConvertMinerActivityTest extends AppHarness {

    @Test
    public void vipBuysStandardMinerWithSz() {
        MiningActivityTest.login(ME);
        ConvertMinerActivity convert = launch(ConvertMinerActivity.class);
        click(convert, R.id.rb_activity_convert_miner_standard);
        // Choosing the standard option as a non-VIP raises a dialog whose VIP button opens the VIP
        // purchase page.
        assertTrue(dialogText() + toast(), dialogText().contains("仅VIP用户支持购买标准矿工"));
        tapDialog("成为VIP");
        next(convert, BuyVIPActivity.class);

        server.state.usersByMobile.get(ME).isVip = 1;
        // Logging in again lets the client pick up the VIP flag just set on the server.
        MiningActivityTest.login(ME);
        convert = launch(ConvertMinerActivity.class);
        click(convert, R.id.rb_activity_convert_miner_standard);
        assertTrue(screenText(convert), screenText(convert).contains("100SZ"));
        click(convert, R.id.btn_activity_convert_miner_confirm);
        // Confirming without a licence is refused.
        assertEquals("请先选择开工证", toast());
        click(convert, R.id.ll_activity_convert_miner_choose);
        LicenceActivity pick = next(convert, LicenceActivity.class);
        // The picker is opened with licence type "0" for a standard miner.
        assertEquals("0", pick.getIntent().getStringExtra("licenceType"));
        tapRow(pick.getWindow().getDecorView(), 0, 0);
        // Robolectric does not pass the picker's result back on its own, so returnResult delivers
        // it to the convert screen.
        returnResult(convert, pick);
        click(convert, R.id.btn_activity_convert_miner_confirm);
        enterPassword("123456");
        assertTrue(dialogText() + toast(), dialogText().contains("恭喜您成功抢到一个标准矿工，次日0点开始采矿~"));
        // The balance is 1000 less the 100SZ price, 900, with a delta of 0 allowing no rounding.
        assertEquals(900, server.state.usersByMobile.get(ME).szAvailable, 0);
    }
}
