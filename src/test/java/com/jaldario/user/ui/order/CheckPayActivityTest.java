/*
 * Pays orders through the payment screen, with enterTradePassword filling the six-digit popup.
 * Each test then checks the server's order status and the user's balance. One test shows a wrong
 * trade password leaving the order unpaid until the right one is entered. The other shows that
 * paying by points is refused without a trade password, and that the Alipay and WeChat ways fail
 * without paying.
 */
package com.jaldario.user.ui.order;

import static com.jaldario.user.ui.activity.ToOSubmitActivityTest.payScreenFor;
import static com.jaldario.user.ui.main.ShoppingCartFragmentTest.startLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.activity.PaySuccessActivity;
import com.jaldario.user.utils.PasswordView.GridPasswordView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/** J6.7 choose the way and pay an order; J6.12 the trade-password popups it uses. */
public class CheckPayActivityTest extends AppHarness {

    /** Types the trade password into the password popup that is showing. */
    public static void enterTradePassword(String password) {
        // The latest popup must be the password one and still showing. Filling all six cells is
        // what submits it, and settle lets the resulting request answer.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((GridPasswordView) popup.getContentView().findViewById(R.id.gpv_passwordType)).setPassword(password);
        settle();
    }

    @Test
    public void payWithPointsRetriesAfterAWrongTradePassword() {
        startLoggedIn();
        CheckPayActivity pay = payScreenFor("50");
        String orderNo = pay.getIntent().getStringExtra("orderno");
        click(pay, R.id.check_pay_bt);
        enterTradePassword("111111");
        assertTrue(dialogText(), dialogText().contains("交易密码错误，请重试") && dialogText().contains("找回交易密码"));
        // 20 is the status both tests assert while no payment has gone through.
        assertEquals(20, server.orders.orders.get(orderNo).get("orderStatus").getAsInt());
        assertNull(shadowOf(pay).getNextStartedActivity());

        click(pay, R.id.check_pay_bt);
        enterTradePassword("123456");
        PaySuccessActivity done = next(pay, PaySuccessActivity.class);
        assertEquals(10, done.getIntent().getIntExtra("payTpye", 0));
        assertEquals(19, server.orders.orders.get(orderNo).get("orderStatus").getAsInt());
        // The balance falls by the 50 order amount, from the 5000 that the second test sees
        // untouched: 5000 - 50 = 4950.
        assertEquals(4950.0, server.state.usersByMobile.get("13800000001").availableAmount, 0.001);
    }

    @Test
    public void sdkWaysStayUnpaidAndPointsNeedATradePasswordSet() {
        State.User user = server.state.usersByMobile.get("13800000001");
        // Cleared before logging in, so the logged-in user has no trade password when paying by
        // points.
        user.tradePasswordMd5 = null;
        startLoggedIn();
        CheckPayActivity pay = payScreenFor("30");
        String orderNo = pay.getIntent().getStringExtra("orderno");
        click(pay, R.id.check_pay_bt);
        assertTrue(dialogText(), dialogText().contains("未设置交易密码,无法支付!"));

        // later, from the order list's 去付款, which hands on only the order number
        pay = launch(CheckPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), CheckPayActivity.class).putExtra("orderno", orderNo));
        assertTrue(screenText(pay).contains("¥30.00"));
        click(pay, R.id.check_pay_zhifubao_rb);
        click(pay, R.id.check_pay_bt);
        // The Alipay failure toast is polled for, while the WeChat one below is read right after
        // the tap.
        waitFor(() -> "支付失败".equals(toast()));
        click(pay, R.id.check_pay_weixin_rb);
        click(pay, R.id.check_pay_bt);
        assertEquals("微信支付调起失败!", toast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(20, server.orders.orders.get(orderNo).get("orderStatus").getAsInt());
        assertEquals(5000.0, user.availableAmount, 0.001);
    }
}
