package com.jaldario.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.Server;

/** Runs the app under Robolectric against the backend replacement, started for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected Server server;

    @Before
    public void startServer() throws Exception {
        server = Server.start(0);
        System.setProperty("jaldario.server", server.base());
        // ButterKnife's click debounce is static; a test that failed inside a click leaves it shut.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        freshProcess();
    }

    /** Each test is a new start of the app: the app's static state goes back to what a new process has. */
    private static void freshProcess() throws Exception {
        java.lang.reflect.Field stack = MyApplication.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((java.util.Stack<?>) stack.get(null)).clear();
        MyApplication.dictCache.clear();
        com.jaldario.user.cart.AppConfig.selectedIndex = -1;
        com.jaldario.user.cart.AppConfig.cachedVersion = -1;
        com.jaldario.user.cart.AppConfig.cachedDistance = 0;
        com.jaldario.user.cart.AppConfig.storage = null;
        com.jaldario.user.cart.AppConfig.sharedStore = new com.jaldario.user.utils.TypedMap();
        com.jaldario.user.cart.AppConfig.shopCartItems.clear();
        com.jaldario.user.cart.AppConfig.myPointCurrent = null;
        com.jaldario.user.cart.AppConfig.myPointPrevious = null;
        com.jaldario.user.cart.AppConfig.flagEnabled = true;
        com.jaldario.user.utils.ApiClient.loadingEnabled = true;
        com.jaldario.user.login.LoginChecker.getInstance().onModeChanged(com.jaldario.user.login.LoginChecker.MODE_DIALOG);
        java.lang.reflect.Field cache = com.jaldario.user.cache.CacheManager.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    @After
    public void stopServer() {
        System.clearProperty("jaldario.server");
        com.jaldario.user.utils.ApiClient.dismissLoadingDialog();
        server.stop();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run now. */
    public static void settle() {
        waitFor(() -> {
            okhttp3.Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            shadowOf(Looper.getMainLooper()).idle();
            return d.runningCallsCount() + d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        int stable = 0;
        while (stable < 2) {
            shadowOf(Looper.getMainLooper()).idle();
            stable = condition.getAsBoolean() ? stable + 1 : 0;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(stable > 0 ? 30 : 10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(expected, intent);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        settle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs a user in through the login screen, as a person does (password 123456). */
    public static void login(String mobile) {
        com.jaldario.user.ui.login.LoginActivity login = launch(com.jaldario.user.ui.login.LoginActivity.class);
        type(login, R.id.phone_number_et, mobile);
        type(login, R.id.password_et, "123456");
        click(login, R.id.login_btn);
        if (!com.jaldario.user.cart.LoginHelper.isLoggedIn()) throw new AssertionError("login failed: " + toast());
    }

    /** Logs the seeded user in. */
    public static void login() {
        login("13800000001");
    }

    /** Starts the app's main screen (which loads the dictionaries), then logs the seeded user in. */
    public static com.jaldario.user.ui.main.MainActivity startLoggedIn() {
        com.jaldario.user.ui.main.MainActivity main = launch(com.jaldario.user.ui.main.MainActivity.class);
        login();
        return main;
    }

    /** Types key by key, as a person does (the app's input filters see one character at a time). */
    public static void typeKeys(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText("");
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
        settle();
    }

    public static String toast() {
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (latest != null && latest.getView() != null) {
            StringBuilder out = new StringBuilder();
            texts(latest.getView(), out);
            if (out.length() > 0) return out.substring(0, out.length() - 3);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts shown by the latest dialog. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) return "";
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The texts an activity shows. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
