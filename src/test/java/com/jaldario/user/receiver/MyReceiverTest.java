/*
 * Checks the push receiver end to end. After login the push alias is the user's id, and pushes
 * other than an opened notification start nothing. An opened notification starts
 * MessageDetailsActivity filtered by the type in its extra, both before and after a pull to
 * refresh.
 */
package com.jaldario.user.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.activity.MessageDetailsActivity;
import com.jaldario.user.ui.message.MessageCenterActivityTest;

import cn.jpush.android.api.JPushInterface;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Area 14: push notifications open their messages; the push alias follows the logged-in user. */
public class MyReceiverTest extends AppHarness {

    @Test
    public void openedNotificationShowsItsMessagesOtherPushesOpenNothing() {
        login();
        assertEquals(LoginHelper.getLoginUser().getUserId(), JPushInterface.alias);
        Application app = RuntimeEnvironment.getApplication();
        // Drops activities started during login so that only pushes are counted.
        shadowOf(app).clearNextStartedActivities();
        String[] quiet = {"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED", "ACTION_RICHPUSH_CALLBACK", "CONNECTION"};
        for (String action : quiet) {
            // Each carries a message, so only the action decides the outcome.
            app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).putExtra("cn.jpush.android.MESSAGE", "m"));
            settle();
        }
        // None of the five actions may open a screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.ALERT", "您的订单已发货")
                .putExtra("cn.jpush.android.EXTRA", "{\"dealType\":6}"));
        settle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // Needed because the start comes from the application context, not from an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MessageDetailsActivity details = launch(MessageDetailsActivity.class, opened);
        assertTrue(screenText(details), screenText(details).contains("订单已发货") && !screenText(details).contains("系统通知"));
        // Calls the pull-to-refresh handler directly; the reload must keep the same filter.
        details.onRefreshBegin((PtrClassicFrameLayout) details.findViewById(R.id.ptrFrameLayout));
        settle();
        assertTrue(screenText(details), screenText(details).contains("订单已发货") && !screenText(details).contains("系统通知"));
    }
}
