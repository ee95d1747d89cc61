package com.jaldario.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.message.MessageCenterActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J13.2 topic page: its app links open goods, share the invite link and close the page. */
public class H5TopIcActivityTest extends AppHarness {

    static Intent page(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), H5TopIcActivity.class).putExtra("url", url);
    }

    @Test
    public void appLinksOpenGoodsShareAndClose() {
        login();
        H5TopIcActivity topic = launch(H5TopIcActivity.class, page("www.topic.example/t1.html"));
        assertTrue(screenText(topic).contains("专题"));
        WebView web = topic.findViewById(R.id.webView);
        assertEquals("http://www.topic.example/t1.html", shadowOf(web).getLastLoadedUrl());
        WebViewClient links = shadowOf(web).getWebViewClient();

        // The part after goodsid: goes to ProductDetailsActivity as the id extra, here 42.
        links.shouldOverrideUrlLoading(web, "goodsid:42");
        assertEquals("42", next(topic, ProductDetailsActivity.class).getIntent().getStringExtra("id"));

        links.shouldOverrideUrlLoading(web, "luckdrawtype:share");
        Intent chooser = shadowOf(topic).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("衣食住行，还是蛮划算!"));
        // The share text ends with the invite path plus the logged-in user's spread code, so it
        // differs from user to user.
        assertTrue(text, text.endsWith("/user/user.html?uid=" + LoginHelper.getLoginUser().getSpreadCode()));

        links.shouldOverrideUrlLoading(web, "flzh:1");
        links.shouldOverrideUrlLoading(web, "goodsid:4:2");
        // Neither the unknown flzh link nor goodsid:4:2 started an activity, so no intent is
        // pending.
        assertNull(shadowOf(topic).getNextStartedActivity());
        links.shouldOverrideUrlLoading(web, "wwww.topic.example/t2.html");
        assertEquals("http://wwww.topic.example/t2.html", shadowOf(web).getLastLoadedUrl());
        links.shouldOverrideUrlLoading(web, "luckdrawtype:confirm");
        assertTrue(topic.isFinishing());
    }
}
