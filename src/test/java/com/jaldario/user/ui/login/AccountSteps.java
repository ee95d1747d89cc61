/*
 * Holds the UI steps the account tests share, built on the AppHarness helpers. These are: logging
 * in through the real login screen, finding a visible view by its exact text, tapping such a view
 * in the latest dialog, and committing text through a view's input connection.
 */
package com.jaldario.user.ui.login;

import static com.jaldario.user.AppHarness.click;
import static com.jaldario.user.AppHarness.launch;
import static com.jaldario.user.AppHarness.settle;
import static com.jaldario.user.AppHarness.type;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;

/** Steps the account tests share. */
public final class AccountSteps {
    /**
     * Only static helpers; no instances are made.
     */
    private AccountSteps() {
    }

    /** Logs in through the login screen. */
    public static void logIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone_number_et, phone);
        type(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        // Fails here if the login did not take, so later steps never run while logged out.
        assertTrue(LoginHelper.isLoggedIn());
    }

    /**
     * Searches depth first from view for the first visible TextView whose text equals text
     * exactly. A view that is not visible is skipped together with all its children. Null means no
     * match.
     */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing exactly this text in the latest dialog. */
    public static void tapInDialog(String text) {
        // A missing label fails with the dialog's full text, so the message shows what was
        // actually offered.
        View view = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " in " + com.jaldario.user.AppHarness.dialogText());
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /** Types into a view that takes keyboard input itself (as the soft keyboard does). */
    public static void keyIn(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // Commits the text through the view's own input connection, the path a soft keyboard uses,
        // rather than setting the text directly.
        view.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }
}
