/*
 * Checks how the scan result screen presents scanned content: a weixin link gets a note, plain
 * text is shown as is, and a web address loads in the screen's WebView. show launches the screen
 * with the scanned string as the result extra.
 */
package com.jaldario.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J13.4 scanned QR content: WeChat links, web addresses and plain text. */
public class QRcodeScanResultActivityTest extends AppHarness {

    static QRcodeScanResultActivity show(String result) {
        return launch(QRcodeScanResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRcodeScanResultActivity.class).putExtra("result", result));
    }

    @Test
    public void showsWechatNoteWebPageOrText() {
        assertTrue(screenText(show("http://weixin.qq.example/r/abc")).contains("微信内容"));
        assertTrue(screenText(show("hello 123")).contains("扫描结果 | hello 123"));

        QRcodeScanResultActivity site = show("www.shop.example/a.html");
        WebView web = site.findViewById(R.id.webView);
        assertEquals("http://www.shop.example/a.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, site.findViewById(R.id.cotent).getVisibility());
        // The page title reported to the chrome client appears on screen.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "好店");
        assertTrue(screenText(site).contains("好店"));
        // Links followed inside the page load in the same WebView, and no other activity is
        // started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.shop.example/b.html");
        assertEquals("https://www.shop.example/b.html", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(site).getNextStartedActivity());
    }
}
