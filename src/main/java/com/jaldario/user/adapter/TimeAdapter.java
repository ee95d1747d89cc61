/*
 * Lists time slots as plain strings for selection and marks the chosen slot with the row's image.
 * clear and addTimes only change the list, so the caller refreshes the view afterwards.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;

public class TimeAdapter extends BaseAdapter {

	Context context;

	ArrayList<String> times = new ArrayList<String>();

	public TimeAdapter(Context context) {
		this.context = context;
	}

	// 添加数据
	public void addTimes(ArrayList<String> ets) {
		if (ets != null)
			times.addAll(ets);
	}

	/**
	 * Public and set directly by the caller; -1 matches no row, so no image shows until a slot is
	 * chosen.
	 */
	public int selectedPosition = -1;

	@Override
	public int getCount() {
		return times.size();
	}

	@Override
	public Object getItem(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String time = times.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_time, parent, false);
		}
		TextView t = (TextView) ViewFinder.findViewCached(convertView, R.id.time);

		ImageView img = (ImageView) ViewFinder.findViewCached(convertView,R.id.img);

		t.setText(time);

		// At most one row shows the image, and the others hide it, so a reused view does not keep
		// it.
		if (selectedPosition == position) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * 清空数据
	 *
	 */
	public void clear(){
		times.clear();
	}
}
