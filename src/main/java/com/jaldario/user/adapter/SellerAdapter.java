/*
 * ListView adapter showing sellers by name with a short distance label in the item_mind_list
 * layout. The list starts as the caller's own, by reference; addSellers appends to it and
 * clearSellers swaps in a new empty list, and neither notifies, so the caller refreshes the view
 * afterwards.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.SellerEntity;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;

public class SellerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SellerEntity> sellers;

    public SellerAdapter(Context context, ArrayList<SellerEntity> data) {
        this.sellers = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.sellers.size();
    }

    public void addSellers(ArrayList<SellerEntity> data) {
        if (this.sellers == null) {
            this.sellers = new ArrayList<>();
        }
        // data must be non-null; only a null own list is replaced before appending.
        this.sellers.addAll(data);
    }

    public void clearSellers() {
        this.sellers = new ArrayList<>();
    }

    @Override
    public Object getItem(int position) {
        return this.sellers.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        SellerEntity seller = sellers.get(position);
        if (converView == null) {
            converView = LayoutInflater.from(this.context).inflate(R.layout.item_mind_list, parent, false);
        }
        TextView name = (TextView)ViewFinder.findViewCached(converView, R.id.mind_item_txt);
        TextView distance = (TextView)ViewFinder.findViewCached(converView, R.id.mind_item_distance);
        name.setText(seller.getName());
        String distanceValue = "";
        if (!TextUtils.isEmpty(seller.getDistance())) {
            if (!seller.getDistance().equals("0")) {
                // The distance string is parsed and truncated, then shown in m below 1000 or
                // divided by 1000 into whole km: "850.2" gives 850m, "1530.7" gives 1km. Empty or
                // exactly "0" leaves the label blank, "0.0" shows 0m, and a non-numeric string
                // throws NumberFormatException.
                int v = (int)Double.parseDouble(seller.getDistance());
                distanceValue = v < 1000 ? v + "m" : (v/1000) + "km";
            }
        }
        distance.setText(distanceValue);
        return converView;
    }
}
