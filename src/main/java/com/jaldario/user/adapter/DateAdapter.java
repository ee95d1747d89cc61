/*
 * ListView adapter for a column of date labels that appends "(今天)" to the first entry to mark it
 * as today and gives the row at selectedPosition a white background while the rest are light gray.
 * Dates only arrive through addDates, and callers set the public selectedPosition directly.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;
import java.util.Calendar;

public class DateAdapter extends BaseAdapter {
    private Context context;
    ArrayList<String> dates = new ArrayList<>();
    /**
     * Starts at 0, so the first (today) row is highlighted until a caller changes it.
     */
    public int selectedPosition = 0;

    public DateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null input is skipped; nothing is notified, so the caller refreshes the list afterwards.
     */
    public void addDates(ArrayList<String> dates) {
        if (dates != null) {
            this.dates.addAll(dates);
        }
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String name = dates.get(position);
        if (0 == position) {
            final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            final int minute = Calendar.getInstance().get(Calendar.MINUTE);
            // Only the 23:30 to 23:59 window drops the label: at 23:10 the minute 10 is under 30
            // and the label stays, at 23:45 it is gone, and at any other hour it is added.
            if (hour != 23 || minute < 30) {   //23:30 之后不再标记为今天
                name = name + "(今天)";
            }
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_date, parent, false);
        }
        //确定日期
        TextView timeTxtv = (TextView) ViewFinder.findViewCached(convertView, R.id.date_item_name);
        timeTxtv.setText(name);
        if (selectedPosition == position) {
            timeTxtv.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            timeTxtv.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        }
        return convertView;
    }
}
