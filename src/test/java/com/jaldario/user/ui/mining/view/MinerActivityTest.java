/*
 * Gives a new user a free mini miner from the miner list. The user picks a one-year licence in a
 * picker that hides transfer, confirms at 0SZ and resumes the list to see the miner. Renewing that
 * miner costs 10SZ after the password, and a second conversion is refused because a non-VIP may
 * have only one mini miner.
 */
package com.jaldario.user.ui.mining.view;

import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.enterPassword;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.returnResult;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapDialog;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapMenu;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapRow;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;

/** J11.6 my miners and renewing one; J11.7 a new user's free mini miner, picked licence by J11.3. */
public class MinerActivityTest extends AppHarness {

    @Test
    public void newUserGetsFreeMiniMinerThenRenewsIt() {
        MiningActivityTest.login(ME);
        // The screen is built through an ActivityController rather than launch so that it can
        // later be paused and resumed to reload its list.
        org.robolectric.android.controller.ActivityController<MinerActivity> screen = org.robolectric.Robolectric.buildActivity(MinerActivity.class).setup();
        MinerActivity miners = screen.get();
        settle();
        ViewPager pager = miners.findViewById(R.id.vp_activity_licence_list_container);
        View mini = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();

        tapMenu(miners);
        ConvertMinerActivity convert = next(miners, ConvertMinerActivity.class);
        assertTrue(screenText(convert), screenText(convert).contains("0SZ"));
        click(convert, R.id.ll_activity_convert_miner_choose);
        LicenceActivity pick = next(convert, LicenceActivity.class);
        // In picker mode the licence screen hides its transfer entry.
        assertEquals(View.GONE, pick.findViewById(R.id.ll_activity_mining_licence_transfer).getVisibility());
        tapRow(pick.getWindow().getDecorView(), 0, 0);
        // The picked row's term comes back in the "qixian" result extra.
        assertEquals("一年期", shadowOfResult(pick));
        returnResult(convert, pick);
        assertTrue(screenText(convert), screenText(convert).contains("已选择"));
        click(convert, R.id.btn_activity_convert_miner_confirm);
        assertTrue(dialogText() + toast(), dialogText().contains("恭喜您成功抢到一个迷你矿工，次日0点开始采矿~"));
        tapDialog("确定");
        // Confirming the success dialog finishes the convert screen.
        assertTrue(convert.isFinishing());
        // Pausing and resuming makes the miner list reload, which is when the new mini miner
        // appears in the kept tab view.
        screen.pause().resume();
        settle();
        assertTrue(textOf(mini), textOf(mini).contains("迷你矿工"));

        // Tapping row 0 of the mini tab opens the renewal dialog with its 10SZ price.
        tapRow(mini, 0, 0);
        assertTrue(dialogText() + toast(), dialogText().contains("价格： 10SZ"));
        tapDialog("立即续期");
        enterPassword("123456");
        assertEquals("续期成功", toast());
        // 1000 − 10 leaves 990.
        assertEquals(990, server.state.usersByMobile.get(ME).szAvailable, 0);

        // The menu again, now with a mini miner in hand, hits the one-mini-miner limit for non-VIP
        // users.
        tapMenu(miners);
        assertTrue(dialogText() + toast(), dialogText().contains("普通用户仅限一位迷你矿工工作，VIP用户可拥有更多矿工为您工作~"));
        tapDialog("成为VIP");
        next(miners, BuyVIPActivity.class);
    }

    static String shadowOfResult(LicenceActivity pick) {
        // The result intent is the one the picker set before finishing.
        return org.robolectric.Shadows.shadowOf(pick).getResultIntent().getStringExtra("qixian");
    }
}
