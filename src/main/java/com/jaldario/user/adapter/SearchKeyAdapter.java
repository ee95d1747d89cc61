/*
 * Lists keyword suggestions, one LianXiangSearchKeyEntity per row, showing its getLenovoName text.
 * addKeys creates the list lazily if it is null. reset replaces the list with a new empty one and
 * leaves the caller's list untouched.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.LianXiangSearchKeyEntity;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;

public class SearchKeyAdapter extends BaseAdapter {
    private ArrayList<LianXiangSearchKeyEntity> keys;

    private Context context;

    public SearchKeyAdapter(Context context, ArrayList<LianXiangSearchKeyEntity> keys) {
        this.keys = keys;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the constructor got null and neither addKeys nor reset
        // has run yet.
        return keys.size();
    }

    public void addKeys(ArrayList<LianXiangSearchKeyEntity> keys) {
        if (this.keys == null) {
            this.keys = new ArrayList<>();
        }
        // The argument must not be null, or addAll throws NullPointerException.
        this.keys.addAll(keys);
    }

    public void reset() {
        this.keys = new ArrayList<LianXiangSearchKeyEntity>();
    }

    @Override
    public Object getItem(int i) {
        return keys.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View v, ViewGroup parent) {
        LianXiangSearchKeyEntity key = keys.get(i);

        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_mind_list, parent, false);
        }

        TextView keyName = (TextView) ViewFinder.findViewCached(v, R.id.mind_item_txt);
        TextView keyDistance = (TextView) ViewFinder.findViewCached(v, R.id.mind_item_distance);

        keyName.setText(key.getLenovoName());
        // The distance field is always blanked, which also clears text left over in a reused view.
        keyDistance.setText("");
        return v;
    }

}
