/*
 * Opens the web page screen with a title and URL in its extras. It checks that the title shows,
 * the URL loads, links load in the same WebView and JavaScript is on.
 */
package com.jaldario.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J13.1 web page with a title (opened as MyFragment's help centre row opens it). */
public class H5ActivityTest extends AppHarness {

    @Test
    public void showsTitleLoadsPageAndFollowsLinksInPlace() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "客服中心");
        bundle.putString("url", "http://center.example/view/apphelp/userAppHelpWord.html");
        H5Activity page = launch(H5Activity.class, new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtras(bundle));
        assertTrue(screenText(page).contains("客服中心"));
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://center.example/view/apphelp/userAppHelpWord.html", shadowOf(web).getLastLoadedUrl());
        // True means the app's client handled the link itself, here by loading it in this WebView,
        // as the next line checks.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://center.example/view/apphelp/q1.html"));
        assertEquals("http://center.example/view/apphelp/q1.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
