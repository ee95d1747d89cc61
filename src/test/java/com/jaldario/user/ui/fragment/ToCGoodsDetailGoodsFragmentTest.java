/*
 * Drives the goods tab of the goods detail screen. The favourite button is tapped on two separate
 * openings of the same goods, so the second opening must read the first tap back from server
 * state. The share button must start a chooser whose wrapped intent carries the goods name, the
 * unit price and a share link.
 */
package com.jaldario.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.ui.activity.GoodsDetailActivityTest;

import org.junit.Test;

/** J5.6 favourite / unfavourite goods, J5.7 share goods. */
public class ToCGoodsDetailGoodsFragmentTest extends AppHarness {

    @Test
    public void favouriteIsKeptAndCanBeTakenBack() {
        login();
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("g1");
        click(detail, R.id.callon);
        assertEquals("收藏成功", toast());

        // A fresh screen for the same goods has to learn from the server that g1 is already a
        // favourite, so this tap removes it instead of adding it again.
        GoodsDetailActivity again = GoodsDetailActivityTest.open("g1");
        click(again, R.id.callon);
        assertEquals("取消收藏成功", toast());
    }

    @Test
    public void shareHandsGoodsToTheShareSheet() {
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("g1");
        click(detail, R.id.share);
        // Robolectric records started activities instead of showing them. The chooser wraps the
        // real send intent in EXTRA_INTENT, and that inner intent holds the text.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("纯棉毛巾三件套"));
        assertTrue(text, text.contains("39.90/件"));
        assertTrue(text, text.contains("shareGoods.html?goodsid=g1"));
    }
}
