/*
 * Logs in and opens the message centre, then checks the latest text shown for each category and
 * the unread badge on each category row. It reads the first category and relaunches the centre to
 * confirm that this category's badge is now hidden while another category's badge remains.
 */
package com.jaldario.user.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.activity.MessageDetailsActivity;
import com.jaldario.user.ui.login.LoginActivity;

import org.junit.Test;

/** J12.1 message centre, J12.2 reading one category. */
public class MessageCenterActivityTest extends AppHarness {

    /** The unread badge laid over a row ("" when hidden). */
    static String badge(MessageCenterActivity centre, int row) {
        // The badge is taken to be the last child of the row's parent and a TextView; a layout
        // that reorders these children would make the helper read the wrong view or fail the cast.
        ViewGroup holder = (ViewGroup) centre.findViewById(row).getParent();
        View badge = holder.getChildAt(holder.getChildCount() - 1);
        // A hidden badge gives an empty string, so "read everything" is asserted as equality with
        // "".
        return badge.getVisibility() == View.VISIBLE ? ((android.widget.TextView) badge).getText().toString() : "";
    }

    @Test
    public void categoriesShowUnreadAndReadingOneClearsItsBadge() {
        login();
        MessageCenterActivity centre = launch(MessageCenterActivity.class);
        String shown = screenText(centre);
        assertTrue(shown, shown.contains("积分到账 | ") && shown.contains("2026-12-02 09:30:00"));
        assertTrue(shown, shown.contains("订单已发货") && shown.contains("活动消息"));
        assertEquals("2", badge(centre, R.id.message_layout1));
        assertEquals("1", badge(centre, R.id.message_layout2));
        assertEquals("1", badge(centre, R.id.message_layout3));

        click(centre, R.id.message_layout1);
        MessageDetailsActivity details = next(centre, MessageDetailsActivity.class);
        String list = screenText(details);
        assertTrue(list, list.contains("全部消息") && list.contains("系统通知") && list.contains("欢迎使用，祝您购物愉快。"));
        // The detail list holds only the tapped category, so a message from another category must
        // be absent.
        assertTrue(list, list.contains("积分到账") && !list.contains("订单已发货"));

        // A fresh launch is used so the badge counts are fetched again after the read, instead of
        // reusing the first screen's views.
        centre = launch(MessageCenterActivity.class);
        assertEquals("", badge(centre, R.id.message_layout1));
        assertEquals("1", badge(centre, R.id.message_layout2));
    }
}
