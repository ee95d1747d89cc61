/*
 * Files a 100 SZ withdrawal directly with the server, which takes the SZ from the 1000 balance at
 * once, then relaunches the records screen. The first pager page lists the pending withdrawal with
 * its address. Cancelling it toasts success, marks it cancelled and restores the balance. The
 * second page lists a deposit the server already holds.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import com.jaldario.user.ui.mining.view.MiningActivityTest;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.post;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapRow;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.utils.PayUtils;

import org.junit.Test;

import java.util.HashMap;

/** J11.15 withdrawal and deposit records; a pending withdrawal is cancelled and its SZ comes back. */
public class TradeRecordsActivityTest extends AppHarness {

    @Test
    public void pendingWithdrawalCancelled() {
        MiningActivityTest.login(ME);
        TradeRecordsActivity records = launch(TradeRecordsActivity.class);
        HashMap<String, Object> filed = new HashMap<>();
        filed.put("rechargeNum", "100");
        filed.put("rechargeUrl", "SZADDR1");
        filed.put("remark", "");
        filed.put("password", PayUtils.md5("123456"));
        post(records, "/szRecharge/1.0/", filed);
        // The balance falls when the withdrawal is filed, before any review, so 900 is expected
        // even before the screen is reopened.
        assertEquals(900, server.state.usersByMobile.get(ME).szAvailable, 0);

        records = launch(TradeRecordsActivity.class);
        ViewPager pager = records.findViewById(R.id.vp_activity_trade_record);
        // Each page's rows are read from the view of the fragment that the adapter returns; page 0
        // holds outgoing records and page 1 incoming ones.
        View out = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertTrue(textOf(out), textOf(out).contains("SZADDR1"));
        assertTrue(textOf(out), textOf(out).contains("转出审核中"));
        // Cancelling the first row both changes its status text and returns the 100 to the server
        // balance, taking it from 900 back to 1000.
        tapRow(out, 0, R.id.btn_item_trade_record_cancel);
        assertEquals("撤销成功", toast());
        assertTrue(textOf(out), textOf(out).contains("转出撤销"));
        assertEquals(1000, server.state.usersByMobile.get(ME).szAvailable, 0);

        // the 转入 tab lists the seeded deposit
        pager.setCurrentItem(1);
        settle();
        // The deposit row's fields must appear in this order: address, signed amount, time,
        // status.
        View in = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertTrue(textOf(in), textOf(in).contains("SZ7F3A9C21 | +250 | 2026-11-28 09:30:00 | 转入成功"));
    }
}
