/*
 * Opens the licence list, starts a transfer from the mini tab and checks the chooser's title and
 * its empty-selection refusal. It selects one licence, gives it by phone number and password to a
 * second certified user, and expects both screens to close. The same mini tab view, kept from
 * before the transfer, must then report that no licences are left.
 */
package com.jaldario.user.ui.mining.view;

import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.enterPassword;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapDialog;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;

/** J11.4 choosing licences to give, J11.5 giving them to a friend; the list reloads after. */
public class ChooseMiningLicenceActivityTest extends AppHarness {

    @Test
    public void chosenLicenceGoesToFriend() {
        // The recipient must exist on the server and be certified for the transfer to succeed.
        server.state.addUser("13800000002", "e14fcd72fc01736928c70c08a0328de5").certification = true;
        MiningActivityTest.login(ME);
        LicenseListActivity licences = launch(LicenseListActivity.class);
        ViewPager pager = licences.findViewById(R.id.vp_activity_licence_list_container);
        // The fragment view for tab 0 is kept and reused after the transfer, so it must be the
        // same live view that the list reloads into.
        View mini = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        mini.findViewById(R.id.ll_activity_mining_licence_transfer).performClick();
        ChooseMiningLicenceActivity choose = next(licences, ChooseMiningLicenceActivity.class);
        assertEquals("选择迷你开工证", ((android.widget.TextView) choose.findViewById(R.id.title_tv)).getText().toString());

        click(choose, R.id.btn_activity_choose_mining_licence_confirm);
        assertEquals("您还没有选择开工证哦", toast());
        // Tapping the validity text on row 0 selects that licence, and the counter then reads 1.
        tapRow(choose.getWindow().getDecorView(), 0, R.id.tv_item_mining_license_term_of_validity);
        assertEquals("1", ((android.widget.TextView) choose.findViewById(R.id.tv_activity_choose_mining_licence_count)).getText().toString());
        click(choose, R.id.btn_activity_choose_mining_licence_confirm);
        TransferLicenceActivity give = next(choose, TransferLicenceActivity.class);
        assertTrue(screenText(give), screenText(give).contains("转赠数量：1张"));

        type(give, R.id.et_activity_transfer_mining_licence_phone, "13800000002");
        click(give, R.id.btn_activity_transfer_mining_licence_confirm);
        // The password is entered digit by digit on the dialog keypad.
        enterPassword("123456");
        assertTrue(dialogText() + toast(), dialogText().contains("转赠成功"));
        tapDialog("确定");
        assertTrue(give.isFinishing());
        // Confirming the success dialog closes both the transfer screen and the chooser beneath
        // it.
        assertTrue(choose.isFinishing());
        // Settling lets the list reload before the tab is tapped again.
        settle();
        mini.findViewById(R.id.ll_activity_mining_licence_transfer).performClick();
        // The refusal shows that the mini tab now holds no licences.
        assertEquals("没有开工证哦~", toast());
    }
}
