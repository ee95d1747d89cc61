/*
 * Fires the default uncaught-exception handler by hand on the test thread with a made-up
 * exception. It then checks the notice toast, that the open screen is finishing, and that the
 * process was marked killed.
 */
package com.jaldario.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.jaldario.user.AppHarness;
import com.jaldario.user.ui.activity.QRcodeScanResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** Area 14: an uncaught crash tells the user, closes the screens and ends the process. */
public class CrashHandlerTest extends AppHarness {

    @Test
    public void crashShowsNoticeClosesScreensAndEndsProcess() {
        QRcodeScanResultActivity screen = launch(QRcodeScanResultActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), QRcodeScanResultActivity.class).putExtra("result", "x"));
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        settle();
        assertEquals("出错啦,我们会尽快修复,手动重启.", toast());
        assertTrue(screen.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM, so the test can assert
        // it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
