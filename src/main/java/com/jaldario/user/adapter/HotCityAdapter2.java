/*
 * RecyclerView adapter that lays out hot city names as equal-width cells across columnCount
 * columns and reports taps to an optional OnHotCityClickListener with the position and city. Each
 * view holder sizes its own cell from the screen width when it is created, and onBindViewHolder
 * fills in the name and attaches the click handler.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.HotCityEntity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;

public class HotCityAdapter2 extends RecyclerView.Adapter {

    private ArrayList<HotCityEntity> cities = new ArrayList<>();
    private int columnCount = 3;
    private OnHotCityClickListener listener;
    private Context context;

    public HotCityAdapter2(Context context, ArrayList<HotCityEntity> data, int columnCount) {
        this.context = context;
        cities = data;
        this.columnCount = columnCount;
    }

    public void setOnItemClickListener(OnHotCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HotCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.check_city_hot_item, parent, false);
        return new HotCityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((HotCityViewHolder) holder).nameView.setText(cities.get(position).getCity_name());
        // The listener is checked at bind time, so it must be set before rows are bound for those
        // rows to respond to taps.
        if (listener != null) {
            ((HotCityViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed is the holder's current adapter position, while the
                    // entity comes from the position captured when the row was bound.
                    listener.onItemClick(v, holder.getAdapterPosition(), cities.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public interface OnHotCityClickListener {
        void onItemClick(View view, int position, HotCityEntity entity);
    }

    public class HotCityViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public HotCityViewHolder(View itemView) {
            super(itemView);
            //去掉间距后的屏幕宽度按列数等分
            int w = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxWithContext(context, (columnCount + 1) * 10 + 25)) / columnCount;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, RecyclerView.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so these are 10px, not 10dp.
            params.setMargins(10, 10, 10, 10);
            itemView.setLayoutParams(params);
            nameView = (TextView) ViewFinder.findViewCached(itemView, R.id.hot_name);
        }
    }
}
