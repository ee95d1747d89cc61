/*
 * Checks the payment result screen reached by paying a 50-point scan order with the trade
 * password. The screen must show the order number, the amount both in currency and in points, and
 * the points method. Its order button opens the trade-area order list and finishes the screen, and
 * its home button opens the main screen.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.activity.ToOSubmitActivityTest.payScreenFor;
import static com.jaldario.user.ui.main.ShoppingCartFragmentTest.startLoggedIn;
import static com.jaldario.user.ui.order.CheckPayActivityTest.enterTradePassword;
import static org.junit.Assert.assertTrue;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.ui.order.CheckPayActivity;

import org.junit.Test;

/** J6.8 the payment result (opened by the payment screen once paid). */
public class PaySuccessActivityTest extends AppHarness {

    @Test
    public void showsWhatWasPaidAndLeadsToTheOrdersOrHome() {
        startLoggedIn();
        CheckPayActivity pay = payScreenFor("50");
        click(pay, R.id.check_pay_bt);
        enterTradePassword("123456");
        PaySuccessActivity done = next(pay, PaySuccessActivity.class);
        String screen = screenText(done);
        assertTrue(screen, screen.contains("支付单号：" + pay.getIntent().getStringExtra("orderno"))
                && screen.contains("¥50.00") && screen.contains("50.00积分") && screen.contains("积分支付"));
        click(done, R.id.go_order);
        next(done, TradeAreaOrderListActivity.class);
        assertTrue(done.isFinishing());

        // A second instance is launched from the same intent because the first is already
        // finishing after go_order.
        PaySuccessActivity again = launch(PaySuccessActivity.class, done.getIntent());
        click(again, R.id.go_home);
        next(again, MainActivity.class);
    }
}
