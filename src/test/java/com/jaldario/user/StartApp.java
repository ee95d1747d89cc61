/*
 * Drives one cold start of the app under Robolectric and records each screen it reaches. It
 * launches the activity the manifest names as launcher, lets the splash delay pass, goes through
 * the guide if the splash started it, then opens each main tab in turn. For every screen, show
 * prints its texts and writes a PNG under target/screens, with any open dialog or popup drawn on
 * top.
 */
package com.jaldario.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.jaldario.user.ui.login.GuideActivity;
import com.jaldario.user.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Starts the app as Android would: MyApplication, the launcher activity, then on to the main tabs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + ", backend " + server.base());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity now = launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        show(now, null, "1-splash");
        // Advances the main looper's clock by four seconds so delayed work posted by the launcher
        // screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Peeks so the start stays queued for next, which then consumes it.
        if (shadowOf(now).peekNextStartedActivity().getComponent().getClassName().equals(GuideActivity.class.getName())) {
            GuideActivity guide = next(now, GuideActivity.class);
            ViewPager pages = guide.findViewById(R.id.vp_activity_guide_container);
            // Moves to the last guide page; with three pages this is index 2.
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            settle();
            show(guide, null, "2-guide");
            click(guide, R.id.tv_activity_guide_jump);
            now = guide;
        }
        // Whatever started last, the splash or the guide, must have started the main screen.
        MainActivity main = next(now, MainActivity.class);
        String[] names = {"home", "categories", "trade-area", "cart", "my"};
        // Parallel to names: entry i is saved as (3 + i)-main-names[i], so the home tab becomes
        // 3-main-home.
        int[] tabs = {R.id.navigation_home, R.id.navigation_sort, R.id.navigation_near, R.id.navigation_shopping_cart, R.id.navigation_my};
        ViewPager pages = main.findViewById(R.id.vp);
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            // Only the current page's view is listed as text; the screenshot still covers the
            // whole window.
            View page = ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
            show(main, page, (3 + i) + "-main-" + names[i]);
            // Dismissed so it is not drawn over the next tab's screenshot.
            if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
            PopupWindow update = shadowOf(app).getLatestPopupWindow();
            // An update offer is accepted, and the run waits until the download starts another
            // activity.
            if (update != null && update.isShowing()) {
                update.getContentView().findViewById(R.id.ok).performClick();
                waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
                System.out.println("   downloaded, installer: " + shadowOf(main).getNextStartedActivity());
            }
        }
    }

    static void show(Activity activity, View part, String name) throws Exception {
        StringBuilder out = new StringBuilder();
        View decor = activity.getWindow().getDecorView();
        texts(part != null ? part : decor, out);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + out);
        // The qualifiers give a 360 by 640 dp screen at xhdpi, so the bitmap is 720 by 1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (View over : new View[]{dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null,
                popup != null && popup.isShowing() ? popup.getContentView().getRootView() : null}) {
            if (over == null) continue;
            out.setLength(0);
            texts(over, out);
            System.out.println("   over it: " + out);
            canvas.save();
            // Centres the overlay: a 600 by 400 view on a 720 by 1280 window is drawn at (60,
            // 440).
            canvas.translate((decor.getWidth() - over.getWidth()) / 2f, (decor.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory; an existing folder is kept.
        new File("target/screens").mkdirs();
        try (FileOutputStream file = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
