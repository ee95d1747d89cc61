/*
 * Looks up area names, ids and child areas in an SQLite copy of the bundled "city.db" asset, kept
 * under the app's databases directory. findAreaName copies the asset first if needed, while the
 * other lookups expect the file to already exist. Each method opens the database, runs one
 * parameterised query, and closes the cursor and the database before returning.
 */
package com.jaldario.user.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityDatabase {
    public static final String DB_DIR = "/data/data/com.jaldario.user/databases";
    private static final String AREA_TABLE = "mxd_areas";

    public static String findAreaName(Context context, String code) {
        copyCityDb(context);
        SQLiteDatabase db = null;
        String from = DB_DIR + "/city.db";
        db = SQLiteDatabase.openDatabase(from, null, SQLiteDatabase.OPEN_READWRITE);

        // Codes are normalised to six characters before a prefix match. "110105001" becomes
        // "110105", and "110" becomes "110000"; other lengths are used as they are.
        if (code.length() > 6) {
            code = code.substring(0, 6);
        } else if (code.length() == 3) {
            code = code + "000";
        }
        String sql = "select area_name from " + AREA_TABLE + " where area_id like ?";
        Cursor cursor = db.rawQuery(sql, new String[]{code + "%"});
        String result = null;
        // The loop stops at the first row, so only the first match is returned, or null when no
        // row matches.
        while (cursor.moveToNext()) {
            result = cursor.getString(0);
            break;
        }
        cursor.close();
        db.close();
        return result;
    }

    public static void copyCityDb(Context context) {
        File file = new File(DB_DIR, "city.db");
        // The copy happens only when the file is missing, so an existing file is never replaced.
        if (!file.exists()) {
            //「注意」将资产目录中的数据库文件到数据库目录中
            AssetFileUtils.copyAsset(context, "city.db", file.getAbsolutePath());
            Log.e("CopyRegion", "\u6587\u4ef6\u4e0d\u5b58\u5728");
        } else {
            Log.e("CopyRegion", "\u6587\u4ef6\u5df2\u5b58\u5728");
        }
    }

    public static List<HashMap<String, String>> listChildAreas(String code) {
        List<HashMap<String, String>> result = new ArrayList<>();
        SQLiteDatabase db = null;
        String from = DB_DIR + "/city.db";
        db = SQLiteDatabase.openDatabase(from, null, SQLiteDatabase.OPEN_READWRITE);
        String sql = "select * from " + AREA_TABLE + " where parent_id=?";
        Cursor cursor = db.rawQuery(sql, new String[]{code});
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            // Only the first three columns of "select *" are kept, each keyed by its column name,
            // in the table's column order.
            row.put(cursor.getColumnName(0), cursor.getString(0));
            row.put(cursor.getColumnName(1), cursor.getString(1));
            row.put(cursor.getColumnName(2), cursor.getString(2));
            result.add(row);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * @param isStrict when true and a second area has the same name, the larger of the two ids is returned
     */
    public static String findAreaId(String areaName, boolean isStrict) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_DIR + "/city.db", null, SQLiteDatabase.OPEN_READWRITE);
        String sql = "select area_id from " + AREA_TABLE + " where area_name=?";
        Cursor cursor = db.rawQuery(sql, new String[]{areaName});
        String areaId = null, parentId = null;
        // The first matching row goes into areaId and a second one, if any, into parentId. In
        // strict mode both must parse as ints, and the larger id wins: "110000" and "110100" give
        // "110100". With no match, null is returned.
        if (cursor.moveToNext()) {
            areaId = cursor.getString(0);
        }
        if (cursor.moveToNext()) {
            parentId = cursor.getString(0);
        }
        cursor.close();
        db.close();
        if (isStrict && !TextUtils.isEmpty(parentId)) {
            return Integer.parseInt(parentId) <= Integer.parseInt(areaId) ? areaId : parentId;
        }
        return areaId;
    }
}
