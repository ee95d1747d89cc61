/*
 * Checks the about screen: the current version label, the website row, the phone row and the
 * update check. The website row opens a page screen that starts a browser view intent and finishes
 * itself. The phone row starts a dialer with a tel URI, and the update check shows a popup with a
 * newer version.
 */
package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.activity.H5TopIcActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J8.5 about us: version, website, phone, check for a new version. */
public class AboutUsActivityTest extends AppHarness {

    @Test
    public void showsVersionOpensSiteAndDialerAndFindsNewVersion() {
        AboutUsActivity about = launch(AboutUsActivity.class);
        assertEquals("当前版本V2.9.2", ((TextView) about.findViewById(R.id.version_value)).getText().toString());

        click(about, R.id.click_into_inter);
        H5TopIcActivity site = next(about, H5TopIcActivity.class);
        // The page screen starts the view intent for the site and is already finishing by the time
        // this is checked.
        Intent browser = shadowOf(site).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(site.isFinishing());

        click(about, R.id.click_into_phone);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());

        click(about, R.id.version_update);
        // The update prompt is a PopupWindow, not a Dialog, so it is found through the
        // application's shadow.
        PopupWindow update = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(update.isShowing());
        assertEquals("V 2.9.3", ((TextView) update.getContentView().findViewById(R.id.version)).getText().toString());
    }
}
