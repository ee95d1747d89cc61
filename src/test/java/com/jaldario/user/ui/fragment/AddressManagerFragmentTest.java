/*
 * Checks the address list screen in both of its modes. In manage mode it covers the login gate,
 * the empty state, setting a default, and deleting; the default address cannot be deleted. In pick
 * mode, a row tap closes the screen and returns the chosen address. Addresses are added through
 * `addAddress` from the add-address test. `tap` and `name` reach rows through that test's `row`,
 * which lays the list out first.
 */
package com.jaldario.user.ui.fragment;

import static com.jaldario.user.ui.fragment.AddAddressFragmentTest.addAddress;
import static com.jaldario.user.ui.fragment.AddAddressFragmentTest.row;
import static com.jaldario.user.ui.fragment.AddAddressFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.main.MyFragmentTest;
import com.jaldario.user.ui.my.AddressManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J8.7 manage delivery addresses: list, set default, delete, pick one for an order. */
public class AddressManagerFragmentTest extends AppHarness {

    static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class);
    }

    static void tap(AddressManagerActivity manager, int position, int id) {
        // Clicks a view inside the row, such as its delete or default control, rather than the row
        // itself, then settles.
        row(manager.<ListView>findViewById(R.id.address_manager_listView), position).findViewById(id).performClick();
        settle();
    }

    static String name(AddressManagerActivity manager, int position) {
        return ((TextView) row(manager.<ListView>findViewById(R.id.address_manager_listView), position)
                .findViewById(R.id.address_manager_name_tv)).getText().toString();
    }

    @Test
    public void setsDefaultDeletesAndPicks() {
        AddressManagerActivity loggedOut = launch(AddressManagerActivity.class, intent().putExtra("isFromMyFragment", true));
        assertTrue(dialogText().contains("此部分内容需要登录后才能浏览"));
        // Declining the login prompt closes the manager.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_base_cancel).performClick();
        assertTrue(loggedOut.isFinishing());

        login();
        AddressManagerActivity manager = launch(AddressManagerActivity.class, intent().putExtra("isFromMyFragment", true));
        // With no addresses saved, the empty layout is shown.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.enpty_layout).getVisibility());
        addAddress(manager, "李四", "13900000002", "建国路1号");
        addAddress(manager, "王五", "13900000003", "长安街2号");
        // The first address added becomes the default and is listed first, which the refused
        // delete below confirms.
        assertEquals("李四", name(manager, 0));

        tap(manager, 0, R.id.address_manager_delete);
        assertEquals("不能删除默认地址", toast());
        // Making the second address the default moves it to the top. The former default drops to
        // row 1, where it can then be deleted.
        tap(manager, 1, R.id.is_default_address);
        assertEquals("设置成功!", toast());
        assertEquals("王五", name(manager, 0));
        tap(manager, 1, R.id.address_manager_delete);
        assertEquals("删除成功!", toast());
        // Only the new default is left after the delete.
        assertEquals(1, manager.<ListView>findViewById(R.id.address_manager_listView).getAdapter().getCount());

        // an order screen picks the address: it comes back with the region's names
        AddressManagerActivity pick = launch(AddressManagerActivity.class, intent().putExtra("isactivity", "1"));
        tapRow(pick.findViewById(R.id.address_manager_listView), 0);
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        // The address comes back with result code 0 in this mode.
        assertEquals(0, shadowOf(pick).getResultCode());
        assertEquals("王五", result.getStringExtra("name"));
        // The result carries the region's names, not codes. Province and county are checked here,
        // alongside the name and street address.
        assertEquals("北京市", result.getStringExtra("province"));
        assertEquals("朝阳区", result.getStringExtra("county"));
        assertEquals("长安街2号", result.getStringExtra("address"));
    }
}
