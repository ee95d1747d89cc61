/*
 * Seeds ledger entries for two wallets on the stub server and opens the ledger for one of them.
 * The income tab must list only that wallet's positive entries and the expense tab only its
 * negative ones. The other wallet's entry must appear in neither tab. Tab text is read from the
 * pager adapter's page fragments.
 */
package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/** J10.2 points ledger of one wallet: tab 进账 lists what came in, 支出 what went out. */
public class MyWalletDetailsActivityTest extends AppHarness {

    /**
     * Fetches the page fragment by position from the FragmentPagerAdapter and joins the texts of
     * its view; position 0 is 进账 and position 1 is 支出.
     */
    static String tab(MyWalletDetailsActivity ledger, int position) {
        ViewPager pages = ledger.findViewById(R.id.vp_activity_my_wallet_details);
        return WalletSteps.texts(((FragmentPagerAdapter) pages.getAdapter()).getItem(position).getView());
    }

    @Test
    public void ledgerTabsSplitIncomeAndExpenseOfTheWallet() {
        WalletSteps.logIn("13800000001", "123456");
        State.User user = server.state.usersByMobile.get("13800000001");
        server.wallet.record(user, "availableAmount", 200, "收到转赠");
        server.wallet.record(user, "availableAmount", -50, "付给商家");
        // This entry belongs to the voucher wallet, so it must not show on the availableAmount
        // ledger.
        server.wallet.record(user, "barterVoucher", 30, "兑换");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWalletDetailsActivity.class);
        // The type extra selects which wallet's entries load, and the title extra becomes the
        // screen title.
        MyWalletDetailsActivity ledger = launch(MyWalletDetailsActivity.class, intent.putExtra("type", "availableAmount").putExtra("title", "通用积分"));

        assertEquals("通用积分", ((android.widget.TextView) ledger.findViewById(R.id.title_tv)).getText().toString());
        String in = tab(ledger, 0), out = tab(ledger, 1);
        assertEquals(true, in.startsWith("收到转赠 | ") && in.contains("200.00"));
        assertEquals(in, false, in.contains("兑换") || in.contains("付给商家"));
        // The amount -50 is shown as -50.00 on the expense tab, keeping its sign.
        assertEquals(true, out.startsWith("付给商家 | ") && out.contains("-50.00") && !out.contains("收到转赠"));
        assertEquals("进账 | 支出 | ", WalletSteps.texts(ledger.findViewById(R.id.tab_activity_my_wallet_details)));
    }
}
