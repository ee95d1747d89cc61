/*
 * Lists cities in one column, each row showing a city name under a letter header. The header is
 * upper-cased for display. While showLetter is true, the header is shown only on the first row of
 * each run of equal letters, so the list needs to be ordered by letter. addCities, removeCity and
 * clear change the list without notifying the adapter.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.HotCityEntity;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;

public class HotCityAdapter extends BaseAdapter {

    ArrayList<HotCityEntity> cities = new ArrayList<HotCityEntity>();
    Context context;
    private boolean showLetter = true;

    public HotCityAdapter(Context context, ArrayList<HotCityEntity> userList) {
        this.cities = userList;
        this.context = context;
    }

    public void addCities(ArrayList<HotCityEntity> cityList) {
        if (cityList != null) {
            this.cities.addAll(cityList);
        }
    }

    public void removeCity(int position) {
        if (cities != null) {
            this.cities.remove(position);
        }

    }

    public void setShowLetter(boolean showLetter) {
        this.showLetter = showLetter;
    }

    public void clear() {
        this.cities.clear();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HotCityEntity city = cities.get(position);

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_city, parent, false);
        }

        TextView cityLetter = (TextView) ViewDateUtil.findView(convertView, R.id.city_letter);

        ViewDateUtil.findView(convertView, R.id.city_name_layout);

        TextView cityName = (TextView) ViewDateUtil.findView(convertView, R.id.city_name);

        // Upper-casing is for display only; the comparison below uses the raw letters, so "a"
        // following "A" still gets its own header.
        cityLetter.setText(city.getCity_letter().toUpperCase());
        cityName.setText(city.getCity_name());

        // show the letter header only where it changes from the previous item
        if (showLetter) {
            String letter = city.getCity_letter();
            String prevLetter = "";
            // The first row is compared with a single space, so it shows its header unless its
            // letter is " ". For example, letters A, A, B give shown, hidden, shown.
            if ((position - 1) >= 0) {
                prevLetter = cities.get(position - 1).getCity_letter();
            } else {
                prevLetter = " ";
            }
            if (prevLetter.equals(letter)) {
                cityLetter.setVisibility(View.GONE);
            } else {
                cityLetter.setVisibility(View.VISIBLE);
            }
        }


        return convertView;
    }

}
