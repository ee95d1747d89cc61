/*
 * Checks that opening goods g2 and tapping the detail tab shows the web view filled with that
 * goods' HTML.
 */
package com.jaldario.user.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.ui.activity.GoodsDetailActivityTest;

import org.junit.Test;

/** J5.2 read the goods description. */
public class ToCGoodsDetailDetailFragmentTest extends AppHarness {

    @Test
    public void detailTabShowsTheGoodsHtml() {
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("g2");
        click(detail, R.id.toc_goods_detail_detail_layout);
        WebView web = detail.findViewById(R.id.webView);
        assertTrue(web.isShown());
        // Robolectric does not render web pages, so the HTML is read back from the shadow, which
        // records the last loadDataWithBaseURL call.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>不锈钢保温杯</h3>"));
    }
}
