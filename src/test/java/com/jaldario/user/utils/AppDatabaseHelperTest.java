/*
 * count reads the single number that a count(*) query returns. The test takes the seeded city
 * count as its baseline before calling onUpgrade directly.
 */
package com.jaldario.user.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's database (MyApplication opens "MyApp.db" at version 6): the city list that the
 *  city picker reads is seeded, and an upgrade rebuilds it without losing the history tables. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseHelperTest {

    /**
     * count(*) always yields one row, so moving to the first row and reading column 0 needs no
     * empty check.
     */
    private static int count(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void createSeedsCitiesAndUpgradeKeepsHistory() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabaseHelper helper = new AppDatabaseHelper(app, "MyApp.db", null, 6);
        SQLiteDatabase db = helper.getWritableDatabase();
        int cities = count(db, "select count(*) from city");
        assertEquals(1, count(db, "select count(*) from city where city_name = '北京' and hot_city = '1'"));
        db.execSQL("insert into historys_city(city_id, city_name) values ('110100000000', '北京')");

        // Called directly on the already open database; no older database file is involved.
        helper.onUpgrade(db, 5, 6);

        // Equal counts show that the rebuild seeds the city list again exactly, neither dropping
        // nor doubling rows.
        assertEquals(cities, count(db, "select count(*) from city"));
        assertEquals(1, count(db, "select count(*) from historys_city"));
        helper.close();
    }
}
