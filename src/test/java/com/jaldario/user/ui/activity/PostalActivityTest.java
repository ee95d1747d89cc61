/*
 * Walks the balance withdrawal history and its add screen: applying to a chosen bank card, then
 * cancelling the new request. rows joins the history list into one " | " string through
 * WalletSteps.texts, so whole-list assertions cover row order and footer text. A card is chosen by
 * relaying the started-for-result intent into BankCardActivity and feeding its result back to the
 * add screen, since Robolectric doesn't deliver activity results by itself.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.my.WalletSteps.text;
import static com.jaldario.user.ui.my.WalletSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.my.WalletSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubserver.State;

/** J10.5 balance withdrawal history: apply for a withdrawal to a chosen card, and cancel a pending one. */
public class PostalActivityTest extends AppHarness {

    static String rows(PostalActivity postal) {
        return texts(postal.findViewById(R.id.postal_list));
    }

    @Test
    public void withdrawToAChosenCardThenCancelIt() {
        WalletSteps.logIn("13800000001", "123456");
        State.User user = server.state.usersByMobile.get("13800000001");
        PostalActivity postal = launch(PostalActivity.class);
        assertEquals("通用积分 | 100 | 2026-12-01 10:00:00 | 审核中 | 没有更多了 | ", rows(postal));

        shadowOf(postal).clickMenuItem(R.id.action_postal);
        AddPostalActivity add = next(postal, AddPostalActivity.class);
        assertEquals("可提现金额: 5000.00", text(add, R.id.add_postal_available));
        type(add, R.id.add_postal_amount, "300");
        click(add, R.id.add_postal_submit);
        // Submitting before a card is chosen is refused.
        assertEquals("请选择银行卡", toast());
        click(add, R.id.add_postal_card_layout);
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        // The card list is opened with the isactivity extra, and tapping a row then finishes it
        // with a result.
        assertTrue(request.intent.hasExtra("isactivity"));
        BankCardActivity cards = WalletSteps.launchWithMenu(BankCardActivity.class, request.intent);
        ListView list = cards.findViewById(R.id.activity_bank_card_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(cards.isFinishing());
        shadowOf(add).receiveResult(request.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("工商银行 **** **** **** 1234", text(add, R.id.add_postal_card_name));
        click(add, R.id.add_postal_submit);
        assertEquals("提现申请已提交!", toast());
        assertTrue(add.isFinishing());
        // 5000 less the 300 requested leaves 4700, debited when the request is made.
        assertEquals(4700, user.availableAmount, 0.001);

        postal = launch(PostalActivity.class);
        // The new request of 300.00 is listed first, above the earlier pending request of 100.
        assertTrue(rows(postal), rows(postal).startsWith("通用积分 | 300.00 | ") && rows(postal).contains("审核中 | 通用积分 | 100 | "));
        ListView history = postal.findViewById(R.id.postal_list);
        // Tapping the pending row cancels it, and the 300 is credited back, giving 5000.
        history.performItemClick(history.getChildAt(0), 0, 0);
        settle();
        assertEquals("取消成功!", toast());
        assertEquals(5000, user.availableAmount, 0.001);
        // On a fresh launch the cancelled request is still listed first.
        assertTrue(rows(launch(PostalActivity.class)).startsWith("通用积分 | 300.00 | "));
    }
}
