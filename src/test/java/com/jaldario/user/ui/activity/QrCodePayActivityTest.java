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
        CheckPayActivity pay = payScreenFor("50");
        String orderNo = pay.getIntent().getStringExtra("orderno");
        click(pay, R.id.check_pay_bt);
        enterTradePassword("123456");

        // as the order list's 查看券码 opens it
        QrCodePayActivity code = launch(QrCodePayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QrCodePayActivity.class).putExtra("orderno", orderNo));
        String saleCode = server.orders.orders.get(orderNo).get("saleCode").getAsString();
        assertEquals(saleCode.substring(0, 4) + " " + saleCode.substring(4, 8) + " " + saleCode.substring(8),
                ((TextView) code.findViewById(R.id.order_sn)).getText().toString());
        assertEquals("¥50.0", ((TextView) code.findViewById(R.id.order_detail_allprice_tv)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.img)).getDrawable()).getBitmap());
        assertFalse(code.isFinishing());

        server.orders.redeem(saleCode);
        waitFor(code::isFinishing);
        assertEquals(7, server.orders.orders.get(orderNo).get("orderStatus").getAsInt());
    }
}
