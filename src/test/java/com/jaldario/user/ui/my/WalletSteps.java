package com.jaldario.user.ui.my;

import static com.jaldario.user.AppHarness.click;
import static com.jaldario.user.AppHarness.launch;
import static com.jaldario.user.AppHarness.settle;
import static com.jaldario.user.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.utils.PasswordView.GridPasswordView;

import org.robolectric.RuntimeEnvironment;

/** Steps the wallet tests share. */
public final class WalletSteps {
    private WalletSteps() {
    }

    /** Logs in on the login screen, as a person does. */
    public static void logIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone_number_et, phone);
        type(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        assertTrue(LoginHelper.isLoggedIn());
    }

    /** The visible texts under a view, each followed by " | ". */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        String out = view instanceof TextView && ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + " | " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out += texts(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks what the activity started last and returns its intent. */
    public static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The popup showing now (password or code popup). */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return popup.getContentView();
    }

    /** Types six digits into the password / code popup that is showing. */
    public static void enterInPopup(String digits) {
        ((GridPasswordView) popup().findViewById(R.id.gpv_passwordType)).setPassword(digits);
        settle();
    }

    /**
     * Launches a screen whose response handler looks up its toolbar's menu item views: as on a device,
     * the first frame (which lays the menu into the toolbar) comes before the backend's answer.
     */
    public static <T extends Activity> T launchWithMenu(Class<T> type) {
        return launchWithMenu(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T launchWithMenu(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = org.robolectric.Robolectric
                .buildActivity(type, intent).create().start().postCreate(null).visible();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        controller.resume().topActivityResumed(true);
        settle();
        return controller.get();
    }

    /** Taps the view showing exactly this text in the latest dialog. */
    public static void tapInDialog(String text) {
        View view = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /** The view showing exactly this text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

}
