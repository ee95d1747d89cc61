/*
 * ListView adapter for a merchant's goods category names with one row marked as selected.
 * setSelected moves the mark and refreshes the list, and getView styles the chosen row with a
 * visible marker and white background and every other row with a hidden marker and the
 * merchant_left_bg background.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;

public class GoodsCategoryAdapter extends BaseAdapter {
    private static final String TAG = "GoodsCategoryAdapter";

    private Context context;
    private ArrayList<String> categories;
    /**
     * Defaults to 0, so the first category shows as selected before any call to setSelected.
     */
    private int selectedPosition = 0;

    public GoodsCategoryAdapter(Context context, ArrayList<String> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return this.categories.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.merchant_goods_category_item, parent, false);
        }
        TextView name = (TextView) ViewFinder.findViewCached(convertView, R.id.goods_category_name_tv);
        View selected = ViewFinder.findViewCached(convertView, R.id.goods_category_selected_mark);
        LinearLayout item = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.goods_category_item);
        // Each branch sets marker, background and text color because convertView may come from a
        // row of the other kind; INVISIBLE keeps the marker's space so the name does not shift.
        // The text color is text_color_grade1 in both branches.
        if (position != this.selectedPosition) {
            selected.setVisibility(View.INVISIBLE);
            item.setBackgroundColor(this.context.getResources().getColor(R.color.merchant_left_bg));
            name.setTextColor(this.context.getResources().getColor(R.color.text_color_grade1));
        } else {
            selected.setVisibility(View.VISIBLE);
            name.setTextColor(this.context.getResources().getColor(R.color.text_color_grade1));
            item.setBackgroundColor(this.context.getResources().getColor(R.color.white));
        }
        name.setText(this.categories.get(position));
        return convertView;
    }

    /**
     * notifyDataSetChanged makes visible rows rebind with the new selection.
     */
    public void setSelected(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
