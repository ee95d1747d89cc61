/*
 * Tests the trade-area tab of MainActivity at a fixed position. Before each test, the location
 * state is reset, a GPS position and a geocoder address in Beijing are installed, and two fragment
 * singletons are cleared. The tests check the city label, the menu and nearby merchant lists, and
 * what taps on merchant rows, banner pages and the more link start. They also check that the city
 * picker is refused without location permission. Helpers find views by exact visible text and tap
 * them as a user would. The h2000dp qualifier gives a tall screen so that more rows get laid out.
 */
package com.jaldario.user.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.activity.MerchantActivity;
import com.jaldario.user.ui.activity.ProductDetailsActivity;
import com.jaldario.user.ui.activity.SearchResultActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

/** J4.1 browse the trade-area tab. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class TradeAreaFragmentTest extends AppHarness {

    /** A fix in Beijing (area code 110101) that the AMap stand-in reads; resets the app's location state. */
    public static void placeInBeijing() {
        // The shared location statics are cleared so that a previous test's points and stored
        // values do not carry into this one.
        AppConfig.myPointCurrent = null;
        AppConfig.myPointPrevious = null;
        AppConfig.flagEnabled = true;
        AppConfig.sharedStore.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.41);
        fix.setTime(System.currentTimeMillis());
        // The point 39.91, 116.41 becomes the last known GPS location the app can read.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, "北京市东城区东四北大街1号");
        a.setLocality("北京");
        a.setAdminArea("北京市");
        a.setPostalCode("110101");
        a.setLatitude(39.91);
        a.setLongitude(116.41);
        Geocoder geocoder = new Geocoder(app);
        // Every reverse geocode returns this single address, whose locality 北京 is the city label
        // the tab shows.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(a));
        // The same geocoder is handed to both AMap classes through their static fields, so both
        // answer with the Beijing address.
        AMapLocationClient.geocoder = geocoder;
        GeocodeSearch.geocoder = geocoder;
    }

    /** The launcher's screen with the trade-area tab chosen. */
    public static MainActivity openTradeArea() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_near);
        settle();
        return main;
    }

    /** Clears the app's process-wide singletons that these screens keep between tests. */
    public static void resetSingletons() {
        try {
            // Nulls each field whose type is the declaring class itself, so the next test builds
            // fresh instances. Passing null as the target is how reflection writes a static field.
            for (Class<?> c : new Class<?>[]{com.jaldario.user.ui.fragment.ToOMerchantGoodsFragment.class,
                    com.jaldario.user.fragment.ToOMerchantPingJiaFragment.class}) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view under root whose text is exactly text, or null. */
    public static TextView findText(View root, String text) {
        // Same walk as the home test's find: invisible subtrees are skipped and the first
        // depth-first match wins, but the result is typed as a TextView.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text as a user would: the nearest clickable view holding it, or its row in a list. */
    public static void tapText(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no text " + text);
        while (true) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            // Rows inside an AdapterView usually have no click listener, so the list receives an
            // item click at that row's position and id instead.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                break;
            }
            // Reaching the top of the tree without a clickable view or a list fails the test.
            if (!(v.getParent() instanceof View)) throw new AssertionError("nothing to tap at " + text);
            v = (View) v.getParent();
        }
        settle();
    }

    /** The row of a list that shows the text. */
    public static View rowWith(ViewGroup list, String text) {
        // Only laid-out children are checked, so a row scrolled out of view is reported as
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    public static void assertStarted(Activity from, Class<?> type, String id) {
        // peek leaves the intent queued, so a following getNextStartedActivity reads this same
        // intent.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    @Before
    public void location() {
        // The location runs first and the singletons are cleared before any test launches
        // MainActivity.
        placeInBeijing();
        resetSingletons();
    }

    /** Shows the banner's page at index and taps it. */
    public static void tapBanner(ConvenientBanner<?> banner, int index) {
        // The pager is laid out at 480 by 160 so its pages get positions. The page on show is the
        // one whose left edge equals the pager's scroll offset.
        banner.setcurrentitem(index);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 160);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no banner page shown");
    }

    @Test
    public void tradeAreaShowsCityCategoriesNearbyMerchantsAndOpensThem() {
        MainActivity main = openTradeArea();
        assertEquals("北京", ((TextView) main.findViewById(R.id.home_location)).getText().toString());
        // The menu holds 10 categories, and the nearby list holds the 2 merchants around the
        // position.
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.home_center_menu_recyclerView)).getAdapter().getItemCount());
        RecyclerView nearby = main.findViewById(R.id.home_guess_you_love_recyclerView);
        assertEquals(2, nearby.getAdapter().getItemCount());
        // 街角咖啡 is 0.04° east and 0.02° north of the fix: about 4.37 km.
        assertEquals("4km", ((TextView) rowWith(nearby, "街角咖啡").findViewById(R.id.item_distance)).getText().toString());
        tapText(nearby, "老街面馆");
        assertStarted(main, MerchantActivity.class, "m1");
        // This pops the intent that assertStarted only peeked. The address passed along is the
        // geocoded one.
        assertEquals("北京市东城区东四北大街1号", shadowOf(main).getNextStartedActivity().getStringExtra("address"));

        ConvenientBanner<?> banner = main.findViewById(R.id.convenientBanner);
        tapBanner(banner, 0);
        assertStarted(main, MerchantActivity.class, "m1");
        // Pops the first page's intent so that the next assertStarted sees the second page's.
        shadowOf(main).getNextStartedActivity();
        tapBanner(banner, 1);
        assertStarted(main, ProductDetailsActivity.class, "lg1");
        shadowOf(main).getNextStartedActivity();

        click(main, R.id.guess_you_love_more);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), more.getComponent().getClassName());
        // The more link opens the search results with class main.
        assertEquals("main", more.getStringExtra("class"));
    }

    @Test
    public void withoutLocationPermissionTheCityPickerIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = openTradeArea();
        // Earlier toasts are cleared so that toast() reads only the one from this tap.
        org.robolectric.shadows.ShadowToast.reset();
        click(main, R.id.home_location);
        assertEquals("定位权限未开启,请到设置中开启定位权限!", toast());
        // Drains every recorded intent and checks that none opens the city list.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().endsWith("CheckCityListActivity"));
        }
    }
}
