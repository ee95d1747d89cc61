/*
 * ListView adapter that shows ClassifyEntity or AreaEntity objects as one-line names in the
 * item_left_erji layout, highlighting the row at selectedPosition in the accent color. The list is
 * the caller's own, stored by reference, and the selection is set from outside.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.AreaEntity;
import com.jaldario.user.bean.ClassifyEntity;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {
    public CategoryListAdapter(Context context, ArrayList<?> items) {
        this.context = context;
        this.items = items;
    }

    private Context context;
    private ArrayList<?> items;
    /**
     * -1 means no row is highlighted, since no position equals it.
     */
    private int selectedPosition = -1;

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Does not notify, so the caller must refresh the list to repaint the highlight.
     */
    public void setSelectedPosition(int selectedPosition) { this.selectedPosition = selectedPosition; }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_left_erji, parent, false);
        }

        TextView name = (TextView) ViewDateUtil.findView(convertView, R.id.left_name);

        Object obj = this.items.get(position);
        // Matching is by exact class, so an item of any other class, subclasses included, leaves
        // the text as it was, which on a reused row is the previous item's name.
        if (obj.getClass() == ClassifyEntity.class) {
            name.setText(((ClassifyEntity) this.items.get(position)).getName());
        } else if (obj.getClass() == AreaEntity.class) {
            name.setText(((AreaEntity) this.items.get(position)).getArea_name());
        }

        // Both branches set a color because convertView may be recycled from a highlighted row.
        if (selectedPosition == position) {
            name.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            name.setTextColor(context.getResources().getColor(R.color.text_color_grade2));
        }
        return convertView;
    }
}
