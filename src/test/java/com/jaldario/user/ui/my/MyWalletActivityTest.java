/*
 * Opens the wallet from the 我的 tab and checks the balances it reads from the stub server. It then
 * taps a wallet row, the bank-card link and the withdrawal link, and checks which screen each one
 * starts. The voucher balance is written on the server user before the screen loads.
 */
package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.activity.BankCardActivity;
import com.jaldario.user.ui.activity.PostalActivity;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.ui.main.MyFragment;

import org.junit.Test;

/** J10.1 my wallet: from the 我的 tab's wallet row, balances per wallet, and the rows to ledger, cards, withdrawals. */
public class MyWalletActivityTest extends AppHarness {

    @Test
    public void walletFromMyTabShowsBalancesAndOpensLedgerCardsAndWithdrawals() {
        WalletSteps.logIn("13800000001", "123456");
        // This is set before MainActivity launches so that the wallet loads 12.5 and shows it with
        // two decimals as 12.50.
        server.state.usersByMobile.get("13800000001").barterVoucher = 12.5;
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_my);
        View my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) my = f.getView();
        my.findViewById(R.id.rl_fragment_my_my_wallet).performClick();
        MyWalletActivity wallet = next(main, MyWalletActivity.class);

        String screen = screenText(wallet);
        // The expected string fixes the labels and amounts in screen order, separated by " | ", so
        // a swapped or missing value fails.
        assertTrue(screen, screen.contains("我的钱包 | 平台积分 | 通用积分 | 5000.00 | 冻结积分 | 0.00 | 兑换券 | 12.50"));
        RecyclerView rows = wallet.findViewById(R.id.rv_activity_my_wallet);
        // Child 2 is the third wallet row, the voucher wallet; its intent must carry the wallet
        // key and the title for the ledger screen.
        rows.getChildAt(2).performClick();
        Intent ledger = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyWalletDetailsActivity.class.getName(), ledger.getComponent().getClassName());
        assertEquals("barterVoucher", ledger.getStringExtra("type"));
        assertEquals("兑换券", ledger.getStringExtra("title"));

        click(wallet, R.id.tv_activity_my_wallet_bank_card);
        WalletSteps.started(wallet, BankCardActivity.class);
        click(wallet, R.id.tv_activity_my_wallet_postal);
        WalletSteps.started(wallet, PostalActivity.class);
    }
}
