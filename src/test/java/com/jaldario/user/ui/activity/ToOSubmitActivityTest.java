/*
 * Checks paying a merchant after a scan. The screen is launched with a merchant_id extra, as the
 * home scan does. It checks the amount rules, the bonus-points preview, and the hand-off to the
 * payment screen. `keyIn` replaces the amount through the field's own input path. Submitting a
 * valid amount creates an order on the fake server and finishes the entry screen. A refused
 * amount, or a logged-out user, creates no order.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.main.ShoppingCartFragmentTest.startLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.ui.order.CheckPayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J6.6 pay a merchant by scanning its QR code (the home scan opens this screen with merchant_id). */
public class ToOSubmitActivityTest extends AppHarness {

    static Intent scanned(String merchantId) {
        // Only merchant_id is set. Merchants m1 and m2 are the ones the fake server knows.
        return new Intent(RuntimeEnvironment.getApplication(), ToOSubmitActivity.class).putExtra("merchant_id", merchantId);
    }

    /** Types the amount key by key, as the keyboard does (the field's filter takes one key at a time). */
    static void keyIn(ToOSubmitActivity submit, String amount) {
        android.widget.EditText price = submit.findViewById(R.id.price);
        // The field is cleared first, so one screen can be reused for several amounts.
        price.setText("");
        for (char c : amount.toCharArray()) price.append(String.valueOf(c));
    }

    /** The logged-in user scans merchant m1, enters the amount and submits: the payment screen. */
    public static CheckPayActivity payScreenFor(String amount) {
        ToOSubmitActivity submit = launch(ToOSubmitActivity.class, scanned("m1"));
        keyIn(submit, amount);
        click(submit, R.id.submit);
        return next(submit, CheckPayActivity.class);
    }

    @Test
    public void scannedMerchantShowsBonusPreviewAndOrderGoesToPayment() {
        startLoggedIn();
        ToOSubmitActivity submit = launch(ToOSubmitActivity.class, scanned("m1"));
        assertEquals("老街面馆", ((TextView) submit.findViewById(R.id.merchant_name)).getText().toString());
        keyIn(submit, "50");
        assertEquals("1.00", ((TextView) submit.findViewById(R.id.zengsong)).getText().toString());
        click(submit, R.id.submit);
        CheckPayActivity pay = next(submit, CheckPayActivity.class);
        // Submitting finishes the entry screen, so going back does not return to the amount form.
        assertTrue(submit.isFinishing());
        // The default passed is false, so this passes only when the screen really marks the
        // payment as a scan payment.
        assertTrue(pay.getIntent().getBooleanExtra("isToO", false));
        assertEquals(2, AppConfig.selectedIndex);
        // The server stores the amount as a number, so "50" becomes "50.0" there, while the
        // payment screen shows it as "¥50.00".
        assertEquals("50.0", server.orders.orders.get(pay.getIntent().getStringExtra("orderno")).get("transAmount").getAsString());
        assertTrue(screenText(pay).contains("¥50.00"));

        // the gift that the order and its payment screen give is the one the preview promised
        ToOSubmitActivity cafe = launch(ToOSubmitActivity.class, scanned("m2"));
        keyIn(cafe, "88.8");
        // The preview shows two decimals. The same value then has to appear on the payment screen
        // and in the order's stored score.
        assertEquals("1.77", ((TextView) cafe.findViewById(R.id.zengsong)).getText().toString());
        click(cafe, R.id.submit);
        CheckPayActivity cafePay = next(cafe, CheckPayActivity.class);
        assertTrue(screenText(cafePay), screenText(cafePay).contains("赠送积分：1.77"));
        assertEquals("1.77", server.orders.orders.get(cafePay.getIntent().getStringExtra("orderno")).get("score").getAsString());
    }

    @Test
    public void needsLoginAndAnAmountBelowTenThousand() {
        // The home screen is launched first, and no login is made, so the scan screen starts
        // logged out.
        launch(MainActivity.class);
        ToOSubmitActivity loggedOut = launch(ToOSubmitActivity.class, scanned("m1"));
        assertEquals("请登录后再发起支付!", toast());
        // A logged-out user gets only the toast, and the screen closes itself.
        assertTrue(loggedOut.isFinishing());

        login();
        ToOSubmitActivity submit = launch(ToOSubmitActivity.class, scanned("m1"));
        // Each amount is refused with its own message. 10000 itself is refused, so only amounts
        // strictly below it are allowed.
        String[][] cases = {{"", "请输入金额!"}, {"0", "请输入有效金额!"}, {"10000", "请输入小于10000的金额!"}};
        for (String[] c : cases) {
            keyIn(submit, c[0]);
            click(submit, R.id.submit);
            assertEquals(c[1], toast());
        }
        // None of the refused submits reached the server, so no order was created.
        assertTrue(server.orders.orders.isEmpty());
    }
}
