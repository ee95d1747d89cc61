/*
 * Tests submitting a local order from merchant m1's page. Goods are added with each row's plus
 * button, the buy button opens SubmitOrderActivity, and a successful submit creates the order on
 * the stub server and opens the payment screen. One test picks pickup and a time from the date and
 * time popup. The other meets the minimum-amount, missing-address and past-date refusals before a
 * delivery order goes through. The merchant page is torn down after each test, and
 * AppConfig.sharedStore is cleared before and after; the first test expects it to drop m1 once the
 * order is submitted.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.main.ShoppingCartFragmentTest.addAddress;
import static com.jaldario.user.ui.main.ShoppingCartFragmentTest.startLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.order.CheckPayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/** J6.5 submit a local (O2O) order from the merchant page's cart: pickup or delivery, time, address. */
public class SubmitOrderActivityTest extends AppHarness {
    private ActivityController<MerchantActivity> merchantPage;

    @After
    public void closeMerchantPage() {
        // Teardown follows the lifecycle order pause, stop, destroy.
        if (merchantPage != null) merchantPage.pause().stop().destroy();
        AppConfig.sharedStore.clear();
    }

    /** The merchant page of m1 (minimum order 20) as the trade-area list opens it. */
    MerchantActivity openMerchant() {
        // Cleared before the page is built, so it starts with nothing stored for m1.
        AppConfig.sharedStore.clear();
        merchantPage = Robolectric.buildActivity(MerchantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantActivity.class).putExtra("id", "m1")).setup();
        settle();
        return merchantPage.get();
    }

    static void add(MerchantActivity merchant, String goodsName) {
        ListView list = merchant.findViewById(R.id.goods_pinned_section_listview);
        // Lays the list out at 1080×3000 so its rows exist as children. A goods row below that
        // height would not be found, and the helper would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.merchant_goods_name_tv);
            // Matches the exact name, and each call taps add_goods once on the first matching row.
            if (name != null && name.getText().toString().equals(goodsName)) {
                row.findViewById(R.id.add_goods).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no goods " + goodsName);
    }

    static SubmitOrderActivity choose(MerchantActivity merchant) {
        click(merchant, R.id.buy_statue_btn);
        return next(merchant, SubmitOrderActivity.class);
    }

    @Test
    public void pickupOrderAtAPickedTimeGoesToPayment() {
        startLoggedIn();
        MerchantActivity merchant = openMerchant();
        add(merchant, "牛肉面");
        add(merchant, "牛肉面");
        SubmitOrderActivity submit = choose(merchant);
        // Two 牛肉面 total 44.00, so each costs 22.00.
        assertEquals("44.00", ((TextView) submit.findViewById(R.id.submit_order_price)).getText().toString());

        click(submit, R.id.submit_order_onstore_rb);
        // Choosing pickup hides the delivery address section.
        assertEquals(View.GONE, submit.findViewById(R.id.submit_order_distribution_layout).getVisibility());
        click(submit, R.id.submit_order_date_tv);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView dates = picker.findViewById(R.id.setdate);
        // The date list offers 15 days.
        assertEquals(15, dates.getAdapter().getCount());
        // Picks date row 1 and time row 20; the check below expects tomorrow at 10:00, and cancel
        // closes the popup keeping both picks.
        dates.performItemClick(null, 1, 1);
        ((ListView) picker.findViewById(R.id.settime)).performItemClick(null, 20, 20);
        picker.findViewById(R.id.cancel).performClick();
        // Tomorrow is computed at run time with the app's own date format, so the check holds on
        // any day.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String day = AppConfig.dateFormat.format(tomorrow.getTime());
        assertEquals(day + " 10:00", ((TextView) submit.findViewById(R.id.submit_order_date_tv)).getText() + " "
                + ((TextView) submit.findViewById(R.id.submit_order_time_tv)).getText());

        click(submit, R.id.submit_order_bt);
        assertEquals("订单提交成功!", toast());
        CheckPayActivity pay = next(submit, CheckPayActivity.class);
        assertTrue(pay.getIntent().getBooleanExtra("isToO", false));
        JsonObject order = server.orders.orders.get(pay.getIntent().getStringExtra("orderno"));
        assertEquals("1", order.get("tpType").getAsString());
        // The server receives the picked time with seconds added: day + " 10:00:00".
        assertEquals(day + " 10:00:00", order.get("tpDate").getAsString());
        assertEquals("44.0", order.get("transAmount").getAsString());
        // A successful submit removes m1's entry from the shared store.
        assertFalse(AppConfig.sharedStore.containsKey("m1"));
    }

    @Test
    public void submitChecksMinimumPastTimeAndDeliveryAddress() {
        startLoggedIn();
        MerchantActivity merchant = openMerchant();
        // 拍黄瓜 alone is below m1's 20.0 minimum, so the submit is refused with a toast.
        add(merchant, "拍黄瓜");
        SubmitOrderActivity submit = choose(merchant);
        click(submit, R.id.submit_order_bt);
        assertEquals("当前商家最低消费20.0元，下单金额不能小于最低消费金额。", toast());

        add(merchant, "炸酱面");
        click(merchant, R.id.buy_statue_btn);
        // The item is added on the still-open merchant page. The new SubmitOrderActivity is then
        // built by hand from the started intent, so this test holds a controller to pause and
        // resume it.
        ActivityController<SubmitOrderActivity> controller = Robolectric.buildActivity(SubmitOrderActivity.class,
                shadowOf(merchant).getNextStartedActivity()).setup();
        settle();
        submit = controller.get();
        // Delivery is preselected on this screen.
        assertTrue(((android.widget.RadioButton) submit.findViewById(R.id.submit_order_distribution_rb)).isChecked());
        click(submit, R.id.submit_order_bt);
        assertEquals("请选择收货地址!", toast());

        // the user adds an address in the address book and comes back
        addAddress(server);
        // Resuming makes the screen load the address that now exists on the server.
        controller.pause().resume();
        settle();
        TextView date = submit.findViewById(R.id.submit_order_date_tv);
        // The chosen date is saved so it can be restored after the past-date refusal.
        String chosen = date.getText().toString();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        date.setText(AppConfig.dateFormat.format(yesterday.getTime())); // the booked time has passed meanwhile
        click(submit, R.id.submit_order_bt);
        assertEquals("预约时间已超过，无法提交订单，请更改预约时间后再下单!", toast());
        // The refused submit created no order on the server.
        assertTrue(server.orders.orders.isEmpty());

        date.setText(chosen);
        click(submit, R.id.submit_order_bt);
        CheckPayActivity pay = next(submit, CheckPayActivity.class);
        JsonObject order = server.orders.orders.get(pay.getIntent().getStringExtra("orderno"));
        assertEquals("2", order.get("tpType").getAsString());
        assertEquals("张三", order.get("consignee").getAsString());
        // 26.0 is the sum for 拍黄瓜 and 炸酱面, above the minimum of 20.0, sent as a delivery order
        // (tpType 2).
        assertEquals("26.0", order.get("transAmount").getAsString());
        assertTrue(screenText(pay).contains("东四北大街2号"));
    }
}
