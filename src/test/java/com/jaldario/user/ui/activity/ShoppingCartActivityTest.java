/*
 * Opens the cart as a screen of its own while logged out and expects a login prompt. The test then
 * logs in, puts one item in the server cart and resumes the same instance so it reloads. It checks
 * the total before and after raising the quantity in edit mode, and finishes in the checkout
 * screen. The two helpers find a text anywhere in a shown dialog's view tree.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.main.ShoppingCartFragmentTest.addToCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.ui.order.ToCSubmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J6.2 the cart as a screen of its own (opened by the goods detail's cart icon). */
public class ShoppingCartActivityTest extends AppHarness {

    /** Whether a dialog that is showing holds the text (a late dialog of the main screen may be the latest). */
    static boolean anyDialogShows(String text) {
        // Scans every dialog shown so far, not just the latest, and skips any no longer showing.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && holds(d.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    /**
     * Depth-first search that returns true at the first TextView whose text contains the string.
     */
    static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void standaloneCartAsksForLoginThenTotalsChangesAndChecksOut() {
        launch(MainActivity.class);
        // Built through a controller, so the same instance can be paused and resumed after login.
        ActivityController<ShoppingCartActivity> controller = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        settle();
        ShoppingCartActivity cart = controller.get();
        assertTrue(anyDialogShows("登录提示"));

        login();
        addToCart(server, "g2-1", 1);
        // Pause then resume makes the screen load the cart again, now holding the item added on
        // the server.
        controller.pause().resume();
        settle();
        ListView list = cart.findViewById(R.id.shop_cart_listview);
        assertEquals(1, list.getAdapter().getCount());
        // Check-all selects the single row, so the total counts one item at 89.00.
        click(cart, R.id.check_all_layout);
        assertEquals("89.00", ((TextView) cart.findViewById(R.id.submit_order_price)).getText().toString());

        click(cart, R.id.edit_all);
        // Measuring and laying the list out at 1080×1920 creates its row views, so the row's plus
        // button exists to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.shoppong_card_item_child_view)).getChildAt(0).findViewById(R.id.add_goods).performClick();
        settle();
        // The server holds one cart, and its g2-1 quantity went from 1 to 2.
        assertEquals(2, server.mall.carts.values().iterator().next().get("g2-1").get("quantity").getAsInt());
        click(cart, R.id.edit_all);
        click(cart, R.id.check_all_layout);
        // Leaving edit mode and pressing check-all again totals two items: 2 × 89.00 = 178.00.
        assertEquals("178.00", ((TextView) cart.findViewById(R.id.submit_order_price)).getText().toString());
        click(cart, R.id.submit_order_bt);
        next(cart, ToCSubmitActivity.class);
    }
}
