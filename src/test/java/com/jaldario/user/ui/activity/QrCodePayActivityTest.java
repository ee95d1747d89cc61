/*
 * Pays a local order of 50 with the trade password, then opens the pickup-code screen for that
 * order number, as the order list does. It checks that the screen shows the stub server's 12-digit
 * sale code in groups of four, the amount and a QR bitmap. It then checks that the screen finishes
 * by itself once the server marks the code redeemed. The order number read from the pay screen's
 * intent links every step.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.activity.ToOSubmitActivityTest.payScreenFor;
import static com.jaldario.user.ui.main.ShoppingCartFragmentTest.startLoggedIn;
import static com.jaldario.user.ui.order.CheckPayActivityTest.enterTradePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.order.CheckPayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J6.10 the pickup code of a paid local order, closed once the merchant has scanned it. */
public class QrCodePayActivityTest extends AppHarness {

    @Test
    public void showsPickupCodeAndClosesWhenTheMerchantScansIt() {
        startLoggedIn();
        CheckPayActivity pay;
        String orderNo;
        // Requests new pay screens until abs(orderNo.hashCode()) is at least 1,000,000,000, a
        // ten-digit value. Times 1000, such a hash gives a 13-digit number, for example
        // 1,234,567,890 × 1000 = 1,234,567,890,000. Math.abs(Integer.MIN_VALUE) stays negative, so
        // that hash is also rejected.
        do { // an order whose number once gave a 13-digit code (abs(hash) × 1000)
            pay = payScreenFor("50");
            orderNo = pay.getIntent().getStringExtra("orderno");
        } while (Math.abs(orderNo.hashCode()) < 1000000000);
        click(pay, R.id.check_pay_bt);
        enterTradePassword("123456");

        // as the order list's 查看券码 opens it
        QrCodePayActivity code = launch(QrCodePayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QrCodePayActivity.class).putExtra("orderno", orderNo));
        // The sale code is read from the server's own order store, so the screen is compared with
        // what the server issued.
        String saleCode = server.orders.orders.get(orderNo).get("saleCode").getAsString();
        // Expects the digits split 4-4-rest with spaces, e.g. 123456789012 shown as 1234 5678
        // 9012.
        assertEquals(saleCode.substring(0, 4) + " " + saleCode.substring(4, 8) + " " + saleCode.substring(8),
                ((TextView) code.findViewById(R.id.order_sn)).getText().toString());
        assertTrue(((TextView) code.findViewById(R.id.order_sn)).getText().toString().matches("\\d{4} \\d{4} \\d{4}"));
        // The length check, with the pattern above, pins the code to exactly twelve digits.
        assertEquals(12, saleCode.length());
        assertEquals("¥50.0", ((TextView) code.findViewById(R.id.order_detail_allprice_tv)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.img)).getDrawable()).getBitmap());
        assertFalse(code.isFinishing());

        // The only trigger is a server-side redeem. The screen must notice it by itself, so
        // waitFor is used instead of a single check.
        server.orders.redeem(saleCode);
        waitFor(code::isFinishing);
        // After the redeem, the order on the server holds status 7.
        assertEquals(7, server.orders.orders.get(orderNo).get("orderStatus").getAsInt());
    }
}
