/*
 * Drives the navigation_my tab of MainActivity against the harness server. It first checks the
 * logged-out placeholders and which rows demand a login, then logs in through LoginActivity and
 * reads the balances, name and layouts the tab shows. The tab's root view is fetched once and
 * reused for every read. Each later read therefore depends on pausing and resuming the activity
 * controller so that the fragment reloads, first after login and again after the server-side
 * balance is changed.
 */
package com.jaldario.user.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.H5Activity;
import com.jaldario.user.ui.my.MyProfileActivity;
import com.jaldario.user.ui.my.MyWalletDetailsActivity;
import com.jaldario.user.ui.my.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J8.1 my summary (tab 我的 of MainActivity). */
public class MyFragmentTest extends AppHarness {

    /** Logs the seeded user in through the login screen, as a person does. */
    public static void login(LoginActivity login) {
        // The phone number is the key of the user record in server.state.usersByMobile, which the
        // test later edits to change the shown balance.
        type(login, R.id.phone_number_et, "13800000001");
        type(login, R.id.password_et, "123456");
        click(login, R.id.login_btn);
        assertTrue(LoginHelper.isLoggedIn());
    }

    /**
     * The cast fails the test if the id names a view that is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    static MyFragment myTab(MainActivity main) {
        // Looks the fragment up among those the manager holds, so the tab must already have been
        // added by clicking it; otherwise the test fails with an AssertionError.
        for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) return (MyFragment) f;
        throw new AssertionError("no MyFragment");
    }

    @Test
    public void myTabShowsPlaceholdersThenSummaryAfterLogin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        click(main, R.id.navigation_my);
        View root = myTab(main).getView();
        assertEquals("0.00", text(root, R.id.tv_fragment_my_integral));
        assertEquals(View.VISIBLE, root.findViewById(R.id.not_login_layout).getVisibility());

        // every row but 设置 asks for a login first
        tap(root, R.id.my_shoucang_layout);
        // getNextStartedActivity pops the recorded intent, so the following assertion sees only
        // what the next tap started.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(root, R.id.setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tap(root, R.id.my_profile_layout);
        // Still logged out, the profile row opened LoginActivity; logging in there sets the login
        // state the fragment reads when it reloads.
        login(next(main, LoginActivity.class));
        // Pausing, resuming and settling let the fragment reload its summary before the texts are
        // read; without it the logged-out values would still show.
        controller.pause().resume();
        settle();
        assertEquals("5000.00", text(root, R.id.tv_fragment_my_integral));
        assertEquals("0.00", text(root, R.id.tv_fragment_my_exchange));
        assertEquals("测试用户", text(root, R.id.user_name));
        assertEquals(View.VISIBLE, root.findViewById(R.id.has_login_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.right_arrows).getVisibility());
        // after two towels paid with points (2 x 39.90)
        server.state.usersByMobile.get("13800000001").availableAmount = 4920.2;
        controller.pause().resume();
        settle();
        assertEquals("4920.20", text(root, R.id.tv_fragment_my_integral));

        tap(root, R.id.my_profile_layout);
        next(main, MyProfileActivity.class);
        tap(root, R.id.my_kefu_layout);
        assertEquals("客服中心", next(main, H5Activity.class).getIntent().getStringExtra("title"));
        tap(root, R.id.ll_fragment_my_available_integral);
        // The wallet row passes the type availableAmount, the same field name as the server record
        // behind the balance shown here.
        assertEquals("availableAmount", next(main, MyWalletDetailsActivity.class).getIntent().getStringExtra("type"));
        tap(root, R.id.ll_fragment_my_exchange);
        // The exchange row opens nothing and only shows a toast.
        assertEquals("敬请期待", toast());
    }
}
