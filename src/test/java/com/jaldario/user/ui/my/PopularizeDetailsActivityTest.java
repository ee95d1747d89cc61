/*
 * Opens the promotion details for users and for merchants from MyPopularizeActivity. It checks the
 * invite code, the link encoded in the QR image, the link the browser button opens, and sharing
 * through the system chooser. The QR image is decoded back to text with ZXing, so the encoded link
 * is compared rather than pixels.
 */
package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.main.MyFragmentTest;

import org.junit.Test;

/** J8.10 promote: invite users or merchants by code, QR code, link and share. */
public class PopularizeDetailsActivityTest extends AppHarness {

    /**
     * Copies the bitmap's pixels into an int array, builds an RGBLuminanceSource, binarizes it
     * with HybridBinarizer and decodes it with QRCodeReader; decode throws if no code is found,
     * which fails the test.
     */
    static String qr(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The array holds one int per pixel, filled row by row with a stride equal to the width.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    @Test
    public void showsCodeQrAndShares() throws Exception {
        login();
        // The spread code comes from the logged-in user, so it is read only after login().
        String code = LoginHelper.getLoginUser().getSpreadCode();
        MyPopularizeActivity popularize = launch(MyPopularizeActivity.class);
        click(popularize, R.id.yonghu_tuiguang_layout);
        PopularizeDetailsActivity users = next(popularize, PopularizeDetailsActivity.class);
        assertEquals(code, ((TextView) users.findViewById(R.id.invite_code)).getText().toString());
        // The user link carries the spread code and the mobile as query parameters; the QR image
        // and the register button must both use it.
        String link = "https://center.promo.example/user/user.html?uid=" + code + "&mobile=13800000001";
        assertEquals(link, qr(users.findViewById(R.id.qrcode_img)));
        click(users, R.id.register_account_button);
        Intent browser = shadowOf(users).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());

        GridView share = users.findViewById(R.id.social_share_list);
        // Item 2 of the share grid is clicked with its own adapter view, position and id; the send
        // intent arrives wrapped in a chooser, so it is unpacked from EXTRA_INTENT.
        share.performItemClick(share.getAdapter().getView(2, null, share), 2, 2);
        Intent chooser = shadowOf(users).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/user/MiniPosters.html?uid=" + code));
        assertEquals("分享成功!", toast());

        // The merchant row is clicked on the same MyPopularizeActivity, which stays open under the
        // user details.
        click(popularize, R.id.shanghu_tuiguang_layout);
        PopularizeDetailsActivity merchants = next(popularize, PopularizeDetailsActivity.class);
        // Merchant details show the merchant section and encode a business link in place of the
        // user link.
        assertEquals(View.VISIBLE, merchants.findViewById(R.id.merchant).getVisibility());
        assertEquals("https://center.promo.example/business/business.html?uid=" + code + "&mobile=13800000001",
                qr(merchants.findViewById(R.id.qrcode_img)));
    }
}
