/*
 * Drives the achievements screen as three viewers. Logged out, it must show the not-logged-in
 * prompt dialog. Logged in as the seeded user, it must count one direct fan and a total of two,
 * and report that there is no referrer. Logged in as that fan, it must show the seeded user as
 * referrer in a popup. The referral chain is written into the stub server state before any login,
 * so every later screen loads it.
 */
package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.main.MyFragmentTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** J8.11 my fans and my referrer. */
public class MyAchievementsActivityTest extends AppHarness {

    /**
     * Reads a view's current text by id; an id that is absent from the layout gives a null view
     * and so a NullPointerException.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void countsFansAndShowsReferrer() {
        launch(MyAchievementsActivity.class);
        boolean prompted = false;
        // Several dialogs may be shown, and not all have the base-message view, so the null check
        // guards each one; the |= makes the check pass if any dialog carries the prompt.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            prompted |= ((TextView) d.findViewById(R.id.tv_dialog_base_message)) != null
                    && ((TextView) d.findViewById(R.id.tv_dialog_base_message)).getText().toString().equals("用户未登录，请登录后查看!");
        }
        assertTrue(prompted);

        State.User me = server.state.usersByMobile.get("13800000001");
        // The fan reuses the seeded user's password hash, so the fan can later log in with the
        // same password as that user.
        State.User fan = server.state.addUser("13900000011", me.passwordMd5);
        fan.referrerId = me.userId;
        // A second fan hangs under the first, so the chain is seeded user, then fan, then fan's
        // fan.
        server.state.addUser("13900000012", me.passwordMd5).referrerId = fan.userId;

        login();
        MyPopularizeActivity popularize = launch(MyPopularizeActivity.class);
        click(popularize, R.id.fensi_layout);
        MyAchievementsActivity fans = next(popularize, MyAchievementsActivity.class);
        // Both count fields show only the direct fan, while zonge_num reads 2 because it also
        // counts the fan's own fan.
        assertEquals("1人", text(fans, R.id.achievement_grade_number));
        assertEquals("1人", text(fans, R.id.mTextView));
        assertEquals("2", text(fans, R.id.zonge_num));
        assertTrue(screenText(fans).contains("13900000011"));
        click(fans, R.id.recommend);
        // With no referrer to show, the button answers with this toast instead of opening a popup.
        assertEquals("您没有推荐人!", toast());

        // the fan sees who brought them in
        LoginActivity login = launch(LoginActivity.class);
        // This logs in as the fan, whose referrerId points at the seeded user.
        type(login, R.id.phone_number_et, "13900000011");
        type(login, R.id.password_et, "123456");
        click(login, R.id.login_btn);
        MyAchievementsActivity theirs = launch(MyAchievementsActivity.class);
        click(theirs, R.id.recommend);
        // The referrer view is a PopupWindow rather than a dialog, so it is taken from the
        // application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("测试用户", ((TextView) popup.getContentView().findViewById(R.id.re_name)).getText().toString());
        assertEquals("TELL:13800000001", ((TextView) popup.getContentView().findViewById(R.id.re_phone)).getText().toString());
    }
}
