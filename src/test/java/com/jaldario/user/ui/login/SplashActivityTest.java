/*
 * Tests app launch. With every start permission granted, the splash loads the dictionaries into
 * memory and into the local database, then hands over to the guide, whose last page leads to
 * MainActivity. With all permissions refused, it shows a toast and still moves on. The splash
 * delay is run by advancing the main looper clock by four seconds.
 */
package com.jaldario.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.jaldario.user.AppHarness;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J1.1 launch and splash, J1.2 first-run guide. */
public class SplashActivityTest extends AppHarness {

    /**
     * Grants the storage and location permissions in advance, so the splash finds them already
     * granted.
     */
    static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void firstLaunchLoadsDictsThenGuideLeadsToMain() {
        grantStartPermissions();
        SplashActivity splash = launch(SplashActivity.class);
        // The dictionaries load asynchronously. waitFor polls until payScale is cached; its second
        // entry holds 0.2.
        waitFor(() -> MyApplication.dictCache.containsKey("payScale"));
        assertEquals("0.2", MyApplication.dictCache.get("payScale").get(1).getDictValue());
        // The same dictionaries are also written to the get_dicts table.
        Cursor c = MyApplication.dbHelper.getReadableDatabase().rawQuery("select count(*) from get_dicts", null);
        c.moveToFirst();
        assertTrue(c.getInt(0) > 0);
        c.close();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A full grant must leave no toast behind.
        assertNull("no refusal toast on a full grant", toast());
        GuideActivity guide = next(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
        android.support.v4.view.ViewPager pages = guide.findViewById(R.id.vp_activity_guide_container);
        // The skip button stays hidden until the guide reaches its last page.
        assertEquals(View.GONE, guide.findViewById(R.id.tv_activity_guide_jump).getVisibility());
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        click(guide, R.id.tv_activity_guide_jump);
        next(guide, MainActivity.class);
    }

    @Test
    public void refusedPermissionsAreToldAndTheSplashMovesOn() {
        SplashActivity splash = launch(SplashActivity.class);
        // Reads back the permissions the splash asked for, so each of them can be denied as the
        // system would.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // a first refusal: Android would still ask again
        for (String p : asked) shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        int[] refused = new int[asked.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        // The request code is taken from the same recorded request, so it matches the one the
        // splash is waiting for.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, refused);
        assertEquals("未全部授权，部分功能可能无法正常运行", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        next(splash, GuideActivity.class);
    }
}
