/*
 * Caches child-view lookups on their parent and formats dates and times with the formats held in
 * AppConfig. findViewCached keeps a SparseArray of views by id in the parent's tag, so it cannot
 * be used on a parent whose tag holds anything else. formatDate and formatTime set only the given
 * fields on a Calendar for the current moment.
 */
package com.jaldario.user.utils;

import android.util.SparseArray;
import android.view.View;

import com.jaldario.user.cart.AppConfig;

import java.util.Calendar;

public class ViewDateUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View parent,
                                                    int id) {
        SparseArray<View> viewArray = (SparseArray<View>) parent
                .getTag();
        if (viewArray == null) {
            viewArray = new SparseArray<View>();
            parent.setTag(viewArray);
        }
        // A null result is stored but still counts as a miss, so a missing id is searched again on
        // every call.
        View v = viewArray.get(id);
        if (v == null) {
            v = parent.findViewById(id);
            viewArray.put(id, v);
        }
        return (T) v;
    }

    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * 格式化日期
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so 0 is January.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        return AppConfig.dateFormat.format(calendar.getTime());
    }

    /**
     * 格式化时间
     * @param hour
     * @param minute
     * @return
     */
    public static String formatTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // The date and the seconds stay those of the current moment.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return AppConfig.timeFormat.format(calendar.getTime());
    }
}
