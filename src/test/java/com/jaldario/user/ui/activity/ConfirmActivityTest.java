/*
 * Creates and pays a delivery order straight through the fake server's API, then confirms receipt
 * on ConfirmActivity with the trade password. A five-digit entry and a wrong six-digit one are
 * refused with toasts and leave the order status at 19. The right password moves the status to 7
 * and raises the user's available amount by 44. enter fills the GridPasswordView and presses OK,
 * as ConfirmActivityTestSteps does.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.main.ShoppingCartFragmentTest.api;
import static com.jaldario.user.ui.main.ShoppingCartFragmentTest.startLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.utils.PasswordView.GridPasswordView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J6.11 confirm receipt of a delivered order with the trade password. */
public class ConfirmActivityTest extends AppHarness {

    static void enter(ConfirmActivity confirm, String password) {
        ((GridPasswordView) confirm.findViewById(R.id.gpv_passwordType)).setPassword(password);
        click(confirm, R.id.ok_btn);
    }

    @Test
    public void confirmsReceiptOnlyWithTheRightTradePassword() {
        startLoggedIn();
        // a delivery order the user placed and paid earlier, now shipped
        String sub = api(server, "/bsOrderSub/1.0/", "{\"tpType\":\"2\",\"tpDate\":\"2030-01-01 12:00:00\",\"tpAddress\":\"东四北大街2号\","
                + "\"consignee\":\"张三\",\"mobileNo\":\"13800000001\",\"sellerId\":\"m1\",\"seller_id\":\"m1\","
                + "\"goodsInfos\":[{\"goodsId\":\"lg1\",\"num\":\"2\"}],\"transType\":\"1\"}");
        // The order number is cut out of the raw JSON reply with a regex; if the reply has no
        // orderNo, replaceAll returns the whole reply unchanged and the lookups below fail.
        String orderNo = sub.replaceAll(".*\"orderNo\":\"([^\"]+)\".*", "$1");
        api(server, "/bsOrderPay/1.0/", "{\"orderNo\":\"" + orderNo + "\",\"payType\":10,\"dealType\":\"1\",\"password\":\"e14fcd72fc01736928c70c08a0328de5\"}");
        // Status 19 after payment is the baseline the refused attempts must leave untouched.
        assertEquals(19, server.orders.orders.get(orderNo).get("orderStatus").getAsInt());

        ConfirmActivity confirm = launch(ConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmActivity.class).putExtra("orderNo", orderNo));
        assertTrue(screenText(confirm).contains("确认收货"));
        enter(confirm, "12345");
        assertEquals("请输入支付密码!", toast());
        enter(confirm, "111111");
        assertEquals("交易密码错误，请重试", toast());
        assertFalse(confirm.isFinishing());
        assertEquals(19, server.orders.orders.get(orderNo).get("orderStatus").getAsInt());

        click(confirm, R.id.time_layout);
        enter(confirm, "123456");
        assertEquals("确认收货成功!", toast());
        assertTrue(confirm.isFinishing());
        assertEquals(7, server.orders.orders.get(orderNo).get("orderStatus").getAsInt());
        // The expected amount is written as 4956.0 plus 44 to keep the credit from this order
        // visible; the 0.001 delta absorbs floating-point rounding.
        assertEquals(4956.0 + 44, server.state.usersByMobile.get("13800000001").availableAmount, 0.001);
    }
}
