/*
 * Withdraws SZ from an available 1000 passed in the intent. The address and the amount are each
 * required, the preview follows the digits as they are typed, and the all link fills in the whole
 * balance. Filing with the trade password empties the server balance and finishes the screen. A
 * second launch is refused while the first request is under review.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import com.jaldario.user.ui.mining.view.MiningActivityTest;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.enterPassword;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J11.12 withdrawing SZ to an outside wallet; a second one waits for the first's review. */
public class WithdrawCashActivityTest extends AppHarness {

    @Test
    public void withdrawalIsFiledOnceAtATime() {
        MiningActivityTest.login(ME);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawCashActivity.class).putExtra("available", 1000.0);
        WithdrawCashActivity withdraw = launch(WithdrawCashActivity.class, intent);
        assertTrue(screenText(withdraw), screenText(withdraw).contains("最多可提存1000.0000SZ"));
        click(withdraw, R.id.tv_activity_withdraw_my_wallet_address);
        next(withdraw, MyWalletAddressActivity.class);
        click(withdraw, R.id.tv_activity_withdraw_trade_records);
        next(withdraw, TradeRecordsActivity.class);

        click(withdraw, R.id.btn_activity_withdraw_confirm);
        assertEquals("请输入钱包地址", toast());
        type(withdraw, R.id.et_activity_withdraw_address, "SZWALLET1");
        click(withdraw, R.id.btn_activity_withdraw_confirm);
        assertEquals("请输入提存SZ数量", toast());

        // Entered with typeKeys, and the preview follows the input: 5.5 gives a fee of 1.1, which
        // is 20%, leaving 4.4000 to arrive.
        typeKeys(withdraw, R.id.et_activity_withdraw_cash_count, "5.5");
        assertTrue(screenText(withdraw), screenText(withdraw).contains("提存5.5SZ，扣除手续费1.1，实际到账4.4000SZ"));
        // Withdrawing all uses the whole 1000: the fee is 200.0 and 800.0000 arrives, with the fee
        // shown to one decimal and the other amounts to four.
        click(withdraw, R.id.tv_activity_withdraw_all);
        assertTrue(screenText(withdraw), screenText(withdraw).contains("提存1000.0000SZ，扣除手续费200.0，实际到账800.0000SZ"));
        click(withdraw, R.id.btn_activity_withdraw_confirm);
        enterPassword("123456");
        assertTrue(dialogText(), dialogText().contains("提存成功，提存申请将于T+2日内进行审核处理！"));
        // The whole 1000 leaves the server balance, fee included.
        assertEquals(0, server.state.usersByMobile.get(ME).szAvailable, 0);
        tapDialog("确认");
        assertTrue(withdraw.isFinishing());

        // On the relaunch, with the fields still empty, confirm shows the under-review notice.
        withdraw = launch(WithdrawCashActivity.class, intent);
        click(withdraw, R.id.btn_activity_withdraw_confirm);
        assertTrue(dialogText(), dialogText().contains("温馨提示 | 您有一笔提存正在审核中"));
    }
}
