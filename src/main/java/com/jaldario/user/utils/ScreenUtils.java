/*
 * Converts between dp and pixels, reads the screen size and the installed version name, and sizes
 * ListView and GridView to their full content height. The two height setters add up each row's
 * height as measured by measureHeight, then add the gaps between rows and the view's own padding,
 * and write the total into the view's existing layout params. Both need an adapter and layout
 * params already in place, and should be called again whenever the adapter's data changes.
 */
package com.jaldario.user.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Screen size, dp/px conversion, version name and list heights measured from their content.
 */
public class ScreenUtils {

    public static int dpToPxWithContext(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 1.5, 3dp gives 4.5 + 0.5 = 5px and 10dp gives 15.0 + 0.5 = 15px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return dpToPxWithContext(context, dpValue);
    }

    public static int dpToPx(float dpValue) {
        return UiUtil.dpToPx(dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * versionName of the installed package, "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details; only versionName is read, and a null name
            // is turned into "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Sets the height to the sum of the rows, so the list shows all of them inside a scroll view
     * or a wrap_content popup.
     */
    public static void setListViewHeightToContent(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        // getView is called with no recycled view, so every row is built fresh from the adapter
        // just to be measured.
        for (int i = 0; i < adapter.getCount(); i++) {
            height += measureHeight(adapter.getView(i, null, listView));
        }
        // n rows have n - 1 dividers between them: three rows of 40px with a 1px divider give 120
        // + 2 = 122px, plus top and bottom padding.
        if (adapter.getCount() > 1) {
            height += listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        // Layout params must already be set on the list, since only their height is changed.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /**
     * Same as setListViewHeightToContent, row by row, with the first cell of each row giving its
     * height.
     */
    public static void setGridViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // A column count below 1 is treated as one column, so the loop step below stays positive.
        int columns = Math.max(1, gridView.getNumColumns());
        int height = 0;
        int rows = 0;
        // Only the first item of each row is measured: with 7 items in 3 columns, i takes the
        // values 0, 3 and 6, giving 3 rows and 2 vertical spacings.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            height += measureHeight(adapter.getView(i, null, gridView));
            rows++;
        }
        if (rows > 1) {
            height += gridView.getVerticalSpacing() * (rows - 1);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }

    private static int measureHeight(View item) {
        // A row built without a parent may have no layout params, so it gets a wrap_content height
        // before it is measured.
        if (item.getLayoutParams() == null) {
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // UNSPECIFIED in both directions lets the row report its full natural height, whatever the
        // list's current size.
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }
}
