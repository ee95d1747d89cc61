/*
 * Covers adding and editing a delivery address in the address manager. The region comes from the
 * city-picker screen, and the form rejects empty fields one at a time. The static helpers are
 * shared with the address manager test. `row` lays a ListView out so that its rows exist.
 * `pickRegion` runs the city picker and sends its result back by hand. `addAddress` fills and
 * saves the whole form. The form lives in the address manager activity itself, so every step acts
 * on that one activity.
 */
package com.jaldario.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.activity.SelectCityActivity;
import com.jaldario.user.ui.main.MyFragmentTest;
import com.jaldario.user.ui.my.AddressManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** J8.8 add and edit an address, the region picked from the local city database. */
public class AddAddressFragmentTest extends AppHarness {

    /** The list's row at the position, laid out as on screen. */
    public static View row(ListView list, int position) {
        // Lists in these tests are not drawn, so they have no children until they are measured and
        // laid out. The 480 by 4000 size is large enough that the rows the tests use are all
        // created.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Children are indexed from the first visible row, so the position is shifted by it. An
        // off-screen position would give null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public static void tapRow(ListView list, int position) {
        // Passes the adapter's id for the row, as a real tap would, then lets the screen settle
        // after the click handler has run.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks province, city and county by their positions in the region screen. */
    static void pickRegion(AddressManagerActivity manager, int... positions) {
        click(manager, R.id.select_city);
        // Robolectric only records the picker intent. The picker is launched by hand with that
        // same intent, and its result is sent back by hand as well.
        ShadowActivity.IntentForResult forResult = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), forResult.intent.getComponent().getClassName());
        SelectCityActivity select = launch(SelectCityActivity.class, forResult.intent);
        ListView list = select.findViewById(R.id.select_city_list);
        // Each tap goes one level down: province, then city, then county. After the last level the
        // picker finishes itself.
        for (int p : positions) tapRow(list, p);
        assertTrue(select.isFinishing());
        // Returns the picker's own result code and data to the manager, as the system would after
        // a start-for-result.
        shadowOf(manager).receiveResult(forResult.intent, shadowOf(select).getResultCode(),
                shadowOf(select).getResultIntent());
        settle();
    }

    /** Adds an address through the menu "+" and the form, in 北京市 北京市 朝阳区. */
    public static void addAddress(AddressManagerActivity manager, String name, String phone, String detail) {
        shadowOf(manager).clickMenuItem(R.id.action_add);
        settle();
        type(manager, R.id.name, name);
        type(manager, R.id.phone_number, phone);
        // Positions 0, 0 and 2 give the region named in the method comment.
        pickRegion(manager, 0, 0, 2);
        type(manager, R.id.address_detail, detail);
        click(manager, R.id.preservation_btn);
        // The save is only known to have worked through this toast. Callers read the list
        // afterwards.
        assertEquals("添加地址成功", toast());
    }

    static AddressManagerActivity openAddressBook() {
        login();
        // The isFromMyFragment extra opens the manager in its plain list mode, not the
        // pick-an-address mode the other test uses.
        return launch(AddressManagerActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                AddressManagerActivity.class).putExtra("isFromMyFragment", true));
    }

    @Test
    public void addsThenEditsAnAddress() {
        AddressManagerActivity manager = openAddressBook();
        addAddress(manager, "李四", "13900000002", "建国路1号");
        ListView list = manager.findViewById(R.id.address_manager_listView);
        assertEquals("北京市 北京市 朝阳区 建国路1号",
                ((TextView) row(list, 0).findViewById(R.id.address_manager_address_tv)).getText().toString());

        // The row's edit button opens the same form, already filled with the saved address.
        row(list, 0).findViewById(R.id.address_manager_edit).performClick();
        settle();
        assertEquals("北京市 北京市 朝阳区", text(manager, R.id.select_city));
        assertEquals("李四", text(manager, R.id.name));
        // Positions 2, 1 and 1 pick the other region named in the assertion below.
        pickRegion(manager, 2, 1, 1);
        type(manager, R.id.address_detail, "深南大道2号");
        click(manager, R.id.radio_btn_mr);
        click(manager, R.id.preservation_btn);
        assertEquals("修改地址成功", toast());
        // The list is looked up again after saving, rather than reusing the earlier reference,
        // before its row is read.
        list = manager.findViewById(R.id.address_manager_listView);
        assertEquals("广东省 深圳市 南山区 深南大道2号",
                ((TextView) row(list, 0).findViewById(R.id.address_manager_address_tv)).getText().toString());
        // This edit also saves the address as the default, and the row label shows it.
        assertEquals("默认地址", ((TextView) row(list, 0).findViewById(R.id.is_default_address)).getText().toString());
        row(list, 0).findViewById(R.id.address_manager_edit).performClick();
        settle();
        // Reopening the form checks that the chosen title radio button was saved with the address.
        assertTrue("先生 is kept", ((android.widget.RadioButton) manager.findViewById(R.id.radio_btn_mr)).isChecked());
    }

    @Test
    public void emptyFieldsAreNamedInOrder() {
        AddressManagerActivity manager = openAddressBook();
        shadowOf(manager).clickMenuItem(R.id.action_add);
        settle();
        // Each save names only the first empty field, in order: name, phone, region, then detail.
        // One field is filled between attempts to reach the next message.
        click(manager, R.id.preservation_btn);
        assertEquals("收货人名字不能为空", toast());
        type(manager, R.id.name, "李四");
        click(manager, R.id.preservation_btn);
        assertEquals("手机号不能为空", toast());
        type(manager, R.id.phone_number, "13900000002");
        click(manager, R.id.preservation_btn);
        assertEquals("所在地区不能为空", toast());
        pickRegion(manager, 0, 0, 0);
        click(manager, R.id.preservation_btn);
        assertEquals("详细地址不能为空", toast());
        // the name keeps to 20 narrow (10 wide) characters
        type(manager, R.id.name, "一二三四五六七八九十一");
        // An over-long name is refused whole, not cut short, so the name typed before stays.
        assertEquals("李四", text(manager, R.id.name));
    }
}
