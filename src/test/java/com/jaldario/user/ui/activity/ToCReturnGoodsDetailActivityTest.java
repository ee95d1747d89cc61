/*
 * Checks that the mall order list offers a return-details action for an order with a return in
 * progress, and that the screen it opens shows the return. The order is taken to the received
 * state by the order detail test's helper. A return request is then posted straight to the order
 * service. Finally a fresh order list is launched, so that the list fetches the order after the
 * request was made.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.post;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.rowButton;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.tapRowButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** J7.10 the return progress of a mall order, from the order list's 退货详情. */
public class ToCReturnGoodsDetailActivityTest extends AppHarness {

    @Test
    public void showsReturnProgressFromTheOrderList() {
        ToCOrderDetailActivity detail = ToCOrderDetailActivityTest.receivedOrder().get();
        String orderNo = detail.getIntent().getStringExtra("orderNo");
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // The same request body the order detail test posts for a return, sent with the detail
        // screen as its context.
        params.put("dealType", "8");
        params.put("usReturnReason", "商品质量问题");
        post(detail, "/bsOrderService/1.0/", params);

        ShoppingMallOrderListActivity list = launch(ShoppingMallOrderListActivity.class);
        ListView orders = list.findViewById(R.id.order_listview);
        // Once the return is requested, the first row's button text becomes the return-details
        // action.
        assertEquals("退货详情", rowButton(orders, 0));
        tapRowButton(orders, 0);
        ToCReturnGoodsDetailActivity progress = next(list, ToCReturnGoodsDetailActivity.class);
        String screen = screenText(progress);
        assertTrue(screen, screen.contains("退货详情") && screen.contains("您已成功发起退货申请") && screen.contains("纯棉毛巾三件套")
                && screen.contains("退货原因：退货中") && screen.contains("退款金额：39.90积分"));
        // The time shown must match exactly the applyTime the fake server recorded for the order.
        assertEquals(server.orders.orders.get(orderNo).get("applyTime").getAsString(), ToCOrderDetailActivityTest.text(progress, R.id.time));
    }
}
