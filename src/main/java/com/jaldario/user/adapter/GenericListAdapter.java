/*
 * Holds a list set by setItems and renders each entry as one text row. Despite the type parameter,
 * getView casts every entry to HashMap<String,Object> and shows its "area_name" value, so items
 * must be such maps. Until setItems is given a list, the count is zero and addItem, addItems and
 * clear do nothing. After that, they change the caller's list in place and refresh the view.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldario.user.R;

import java.util.HashMap;
import java.util.List;

public class GenericListAdapter<T> extends BaseAdapter {

    protected List<T> items;
    private Context context;

    public GenericListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return this.items;
    }

    public void addItem(T item) {
        if(items!=null) {
            this.items.add(item);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> items) {
        if(this.items!=null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if(this.items!=null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items==null?null:items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.items==null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_area, parent, false);
        }

        TextView areaItem = (TextView) convertView.findViewById(R.id.ail_text);

        HashMap<String,Object> area = (HashMap<String,Object>) items.get(position);
        // The row's map is set as the view's tag, so it can be read back from the row view.
        convertView.setTag(area);
        areaItem.setText((CharSequence)area.get("area_name"));

        return convertView;
    }

}
