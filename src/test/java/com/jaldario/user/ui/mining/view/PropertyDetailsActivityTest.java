/*
 * Checks that the SZ history screen hides entries once a type is picked in the filter screen, and
 * that the filter refuses an end date earlier than the start date. An exchange is posted straight
 * to the server to put an entry in the history, and the screen is relaunched so it loads that
 * entry. The filter is then opened from the menu, and its result is handed back to the history
 * screen.
 */
package com.jaldario.user.ui.mining.view;

import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.post;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.returnResult;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapMenu;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.utils.PayUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;

/** J11.9 SZ history, filtered by type and dates. */
public class PropertyDetailsActivityTest extends AppHarness {

    /**
     * Sets the latest shown date picker to today plus daysFromToday and presses its OK button. A
     * negative count picks an earlier day, and Calendar.add rolls over month and year ends. The
     * picker must already be showing, so call this right after tapping a date field.
     */
    static void pickDate(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void historyFilteredByTypeAndDates() {
        MiningActivityTest.login(ME);
        PropertyDetailsActivity details = launch(PropertyDetailsActivity.class);
        HashMap<String, Object> exchange = new HashMap<>();
        exchange.put("szAmount", "100");
        exchange.put("password", PayUtils.md5("123456"));
        // The exchange is posted outside the UI, so the screen launched above has not loaded it;
        // the second launch is needed before the entry can be found.
        post(details, "/exchangeSz/1.0/", exchange);
        details = launch(PropertyDetailsActivity.class);
        assertTrue(screenText(details), screenText(details).contains("兑换礼积分"));

        tapMenu(details);
        FilterActivity filter = next(details, FilterActivity.class);
        assertTrue(screenText(filter), screenText(filter).contains("挖矿收益 | 兑换积分 | 转赠"));
        click(filter, R.id.tv_activity_choose_time_start);
        // A start of today and an end of yesterday puts the end before the start, so confirming
        // must toast that the end time is earlier than the start time.
        pickDate(0);
        click(filter, R.id.tv_activity_choose_time_end);
        pickDate(-1);
        click(filter, R.id.btn_activity_filter_confirm);
        assertEquals("结束时间小于开始时间", toast());

        // Clearing the dates first keeps the bad range from blocking the next confirm. The row at
        // index 2 of the type list comes back as selectId 3.
        click(filter, R.id.btn_activity_choose_time_delete);
        tapRow(filter.getWindow().getDecorView(), 2, 0);
        click(filter, R.id.btn_activity_filter_confirm);
        assertEquals("3", org.robolectric.Shadows.shadowOf(filter).getResultIntent().getStringExtra("selectId"));
        returnResult(details, filter);
        // With the picked type, the exchange entry seeded above must no longer be listed.
        assertFalse(screenText(details), screenText(details).contains("兑换礼积分"));
    }
}
