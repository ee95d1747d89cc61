/*
 * Tests the main shell. Tab clicks move the pager. The cart tab refuses a logged-out user with a
 * login dialog and keeps the current tab checked. Back must be pressed twice to leave. A second
 * test expires the session on the server and follows the app's redirect, an intent to the running
 * MainActivity that logs out and points to login.
 */
package com.jaldario.user.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J1.3 main shell with five tabs, J1.5 session-expired redirect. */
public class MainActivityTest extends AppHarness {

    @Test
    public void tabsSwitchCartAsksLoginBackTwiceLeaves() {
        MainActivity main = launch(MainActivity.class);
        ViewPager pages = main.findViewById(R.id.vp);
        // Tab buttons in pager order, so an index into this array is also the expected page.
        int[] tabs = {R.id.navigation_home, R.id.navigation_sort, R.id.navigation_near, R.id.navigation_shopping_cart, R.id.navigation_my};
        // The cart tab, index 3, is left out here because it needs a login.
        for (int i : new int[]{1, 2, 4, 0}) {
            click(main, tabs[i]);
            assertEquals(i, pages.getCurrentItem());
        }
        click(main, R.id.navigation_near);
        click(main, R.id.navigation_shopping_cart);
        // Logged out, the cart tab leaves the pager on page 2 and puts the check back on the near
        // tab.
        assertEquals(2, pages.getCurrentItem());
        assertEquals(R.id.navigation_near, ((RadioGroup) main.findViewById(R.id.tab)).getCheckedRadioButtonId());
        assertTrue(dialogText().contains("此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！"));
        // refused a second time, the tab of the page shown stays checked
        click(main, R.id.navigation_shopping_cart);
        assertEquals(2, pages.getCurrentItem());
        assertEquals(R.id.navigation_near, ((RadioGroup) main.findViewById(R.id.tab)).getCheckedRadioButtonId());

        // The first back press only warns; the second press, right after it, finishes the
        // activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredSessionLogsOutWithServerMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone_number_et, "13800000001");
        type(login, R.id.password_et, "123456");
        click(login, R.id.login_btn);
        assertTrue(LoginHelper.isLoggedIn());
        // Clearing the server's sessions leaves the app holding a session the server no longer
        // knows.
        server.state.sessions.clear();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        click(main, R.id.navigation_my);
        // Opening the my tab reaches the server. The refusal makes the app start MainActivity
        // again with login_status 404.
        Intent redirect = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), redirect.getComponent().getClassName());
        assertEquals(404, redirect.getIntExtra("login_status", 0));
        // MainActivity is singleTask: the running one gets the intent
        controller.newIntent(redirect);
        settle();
        assertFalse(LoginHelper.isLoggedIn());
        // After handling the intent, the user is logged out and the pager is back on the first
        // page. A dialog explains why, and its confirm button opens login.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        assertTrue(dialogText().contains("登录已失效，请重新登录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_base_confirm).performClick();
        next(main, LoginActivity.class);
    }
}
