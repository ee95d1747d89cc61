/*
 * Checks rating and commenting on a completed trade-area order. The order is created, paid with
 * points and confirmed as received through the list helpers before the evaluate screen opens with
 * its number. The star rating drives the label under it, and submitting through the options menu
 * stores a comment on the stub server and finishes the screen.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.confirmReceipt;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.localOrder;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.payWithPoints;
import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J7.7 evaluate a completed order (opened by 去评价 in the order lists and the trade-area detail). */
public class OrderProductEvaluateActivityTest extends AppHarness {

    @Test
    public void ratesAndCommentsOnCompletedOrder() {
        startLoggedIn();
        TradeAreaOrderListActivity list = launch(TradeAreaOrderListActivity.class);
        String orderNo = localOrder(list, "2");
        payWithPoints(list, orderNo);
        confirmReceipt(list, orderNo);
        OrderProductEvaluateActivity evaluate = launch(OrderProductEvaluateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderProductEvaluateActivity.class).putExtra("orderno", orderNo));
        assertTrue(screenText(evaluate).contains("牛肉面"));
        RatingBar stars = evaluate.findViewById(R.id.ratingBar);
        TextView label = evaluate.findViewById(R.id.order_detail_product_item_type);
        // One star gives the bad-review label, four the good one and two the middle one, and the
        // label follows each change of rating.
        stars.setRating(1f);
        assertEquals("差评", label.getText().toString());
        stars.setRating(4f);
        assertEquals("好评", label.getText().toString());
        stars.setRating(2f);
        assertEquals("中评", label.getText().toString());
        ((EditText) evaluate.findViewById(R.id.order_product_ebaluate_tv)).setText("面条筋道");
        // Submit is an options-menu item, so it is clicked through the shadow activity rather than
        // a view.
        shadowOf(evaluate).clickMenuItem(R.id.action_submit);
        settle();
        assertEquals("评论成功!", toast());
        assertTrue(evaluate.isFinishing());
        // Afterwards the status is 4, and the last stored local comment carries the text and "2"
        // as a string, the last rating set.
        assertEquals(4, status(server, orderNo));
        String last = server.state.seed.getAsJsonArray("localComments").get(server.state.seed.getAsJsonArray("localComments").size() - 1).toString();
        assertTrue(last, last.contains("面条筋道") && last.contains("\"stars\":\"2\""));
    }
}
