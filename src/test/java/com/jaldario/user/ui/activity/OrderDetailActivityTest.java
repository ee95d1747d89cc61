/*
 * Follows a trade-area order detail through payment, the pickup code, cancellation and a refused
 * refund. Helpers from ShoppingMallOrderListActivityTest create local orders, pay with points,
 * answer dialogs and read server status codes. open mimics the intent of the list row and returns
 * the controller, so a test can pause and resume the activity to reload it after the server
 * changes. Each test logs in first with startLoggedIn.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.localOrder;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.answer;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.payWithPoints;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.order.CheckPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J7.6 trade-area order detail: pay, pickup code, cancel. */
public class OrderDetailActivityTest extends AppHarness {

    /** As the trade-area list's row opens it. */
    static ActivityController<OrderDetailActivity> open(String orderNo) {
        ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderno", orderNo)
                        .putExtra("paystatus", "20").putExtra("totalprice", "22.0").putExtra("ordertype", "1")).setup();
        // Lets the detail's load finish before callers read the screen.
        settle();
        return c;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pickupOrderIsPaidThenShowsItsCode() {
        startLoggedIn();
        // localOrder creates an order through the list screen, here with argument "1", and returns
        // its number.
        String orderNo = localOrder(launch(TradeAreaOrderListActivity.class), "1");
        ActivityController<OrderDetailActivity> c = open(orderNo);
        OrderDetailActivity detail = c.get();
        assertTrue(screenText(detail), screenText(detail).contains("牛肉面") && screenText(detail).contains("付款剩余时间:"));
        assertEquals("去付款", text(detail, R.id.order_detail_biz));
        click(detail, R.id.order_detail_biz);
        CheckPayActivity pay = next(detail, CheckPayActivity.class);
        assertEquals(orderNo, pay.getIntent().getStringExtra("orderno"));
        assertTrue(pay.getIntent().getBooleanExtra("isToO", false));

        payWithPoints(detail, orderNo);
        // Pausing and resuming reloads the detail, so the paid state shows without reopening the
        // screen.
        c.pause().resume();
        settle();
        // Once paid, the main button offers the code and the secondary button turns into the
        // refund request.
        assertEquals("查看券码", text(detail, R.id.order_detail_biz));
        assertEquals("申请退款", text(detail, R.id.order_detail_statetv));
        click(detail, R.id.order_detail_biz);
        QrCodePayActivity code = next(detail, QrCodePayActivity.class);
        assertEquals(orderNo, code.getIntent().getStringExtra("orderno"));

        // a scan-pay order (home scan of a merchant code, then pay) is picked up at the shop too
        CheckPayActivity scanPay = ToOSubmitActivityTest.payScreenFor("50");
        String scanNo = scanPay.getIntent().getStringExtra("orderno");
        payWithPoints(scanPay, scanNo);
        OrderDetailActivity scanned = open(scanNo).get();
        assertTrue(screenText(scanned), screenText(scanned).contains("到店自取") && screenText(scanned).contains("老街面馆"));
        assertEquals("查看券码", text(scanned, R.id.order_detail_biz));
        assertEquals("申请退款", text(scanned, R.id.order_detail_statetv));
    }

    @Test
    public void cancelAsksFirstThenCancels() {
        startLoggedIn();
        String orderNo = localOrder(launch(TradeAreaOrderListActivity.class), "1");
        OrderDetailActivity detail = open(orderNo).get();
        assertEquals("取消订单", text(detail, R.id.order_detail_statetv));
        click(detail, R.id.order_detail_statetv);
        // Cancelling goes through a confirmation dialog; after confirming, the server status is 3
        // and the main button reads as cancelled.
        answer("是否取消订单？", R.id.btn_dialog_base_confirm);
        assertEquals("订单取消成功!", toast());
        assertEquals(3, status(server, orderNo));
        assertEquals("已取消", text(detail, R.id.order_detail_biz));
    }

    @Test
    public void refundOfAPickupOrderRefusedByTheMerchantIsAccepted() {
        startLoggedIn();
        String orderNo = localOrder(launch(TradeAreaOrderListActivity.class), "1");
        ActivityController<OrderDetailActivity> c = open(orderNo);
        OrderDetailActivity detail = c.get();
        payWithPoints(detail, orderNo);
        c.pause().resume();
        settle();
        click(detail, R.id.order_detail_statetv);
        ReturnGoodsActivity apply = next(detail, ReturnGoodsActivity.class);
        assertTrue(screenText(apply).contains("申请退款"));
        android.widget.ListView reasons = apply.findViewById(R.id.return_goods_lv);
        // The first refund reason is chosen before submitting, and the server status becomes 9 on
        // submit.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        click(apply, R.id.submit);
        assertEquals(9, status(server, orderNo));

        // server.orders.refuse records the merchant's refusal with a reason, which shows after the
        // next reload.
        server.orders.refuse(orderNo, "券码已使用");
        c.pause().resume();
        settle();
        assertTrue(screenText(detail).contains("券码已使用"));
        assertEquals("同意商家拒绝退款", text(detail, R.id.order_detail_biz));
        click(detail, R.id.order_detail_biz);
        assertEquals("同意商家拒绝退款成功!", toast());
        // Accepting the refusal sets the server status to 4.
        assertEquals(4, status(server, orderNo));
    }
}
