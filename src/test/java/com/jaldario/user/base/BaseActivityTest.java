/*
 * Checks the update flow twice against the test backend. At launch the seeded version is offered
 * and its download opens an installer. Then, with the seed set to the app's version, the About
 * screen reports that the app is up to date.
 */
package com.jaldario.user.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.ui.my.AboutUsActivity;
import com.jaldario.user.utils.DataCheckUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** J1.4 check for an app update: a newer version is offered and downloaded, the same one is the latest. */
public class BaseActivityTest extends AppHarness {

    @Test
    public void newerVersionIsDownloadedSameVersionIsLatest() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // one device: the storage that AppConfig read when a test before this one loaded it
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.appDataDir).getParentFile().toPath());
        MainActivity main = launch(MainActivity.class);
        // The update offer appears as a popup when the main screen launches.
        View update = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("V 2.9.3", ((TextView) update.findViewById(R.id.version)).getText().toString());
        update.findViewById(R.id.ok).performClick();
        // Polls until the download leads to an activity start.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name carries the current date, so it is rebuilt the same way here.
        File apk = new File(AppConfig.appDataDir, "mhs" + DataCheckUtils.getCurrentDate() + ".apk");
        assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        // Makes the offered version the same as the app's, which the About screen must report as
        // the latest.
        server.state.seed.getAsJsonObject("apk").addProperty("versionId", "2.9.2");
        AboutUsActivity about = launch(AboutUsActivity.class);
        // The check is started by hand here, and its answer comes back as a toast.
        click(about, R.id.version_update);
        assertEquals("当前版本已经是最新版本了!", toast());
    }
}
