/*
 * Checks the mall order detail screen in each status an order passes through, driving the changes
 * the way a user would. `open` builds the screen for an order number. `receivedOrder` chains order
 * creation, points payment and receipt confirmation so that later tests start from a received
 * order. After every change the controller is paused and resumed, then the harness settles, so the
 * screen refetches the order. Without that pause and resume, the assertions would read the labels
 * from the previous status. Status numbers are checked directly on the fake server rather than on
 * screen.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.answer;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.mallOrder;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.payWithPoints;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.order.CheckPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J7.5 mall order detail and its status-dependent actions. */
public class ToCOrderDetailActivityTest extends AppHarness {

    /** The detail screen as the mall order list's row opens it. */
    public static ActivityController<ToCOrderDetailActivity> open(String orderNo) {
        // `setup()` takes the activity through create, start and resume before the order is read.
        ActivityController<ToCOrderDetailActivity> c = Robolectric.buildActivity(ToCOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToCOrderDetailActivity.class).putExtra("orderNo", orderNo)).setup();
        // The tests read the screen straight after this returns, so the harness's settle step runs
        // first.
        settle();
        return c;
    }

    /**
     * Assumes the view with this id is a TextView. A missing view or a view of another type
     * throws.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A mall order paid, shipped and received, its detail screen open. */
    public static ActivityController<ToCOrderDetailActivity> receivedOrder() {
        startLoggedIn();
        String orderNo = mallOrder(launch(ShoppingMallOrderListActivity.class), "g1-1");
        ActivityController<ToCOrderDetailActivity> c = open(orderNo);
        // Payment goes through the test helper rather than the screen. The detail stays stale
        // until the pause/resume cycle below.
        payWithPoints(c.get(), orderNo);
        c.pause().resume();
        settle();
        // In the shipped state the main button is "confirm receipt". It opens ConfirmActivity,
        // where the password is entered.
        click(c.get(), R.id.delivery_list_item_btn);
        ConfirmActivityTestSteps.enter(next(c.get(), ConfirmActivity.class), "123456");
        c.pause().resume();
        settle();
        return c;
    }

    @Test
    public void shippedOrderShowsExpressAndTraceThenConfirmLeadsToCommentAndReturn() {
        startLoggedIn();
        String orderNo = mallOrder(launch(ShoppingMallOrderListActivity.class), "g1-1");
        ActivityController<ToCOrderDetailActivity> c = open(orderNo);
        payWithPoints(c.get(), orderNo);
        c.pause().resume();
        settle();
        ToCOrderDetailActivity detail = c.get();
        String screen = screenText(detail);
        // The three texts are checked in one condition, and the whole screen text is the failure
        // message.
        assertTrue(screen, screen.contains("纯棉毛巾三件套") && screen.contains("收货人：张三") && screen.contains("优选生活馆"));
        assertEquals("配送方式：同城快递", text(detail, R.id.order_peisong_txt));
        assertEquals("商家已发货", text(detail, R.id.guiji_txt));
        assertEquals("39.90积分", text(detail, R.id.pay_price));
        // The countdown is only shown while the order is unpaid. The unpaid-order test checks the
        // visible case.
        assertFalse(shown(detail, R.id.daojishi));
        click(detail, R.id.order_copy);
        assertEquals("复制快递单号成功!", toast());
        assertEquals("确认收货", text(detail, R.id.delivery_list_item_btn));
        // Before receipt the secondary button is hidden. After receipt it becomes the return
        // action.
        assertFalse(shown(detail, R.id.order_detail_statetv));

        click(detail, R.id.delivery_list_item_btn);
        ConfirmActivityTestSteps.enter(next(detail, ConfirmActivity.class), "123456");
        // Confirmation takes effect on the server at once, but the screen labels only change after
        // the resume below.
        assertEquals(7, status(server, orderNo));
        c.pause().resume();
        settle();
        assertEquals("去评价", text(detail, R.id.delivery_list_item_btn));
        assertEquals("申请退货", text(detail, R.id.order_detail_statetv));
        click(detail, R.id.delivery_list_item_btn);
        assertEquals(orderNo, next(detail, CommentActivity.class).getIntent().getStringExtra("orderno"));
        click(detail, R.id.order_detail_statetv);
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReturnGoodsActivity.class.getName(), apply.getComponent().getClassName());
        // The return screen receives statetvtype 3 together with the goods name. It does not get
        // the order number from this screen's extras.
        assertEquals(3, apply.getIntExtra("statetvtype", 0));
        assertEquals("纯棉毛巾三件套", apply.getStringExtra("goodsName"));
    }

    @Test
    public void unpaidOrderCountsDownPaysAndCancelsOnlyAfterConfirm() {
        startLoggedIn();
        String orderNo = mallOrder(launch(ShoppingMallOrderListActivity.class), "g1-1");
        ToCOrderDetailActivity detail = open(orderNo).get();
        assertTrue(shown(detail, R.id.daojishi));
        assertEquals("剩余时间:", text(detail, R.id.title_title));
        // Advancing the main looper by two seconds lets the countdown tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The pattern accepts 29 or 28 minutes, so the check passes whether or not the two seconds
        // carried the countdown across a minute boundary.
        assertTrue(text(detail, R.id.time_title), text(detail, R.id.time_title).matches("0小时(29|28)分\\d+秒"));
        assertEquals("立即支付", text(detail, R.id.delivery_list_item_btn));
        assertEquals("取消订单", text(detail, R.id.order_detail_statetv));
        assertFalse(shown(detail, R.id.guiji_layout));

        click(detail, R.id.delivery_list_item_btn);
        CheckPayActivity pay = next(detail, CheckPayActivity.class);
        assertEquals(orderNo, pay.getIntent().getStringExtra("orderno"));
        // The default passed is true, so this passes only when the screen explicitly sends isToO
        // as false.
        assertFalse(pay.getIntent().getBooleanExtra("isToO", true));

        click(detail, R.id.order_detail_statetv);
        // Declining the dialog must leave the order untouched. Status 20, checked next, is the
        // value it had before the tap.
        answer("是否取消订单？", R.id.btn_dialog_base_cancel);
        assertEquals(20, status(server, orderNo));
        click(detail, R.id.order_detail_statetv);
        // Confirming cancels the order. The screen relabels itself without a pause/resume cycle.
        answer("是否取消订单？", R.id.btn_dialog_base_confirm);
        assertEquals("订单取消成功!", toast());
        assertEquals(3, status(server, orderNo));
        assertEquals("已取消", text(detail, R.id.order_type_name));
    }

    @Test
    public void refusedReturnGoesToCustomerService() {
        ActivityController<ToCOrderDetailActivity> c = receivedOrder();
        ToCOrderDetailActivity detail = c.get();
        String orderNo = detail.getIntent().getStringExtra("orderNo");
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("orderNo", orderNo);
        // This posts a return request directly, as the return screen would, rather than driving
        // that screen.
        params.put("dealType", "8");
        params.put("usReturnReason", "商品质量问题");
        ShoppingMallOrderListActivityTest.post(detail, "/bsOrderService/1.0/", params);
        c.pause().resume();
        settle();
        assertEquals("退货中", text(detail, R.id.order_type_name));
        // While a return is in progress, the whole button row is hidden.
        assertFalse(shown(detail, R.id.btn_layout));

        // The fake server refuses the return with a reason, and the resume makes the screen show
        // the refused state.
        server.orders.refuse(orderNo, "商品已使用");
        c.pause().resume();
        settle();
        assertEquals("同意拒绝退货", text(detail, R.id.delivery_list_item_btn));
        assertEquals("申请客服介入", text(detail, R.id.order_detail_statetv));
        // Tapping "ask customer service" moves the order to status 13 and hides the buttons again.
        click(detail, R.id.order_detail_statetv);
        assertEquals(13, status(server, orderNo));
        assertEquals("客服介入", text(detail, R.id.order_type_name));
        assertFalse(shown(detail, R.id.btn_layout));
    }
}
