/*
 * Adds a withdrawal contact from the withdraw screen, edits its address, then picks it so that
 * address fills the withdraw form. The contact list runs under its own ActivityController, so it
 * can be paused and resumed after the add and edit screens close, as it would be on a device. The
 * add screen requires a name first and then an address.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import com.jaldario.user.ui.mining.view.MiningActivityTest;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J11.13 the withdrawal contact: added, edited, then picked for a withdrawal. */
public class WithdrawAddressActivityTest extends AppHarness {

    @Test
    public void contactAddedEditedAndPicked() {
        MiningActivityTest.login(ME);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawCashActivity.class).putExtra("available", 1000.0);
        WithdrawCashActivity withdraw = launch(WithdrawCashActivity.class, intent);
        click(withdraw, R.id.iv_activity_withdraw_add);
        // Built from the intent the withdraw screen started, and the controller is kept so this
        // screen can be paused and resumed later.
        ActivityController<WithdrawAddressActivity> screen = Robolectric.buildActivity(WithdrawAddressActivity.class,
                shadowOf(withdraw).getNextStartedActivity()).setup();
        WithdrawAddressActivity contacts = screen.get();
        settle();

        click(contacts, R.id.btn_activity_add_withdraw_address);
        AddAddressActivity add = next(contacts, AddAddressActivity.class);
        // An empty form stops at the name check, and a form with only a name stops at the address
        // check.
        click(add, R.id.btn_activity_add_address_save);
        assertEquals("请输入姓名", toast());
        type(add, R.id.et_activity_add_address_name, "李四");
        click(add, R.id.btn_activity_add_address_save);
        assertEquals("请输入钱包地址", toast());
        type(add, R.id.et_activity_add_address_address, "SZADDR1");
        type(add, R.id.et_activity_add_address_phone, "13900000000");
        click(add, R.id.btn_activity_add_address_save);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        // The list is paused and resumed, as when the add screen closes on a device, before the
        // new contact is looked for.
        screen.pause().resume();
        settle();
        assertTrue(screenText(contacts), screenText(contacts).contains("李四 | SZADDR1"));

        // The edit icon opens the same add screen, now titled for editing; only the address is
        // changed, to SZADDR2.
        click(contacts, R.id.iv_activity_withdraw_edit);
        AddAddressActivity edit = next(contacts, AddAddressActivity.class);
        assertTrue(screenText(edit), screenText(edit).contains("修改联系人"));
        type(edit, R.id.et_activity_add_address_address, "SZADDR2");
        click(edit, R.id.btn_activity_add_address_save);
        assertEquals("修改成功", toast());
        screen.pause().resume();
        settle();

        // Tapping the contact's row gives a result that returnResult passes back to the withdraw
        // screen. The address field there then holds the edited address.
        click(contacts, R.id.rl_activity_withdraw_address_info);
        returnResult(withdraw, contacts);
        assertEquals("SZADDR2", ((android.widget.EditText) withdraw.findViewById(R.id.et_activity_withdraw_address)).getText().toString());
    }
}
