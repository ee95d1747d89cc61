/*
 * Starts from a received mall order's detail, whose status button opens the return form.
 * Submitting without a reason must be refused with a toast and leave the order at status 7. After
 * the third reason is picked, the server must move the order to status 8 and store that reason,
 * and the app must open the return progress screen.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;

/** J7.9 apply for a return from a received mall order's detail (申请退货). */
public class ReturnGoodsActivityTest extends AppHarness {

    @Test
    public void returnNeedsAReasonThenShowsItsProgress() {
        ToCOrderDetailActivity detail = ToCOrderDetailActivityTest.receivedOrder().get();
        click(detail, R.id.order_detail_statetv);
        ReturnGoodsActivity apply = next(detail, ReturnGoodsActivity.class);
        String orderNo = apply.getIntent().getStringExtra("orderNo");
        String screen = screenText(apply);
        // Passing screen as the message makes a failure print the whole screen text.
        assertTrue(screen, screen.contains("申请退货") && screen.contains("纯棉毛巾三件套") && screen.contains("退款金额：39.90积分"));
        click(apply, R.id.submit);
        assertEquals("请选择退货原因!", toast());
        // Still status 7, so the refused submit changed nothing on the server.
        assertEquals(7, status(server, orderNo));

        ListView reasons = apply.findViewById(R.id.return_goods_lv);
        // performItemClick needs a row view. getView(2, null, ...) builds one for position 2
        // without laying the list out; that row is the reason checked below.
        reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
        click(apply, R.id.submit);
        assertEquals("申请已提交!", toast());
        // Status 8 and the stored reason confirm the application reached the server before the
        // progress screen opened.
        assertEquals(8, status(server, orderNo));
        assertEquals("商品质量问题", server.orders.orders.get(orderNo).get("usReturnReason").getAsString());
        ToCReturnGoodsDetailActivity progress = next(apply, ToCReturnGoodsDetailActivity.class);
        assertTrue(screenText(progress).contains("退货详情"));
    }
}
