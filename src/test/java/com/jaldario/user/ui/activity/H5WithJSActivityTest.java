/*
 * Opens the JS-bridge page with a title and url in its extras, then sends messages as if the page
 * had sent them. callFromPage takes the object the web view registered under WVJBInterface and
 * calls its notice method by reflection. It then settles, so the handler's work is done before the
 * checks. A message with type 1 starts nothing, while type 3 starts a share chooser whose text
 * ends with the user's spread code.
 */
package com.jaldario.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.message.MessageCenterActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import wendu.webviewjavascriptbridge.WVJBWebView;

/** J13.3 page with the JS bridge (as LicenseListActivity's menu opens it): the page asks to share the invite. */
public class H5WithJSActivityTest extends AppHarness {

    /** Sends a bridge message as the page's WebViewJavascriptBridge.callHandler does. */
    static void callFromPage(WVJBWebView web, String json) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("WVJBInterface");
        // notice is looked up on the bridge's runtime class and made accessible, so the call works
        // even if that class is not public; a renamed method fails with NoSuchMethodException.
        java.lang.reflect.Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        notice.invoke(bridge, json);
        settle();
    }

    @Test
    public void pageAsksToShareTheInvite() throws Exception {
        login();
        Bundle bundle = new Bundle();
        bundle.putString("title", "获取开工证");
        bundle.putString("url", "http://help.example/view/apphelp/convert.html");
        // The title and url go in through a Bundle of extras, and the checks below show the title
        // on screen and the url loaded unchanged.
        H5WithJSActivity page = launch(H5WithJSActivity.class, new Intent(RuntimeEnvironment.getApplication(), H5WithJSActivity.class).putExtras(bundle));
        assertTrue(screenText(page).contains("获取开工证"));
        WVJBWebView web = page.findViewById(R.id.web);
        assertEquals("http://help.example/view/apphelp/convert.html", shadowOf(web).getLastLoadedUrl());

        // Each message names the testObjcCallback handler and carries a type in data; the
        // callbackId is null.
        callFromPage(web, "{\"handlerName\":\"testObjcCallback\",\"data\":{\"type\":\"1\"},\"callbackId\":null}");
        assertNull(shadowOf(page).getNextStartedActivity());
        callFromPage(web, "{\"handlerName\":\"testObjcCallback\",\"data\":{\"type\":\"3\"},\"callbackId\":null}");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("百万迷你矿工领抢大作战，邀你拼手速!"));
        // The share text ends with the poster path plus the logged-in user's spread code.
        assertTrue(text, text.endsWith("/MiniPosters.html?uid=" + LoginHelper.getLoginUser().getSpreadCode()));
    }
}
