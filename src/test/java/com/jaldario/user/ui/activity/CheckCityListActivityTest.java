/*
 * Exercises the city picker that the trade-area screen opens for a result. The Before step places
 * the device in Beijing, resets shared singletons and empties historys_city, so no test sees
 * cities saved by another. The first test searches a city, checks its code in
 * AppConfig.myPointPrevious, returns RESULT_OK to MainActivity, then finds the city in the history
 * list and picks the located city. The second clears the GPS fix and plants a history row with
 * blank fields; both are refused with a toast and the picker stays open.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.main.TradeAreaFragmentTest.openTradeArea;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.placeInBeijing;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J4.2 choose the trade-area city. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class CheckCityListActivityTest extends AppHarness {

    @Before
    public void location() {
        placeInBeijing();
        com.jaldario.user.ui.main.TradeAreaFragmentTest.resetSingletons();
        // Clearing the table keeps a city saved by an earlier test out of the history list checked
        // below.
        MyApplication.dbHelper.getWritableDatabase().execSQL("delete from historys_city");
    }

    @Test
    public void searchedCityBecomesTheTradeAreaCity() {
        MainActivity main = openTradeArea();
        click(main, R.id.home_location);
        // The request intent is taken before next so receiveResult can hand the picker's answer
        // back later.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        CheckCityListActivity cities = next(main, CheckCityListActivity.class);
        assertEquals("北京", ((TextView) cities.findViewById(R.id.location_btn)).getText().toString());

        type(cities, R.id.sh, "上海");
        settle();
        tapText(cities.findViewById(R.id.search_result), "上海");
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("310100000000", AppConfig.myPointPrevious.getCityCode());

        // An empty Intent is enough here because the chosen city was already stored before the
        // picker finished, as the check before this step shows.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals("上海", ((TextView) main.findViewById(R.id.home_location)).getText().toString());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.home_guess_you_love_recyclerView)).getAdapter().getItemCount());

        CheckCityListActivity again = launch(CheckCityListActivity.class);
        // findViewById returns the first hot_name inside the history list, so the searched city
        // must be its first entry.
        assertEquals("上海", ((TextView) again.findViewById(R.id.history_rcv).findViewById(R.id.hot_name)).getText().toString());
        tapText(again.findViewById(R.id.location_btn), "北京");
        assertEquals("110100000000", AppConfig.myPointPrevious.getCityCode());
    }

    @Test
    public void noFixOrABadHistoryRowIsRefused() {
        // With no last known GPS location, the locate button keeps its waiting text, and tapping
        // it gives the failure toast.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // Only the id and name are filled; the blank province, coordinates and letters make the
        // row unusable, so tapping it is refused.
        MyApplication.dbHelper.getWritableDatabase().execSQL(
                "insert into historys_city(city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter) values(?,?,?,?,?,?,?,?)",
                new Object[]{"440300000000", "深圳", "", "", "", "", "", ""});
        CheckCityListActivity cities = launch(CheckCityListActivity.class);
        TextView locate = cities.findViewById(R.id.location_btn);
        assertEquals("定位中", locate.getText().toString());
        locate.performClick();
        assertEquals("定位失败，请选择城市!", toast());
        tapText(cities.findViewById(R.id.history_rcv), "深圳");
        assertEquals("数据异常，请选择其他城市!", toast());
        assertFalse(cities.isFinishing());
    }
}
