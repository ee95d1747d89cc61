/*
 * Drives the 99bill way of paying. The payment screen starts QuickPayActivity for a result, and
 * handBack delivers that screen's result to the payment screen. Leaving first with the back key
 * must give a failure toast and start nothing. A relaunch with the same request then simulates the
 * gateway redirect carrying payResult=10, which must open the success screen showing 快钱.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.activity.ToOSubmitActivityTest.payScreenFor;
import static com.jaldario.user.ui.main.ShoppingCartFragmentTest.startLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.order.CheckPayActivity;

import org.junit.Test;

/** J6.9 paying in the 99bill web page (the payment screen's 快钱 way opens it for a result). */
public class QuickPayActivityTest extends AppHarness {

    /**
     * Robolectric does not route results between activities by itself. This feeds the finished
     * screen's result code and data to pay under the original request intent. settle then lets the
     * resulting toast or start happen.
     */
    static void handBack(CheckPayActivity pay, Intent request, Activity quick) {
        shadowOf(pay).receiveResult(request, shadowOf(quick).getResultCode(), shadowOf(quick).getResultIntent());
        settle();
    }

    @Test
    public void gatewayReturningPayResult10IsPaidAndBackIsNot() {
        startLoggedIn();
        CheckPayActivity pay = payScreenFor("50");
        String orderNo = pay.getIntent().getStringExtra("orderno");
        click(pay, R.id.check_pay_kuaiqian_rb);
        click(pay, R.id.check_pay_bt);
        // Peeks rather than pops, so next can still take the same start. The request is kept for
        // both handBacks and for the relaunch.
        Intent request = shadowOf(pay).peekNextStartedActivityForResult().intent;
        QuickPayActivity quick = next(pay, QuickPayActivity.class);
        // The amount shows as 50.0, the decimal form of the 50 given to payScreenFor.
        assertTrue(quick.getIntent().getStringExtra("urlParameter").contains("orderId=" + orderNo + "&orderAmount=50.0"));

        // the buyer leaves the page with the back key: not paid
        quick.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(quick.isFinishing());
        handBack(pay, request, quick);
        assertEquals("支付失败!", toast());
        // No started activity shows that the failed payment stays on the payment screen.
        assertEquals(null, shadowOf(pay).getNextStartedActivity());

        // the gateway sends the buyer back to the merchant page with payResult=10
        QuickPayActivity again = launch(QuickPayActivity.class, request);
        WebView web = again.findViewById(R.id.webView);
        // Only the redirect URL handed to the WebViewClient is faked. Its query carries this order
        // number and payResult=10.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://merchant.example/?orderId=" + orderNo + "&payResult=10");
        assertTrue(again.isFinishing());
        handBack(pay, request, again);
        PaySuccessActivity done = next(pay, PaySuccessActivity.class);
        // The success screen receives 7 under the extra key "payTpye", spelled as the app reads
        // it.
        assertEquals(7, done.getIntent().getIntExtra("payTpye", 0));
        assertTrue(screenText(done).contains("快钱"));
    }
}
