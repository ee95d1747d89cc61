/*
 * Checks the settings screen's rows and its log-out. row lays out the list and taps one entry,
 * confirm presses the app dialog's confirm button, and started reads which screen the last tap
 * opened. When logged out, the exit button is hidden and the first row leads to login. When logged
 * in, each row opens its screen, and log-out clears both the app's login and the server session.
 */
package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.main.MyFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J8.4 settings: address book, password manager, clear cache, about us, log out. */
public class SettingActivityTest extends AppHarness {

    /** Taps the n-th row of a list. */
    public static void row(Activity activity, int listId, int position) {
        // The list gets no real layout in the test, so it is measured and laid out at 480 by 2000
        // pixels. Only then do view holders exist; a position outside that area would give a null
        // holder.
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Taps 确认 in the app's message dialog. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_base_confirm).performClick();
        settle();
    }

    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Each call takes the next started intent off the queue, so two calls in a row look at two
        // different starts.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreensAndLogOutEndsTheSession() {
        SettingActivity loggedOut = launch(SettingActivity.class);
        assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_activity_setting_exit).getVisibility());
        row(loggedOut, R.id.recyclerView, 0);
        assertEquals(LoginActivity.class.getName(), started(loggedOut));

        login();
        SettingActivity setting = launch(SettingActivity.class);
        row(setting, R.id.recyclerView, 0);
        // The intent itself is kept here because the address screen must also get the
        // isFromMyFragment flag.
        Intent address = shadowOf(setting).getNextStartedActivity();
        assertEquals(AddressManagerActivity.class.getName(), address.getComponent().getClassName());
        assertTrue(address.getBooleanExtra("isFromMyFragment", false));
        row(setting, R.id.recyclerView, 1);
        assertEquals(PasswordManagerActivity.class.getName(), started(setting));
        row(setting, R.id.recyclerView, 3);
        assertEquals(AboutUsActivity.class.getName(), started(setting));

        row(setting, R.id.recyclerView, 2);
        assertTrue(dialogText().contains("是否清除缓存？"));
        confirm();
        assertEquals("清除成功！", toast());

        // The auth token is read before logging out, since afterwards it is needed to show that
        // the server dropped that session.
        String auth = LoginHelper.getLoginUser().getAuth();
        click(setting, R.id.tv_activity_setting_exit);
        assertTrue(dialogText().contains("是否退出登录？"));
        confirm();
        assertEquals("退出登录成功!", toast());
        assertFalse(LoginHelper.isLoggedIn());
        assertFalse(server.state.sessions.containsKey(auth));
        assertTrue(setting.isFinishing());
    }
}
