/*
 * Drives the bank-card list for a user logged in through WalletSteps, reading the list as joined
 * text through cards. One test deletes the only seeded card, first with a wrong SMS code and then
 * with the code the fake server recorded. The other test adds a second card to the seed before
 * login, so deleting the first card leaves the second. Each tap is followed by settle, so the
 * server reply and the toast are in place before the checks.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.my.WalletSteps.enterInPopup;
import static com.jaldario.user.ui.my.WalletSteps.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.my.WalletSteps;

import org.junit.Test;

/** J10.3 my bank cards: the list, and deleting a card with the SMS code sent for it. */
public class BankCardActivityTest extends AppHarness {

    static String cards(BankCardActivity screen) {
        return texts(screen.findViewById(R.id.activity_bank_card_lv));
    }

    @Test
    public void deletingACardTakesTheSmsCodeSentForIt() {
        WalletSteps.logIn("13800000001", "123456");
        BankCardActivity screen = WalletSteps.launchWithMenu(BankCardActivity.class);
        assertEquals("工商银行 | 测试用户 | **** **** **** 1234 | ", cards(screen));

        // Edit mode must be on before deleting; the visibility check below confirms the first
        // row's delete button is shown.
        click(screen, R.id.action_edit);
        ListView list = screen.findViewById(R.id.activity_bank_card_lv);
        View delete = list.getChildAt(0).findViewById(R.id.bank_card_item_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        settle();
        assertEquals("验证码已发送,请注意查收!", toast());
        // A wrong code keeps the card: the adapter count, less footer views, is still one.
        enterInPopup("000000");
        assertEquals("验证码错误", toast());
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());

        delete.performClick();
        settle();
        // smsCodes is keyed by mobile number plus a suffix; this key reads the code the server
        // sent for this delete.
        enterInPopup(server.state.smsCodes.get("13800000001:0"));
        assertEquals("删除银行卡成功!", toast());
        assertEquals("+ 添加银行卡 | ", cards(screen));
        // Relaunching the screen shows the delete reached the server, not just the list on screen.
        assertEquals("+ 添加银行卡 | ", cards(WalletSteps.launchWithMenu(BankCardActivity.class)));
    }

    @Test
    public void deletingOneOfTwoCardsLeavesTheOther() {
        // The seed is edited before logging in so the server lists both cards; deepCopy leaves the
        // first card's JSON untouched while the copy gets its own name, number and id.
        com.google.gson.JsonArray mine = server.state.seed.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("bankCards");
        com.google.gson.JsonObject second = mine.get(0).getAsJsonObject().deepCopy();
        second.addProperty("bank_name", "建设银行");
        second.addProperty("bank_code", "**** **** **** 2222");
        second.addProperty("bank_id", "c2");
        mine.add(second);
        WalletSteps.logIn("13800000001", "123456");
        BankCardActivity screen = WalletSteps.launchWithMenu(BankCardActivity.class);
        click(screen, R.id.action_edit);
        ((ListView) screen.findViewById(R.id.activity_bank_card_lv)).getChildAt(0).findViewById(R.id.bank_card_item_delete).performClick();
        settle();
        enterInPopup(server.state.smsCodes.get("13800000001:0"));
        assertEquals("删除银行卡成功!", toast());
        assertEquals("建设银行 | 测试用户 | **** **** **** 2222 | ", cards(screen));
    }
}
