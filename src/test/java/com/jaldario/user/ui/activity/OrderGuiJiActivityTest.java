/*
 * Checks the delivery trace screen opened from the logistics row of a received mall order. The
 * order comes from ToCOrderDetailActivityTest.receivedOrder, and the trace must show its order
 * number and two entries, the signed-for entry first, read as GuiJiEntity items straight from the
 * adapter.
 */
package com.jaldario.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.bean.GuiJiEntity;

import org.junit.Test;

/** J7.11 the delivery trace, from the mall order detail's logistics row. */
public class OrderGuiJiActivityTest extends AppHarness {

    @Test
    public void listsTheTraceOfADeliveredOrder() {
        ToCOrderDetailActivity detail = ToCOrderDetailActivityTest.receivedOrder().get();
        click(detail, R.id.guiji_layout);
        OrderGuiJiActivity trace = next(detail, OrderGuiJiActivity.class);
        String screen = screenText(trace);
        assertTrue(screen, screen.contains("订单轨迹") && screen.contains("订单号:" + detail.getIntent().getStringExtra("orderNo")));
        ListView list = trace.findViewById(R.id.list);
        // Items are compared through getContent, so the check doesn't depend on the row layout.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("已签收", ((GuiJiEntity) list.getAdapter().getItem(0)).getContent());
        assertEquals("商家已发货", ((GuiJiEntity) list.getAdapter().getItem(1)).getContent());
    }
}
