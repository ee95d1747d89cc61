/*
 * Drives the mall shop screen through favouriting, sharing and calling, in one sequence where each
 * step builds on the last. `open` builds the launch intent carrying the seller id and hands it to
 * the harness launcher. The first favourite tap is made while logged out and leads through the
 * login prompt. The later steps reuse that same shop screen. So login has to come before the
 * favourite, and the favourite before its removal.
 */
package com.jaldario.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J5.10 favourite, share and call a mall shop. */
public class ToCMerchantActivityTest extends AppHarness {

    /** Opens the shop as the goods detail's "店铺" button does. */
    public static ToCMerchantActivity open(String sellerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToCMerchantActivity.class);
        // The shop screen reads the seller from the "sellerId" extra. The search screen's shop row
        // sends the same key.
        intent.putExtra("sellerId", sellerId);
        return launch(ToCMerchantActivity.class, intent);
    }

    @Test
    public void favouriteShareAndCallShop() {
        ToCMerchantActivity shop = open("s1");
        click(shop, R.id.callon);
        assertTrue(dialogText().contains("此部分内容需要登录后才能浏览"));
        // Confirming the login prompt is what starts LoginActivity, which `next` then picks up
        // from the shop screen.
        GoodsDetailActivityTest.clickDialogButton(R.id.btn_dialog_base_confirm);
        LoginActivity login = next(shop, LoginActivity.class);
        type(login, R.id.phone_number_et, "13800000001");
        type(login, R.id.password_et, "123456");
        click(login, R.id.login_btn);

        // The same favourite button, tapped now that the user is logged in, adds the shop to
        // favourites instead of prompting.
        click(shop, R.id.callon);
        assertEquals("收藏成功", toast());
        // A freshly opened screen for the same seller sees the favourite just saved, so its tap
        // removes it. This shows the favourite state comes from the server rather than from the
        // first screen.
        click(open("s1"), R.id.callon);
        assertEquals("取消收藏成功", toast());

        click(shop, R.id.share);
        Intent chooser = shadowOf(shop).getNextStartedActivity();
        // Sharing starts a chooser, and the text to share sits on the intent wrapped inside its
        // EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("优选生活馆"));
        assertTrue(text, text.contains("shareBusiness.html?seller_id=s1"));

        click(shop, R.id.call_phone_img);
        // The phone button opens a list dialog, and choosing its first entry starts the dialer.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000001", dial.getData().toString());
    }
}
