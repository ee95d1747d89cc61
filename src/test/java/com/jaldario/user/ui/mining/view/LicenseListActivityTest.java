/*
 * Opens the licence list and reads the mini and standard tabs through the pager's fragments. It
 * checks their titles and rows, starts a transfer from the standard tab, and opens the menu's web
 * page.
 */
package com.jaldario.user.ui.mining.view;

import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapMenu;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.activity.H5WithJSActivity;

import org.junit.Test;

/** J11.2 my work licences by type. */
public class LicenseListActivityTest extends AppHarness {

    @Test
    public void licencesShownByTypeLeadToGiving() {
        MiningActivityTest.login(ME);
        LicenseListActivity licences = launch(LicenseListActivity.class);
        ViewPager pager = licences.findViewById(R.id.vp_activity_licence_list_container);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals("迷你", tabs.getPageTitle(0));
        // Each fragment's view holds the rows rendered for its tab, so the text checks read it
        // directly.
        View mini = tabs.getItem(0).getView();
        View standard = tabs.getItem(1).getView();
        assertTrue(textOf(mini), textOf(mini).contains("迷你矿工证 | 一年期"));
        assertTrue(textOf(standard), textOf(standard).contains("标准矿工证 | 二年期"));

        standard.findViewById(R.id.ll_activity_mining_licence_transfer).performClick();
        // The standard tab's transfer opens the chooser with licence type "0", the same code the
        // convert screen sends for standard.
        assertEquals("0", next(licences, ChooseMiningLicenceActivity.class).getIntent().getStringExtra("licenceType"));

        tapMenu(licences);
        // The first menu item opens a web page whose URL ends in convert.html.
        assertTrue(next(licences, H5WithJSActivity.class).getIntent().getStringExtra("url").endsWith("convert.html"));
    }
}
