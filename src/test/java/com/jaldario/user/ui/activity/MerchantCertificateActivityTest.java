/*
 * Checks that a consumer shop's dynamics tab leads to its certificates screen. The shop comes from
 * ToCMerchantActivityTest.open; the tab is selected before its order-layout row is clicked, and
 * the certificates list must hold two entries.
 */
package com.jaldario.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;

/** J5.11 view a shop's certificates from its 商家动态 tab. */
public class MerchantCertificateActivityTest extends AppHarness {

    @Test
    public void shopDynamicTabOpensItsCertificates() {
        ToCMerchantActivity shop = ToCMerchantActivityTest.open("s1");
        click(shop, R.id.toc_merchant_dongtai_layout);
        click(shop, R.id.toc_order_layout);
        MerchantCertificateActivity certificates = next(shop, MerchantCertificateActivity.class);
        assertTrue(screenText(certificates).contains("商家证件"));
        ListView list = certificates.findViewById(R.id.activity_bank_card_lv);
        assertEquals(2, list.getAdapter().getCount());
    }
}
