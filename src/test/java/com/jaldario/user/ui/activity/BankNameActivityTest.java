/*
 * Walks the add-card flow for a freshly added user with no cards. Tapping the list's only row
 * opens CheckMobileCodeActivity, whose submit is refused until a bank is chosen. Picking the
 * second name in BankNameActivity finishes it with result code 1, and the test hands that result
 * back to the add screen with receiveResult. The form is then filled, the SMS code stored under
 * the bindCard key is entered, and the new card is checked in a relaunched list.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.my.WalletSteps.text;
import static com.jaldario.user.ui.my.WalletSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.my.WalletSteps;
import com.jaldario.user.utils.PayUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** J10.4 choose the bank name, in the add-card flow that a card list with no card opens (J10.3). */
public class BankNameActivityTest extends AppHarness {

    @Test
    public void cardAddedWithTheChosenBankShowsInTheList() {
        // addUser gets the password already hashed with PayUtils.md5, while logIn below gets it in
        // plain text.
        server.state.addUser("13900000005", PayUtils.md5("abc123"));
        WalletSteps.logIn("13900000005", "abc123");
        BankCardActivity cards = WalletSteps.launchWithMenu(BankCardActivity.class);
        ListView list = cards.findViewById(R.id.activity_bank_card_lv);
        list.getChildAt(0).performClick();
        CheckMobileCodeActivity add = next(cards, CheckMobileCodeActivity.class);
        click(add, R.id.check_mobile_code_submit);
        assertEquals("请选择银行", toast());

        click(add, R.id.check_mobile_code_bank);
        // The pending request is peeked before next so its intent can route the bank screen's
        // result back later.
        ShadowActivity.IntentForResult request = shadowOf(add).peekNextStartedActivityForResult();
        BankNameActivity banks = next(add, BankNameActivity.class);
        ListView names = banks.findViewById(R.id.bank_name_lv);
        assertEquals("工商银行 | 建设银行 | ", texts(names));
        // Position 1 and id 1 pick the second name, so the add screen must then show that bank.
        names.performItemClick(names.getChildAt(1), 1, 1);
        assertTrue(banks.isFinishing());
        assertEquals(1, shadowOf(banks).getResultCode());
        shadowOf(add).receiveResult(request.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("建设银行", text(add, R.id.check_mobile_code_bank));

        type(add, R.id.check_mobile_code_card, "6217000011112222");
        type(add, R.id.check_mobile_code_name, "张三");
        click(add, R.id.check_mobile_code_send);
        assertEquals("验证码已发送,请注意查收!", toast());
        type(add, R.id.check_mobile_code_code, server.state.smsCodes.get("13900000005:bindCard"));
        click(add, R.id.check_mobile_code_submit);
        assertEquals("添加银行卡成功!", toast());
        assertTrue(add.isFinishing());
        // The new card shows the chosen bank, the typed name and only the last four digits of the
        // typed number.
        assertEquals("建设银行 | 张三 | **** **** **** 2222 | ", texts(WalletSteps.launchWithMenu(BankCardActivity.class).findViewById(R.id.activity_bank_card_lv)));
    }
}
