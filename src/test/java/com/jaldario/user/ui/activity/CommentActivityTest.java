/*
 * Opens a received mall order's detail screen, taps its action button to reach CommentActivity,
 * types a review and submits it from the menu. It then checks the toast, that the screen finishes,
 * that the server's status for the order is 4, and that the last stored goods comment holds the
 * text and a stars value of 5, which the test never sets.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.activity.ShoppingMallOrderListActivityTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;

/** J7.8 evaluate a received mall order from its detail screen (去评价). */
public class CommentActivityTest extends AppHarness {

    @Test
    public void commentsOnReceivedMallOrder() {
        ToCOrderDetailActivity detail = ToCOrderDetailActivityTest.receivedOrder().get();
        click(detail, R.id.delivery_list_item_btn);
        CommentActivity comment = next(detail, CommentActivity.class);
        // The order number is read from the comment screen's own intent, so the status check
        // follows the order the detail screen passed on.
        String orderNo = comment.getIntent().getStringExtra("orderno");
        assertTrue(screenText(comment).contains("纯棉毛巾三件套"));
        ((EditText) comment.findViewById(R.id.order_product_ebaluate_tv)).setText("毛巾很软");
        shadowOf(comment).clickMenuItem(R.id.action_submit);
        settle();
        assertEquals("评论成功!", toast());
        assertTrue(comment.isFinishing());
        assertEquals(4, status(server, orderNo));
        // The newest comment is taken as the last element of the seed's goodsComments array; the
        // whole JSON is the assertion message, so a failure shows what was stored.
        String last = server.state.seed.getAsJsonArray("goodsComments").get(server.state.seed.getAsJsonArray("goodsComments").size() - 1).toString();
        assertTrue(last, last.contains("毛巾很软") && last.contains("\"stars\":\"5\""));
    }
}
