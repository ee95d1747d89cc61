/*
 * Taps each agreement row in turn. It checks that the web page screen each one opens shows the
 * matching title and received a URL ending in the matching page file.
 */
package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.H5Activity;

import org.junit.Test;

/** J8.6 agreements open in the web page screen. */
public class AgreementActivityTest extends AppHarness {

    @Test
    public void eachAgreementOpensItsPage() {
        AgreementActivity agreements = launch(AgreementActivity.class);
        // The three arrays are parallel, so index i pairs a row with its title and its page file.
        int[] rows = {R.id.shangcheng_zhangcheng, R.id.shangcheng_xieyi, R.id.shangcheng_yingsi};
        String[] titles = {"商城章程", "用户注册协议", "隐私政策"};
        String[] pages = {"rule.html", "userAgreement0613.html", "privacy.html"};
        for (int i = 0; i < rows.length; i++) {
            click(agreements, rows[i]);
            H5Activity page = next(agreements, H5Activity.class);
            assertTrue(screenText(page).contains(titles[i]));
            assertTrue(page.getIntent().getStringExtra("url").endsWith(pages[i]));
        }
    }
}
