/*
 * Checks the trade-area order list with real orders from the fake server. One order is a pickup,
 * the other a delivery, and only the delivery is paid. The test checks the per-status badges, the
 * row buttons for each state, and where row taps lead. Like the other order screens, the list
 * refetches only on a pause/resume cycle, so each server change is followed by one. The logged-out
 * test also covers the mall order list, which raises the same login prompt.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.answer;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.badge;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.localOrder;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.payWithPoints;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.row;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.rowButton;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.rows;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.status;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.tapRowButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J7.3 trade-area orders by status, and the row buttons. */
public class TradeAreaOrderListActivityTest extends AppHarness {

    @Test
    public void listsLocalOrdersConfirmsAndOpensDetail() {
        startLoggedIn();
        // Built through a controller rather than `launch`, so the test can pause and resume it
        // after changing orders.
        ActivityController<TradeAreaOrderListActivity> controller = Robolectric.buildActivity(TradeAreaOrderListActivity.class).setup();
        settle();
        TradeAreaOrderListActivity list = controller.get();
        // `localOrder` places an order of the given type. "1" is kept as the pickup order and "2"
        // as the delivery order, and both are referred to by number below.
        String pickup = localOrder(list, "1");
        String delivery = localOrder(list, "2");
        payWithPoints(list, delivery);
        controller.pause().resume();
        settle();
        ListView orders = list.findViewById(R.id.order_listview);
        assertEquals(2, rows(orders).getCount());
        assertTrue(screenText(list).contains("商圈订单"));
        // Each of the two status tabs counts one order: the unpaid pickup and the paid delivery.
        assertEquals("1", badge(list, 1));
        assertEquals("1", badge(list, 2));
        // Row 0 is the paid delivery and row 1 the unpaid pickup. The taps below rely on that
        // order.
        assertEquals("确认收货", rowButton(orders, 0));
        assertEquals("立即支付", rowButton(orders, 1));

        tapRowButton(orders, 0);
        ConfirmActivity confirm = next(list, ConfirmActivity.class);
        ConfirmActivityTestSteps.enter(confirm, "123456");
        // The password step confirms receipt on the server straight away. The list shows it only
        // after the following resume.
        assertEquals(7, status(server, delivery));
        controller.pause().resume();
        settle();
        assertEquals("去评价", rowButton(orders, 0));
        // The received order is now counted under the third badge.
        assertEquals("1", badge(list, 3));
        tapRowButton(orders, 0);
        // Reviewing a trade-area order opens the product evaluation screen with the order number,
        // not the mall comment screen.
        assertEquals(delivery, next(list, OrderProductEvaluateActivity.class).getIntent().getStringExtra("orderno"));

        // Tapping the row itself, rather than its button, opens the order detail screen. The
        // detail screen is given the order's type as well as its number.
        orders.performItemClick(row(orders, 1), 1, 1);
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        assertEquals(pickup, detail.getIntent().getStringExtra("orderno"));
        assertEquals("1", detail.getIntent().getStringExtra("ordertype"));
    }

    @Test
    public void loggedOutAsksForLoginAndDeclineCloses() {
        launch(com.jaldario.user.ui.main.MainActivity.class);
        TradeAreaOrderListActivity list = launch(TradeAreaOrderListActivity.class);
        // Confirming the login prompt opens LoginActivity from the list.
        answer("此部分内容需要登录后才能浏览", R.id.btn_dialog_base_confirm);
        next(list, LoginActivity.class);
        ShoppingMallOrderListActivity mall = launch(ShoppingMallOrderListActivity.class);
        // Declining the same prompt on the mall order list closes that list.
        answer("此部分内容需要登录后才能浏览", R.id.btn_dialog_base_cancel);
        assertTrue(mall.isFinishing());
    }
}
