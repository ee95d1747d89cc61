/*
 * Lists category names from ToCClassifyEntity for a picker, reusing the item_time row layout with
 * its image hidden. One row, the first by default, gets the background colour to mark it as
 * selected, and all other rows are white. setSelectedPosition only stores the index, so the caller
 * refreshes the list after calling it.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.ToCClassifyEntity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	Context context;

	ArrayList<ToCClassifyEntity> categories = new ArrayList<ToCClassifyEntity>();

	public CategoryAdapter(Context context) {
		this.context = context;
	}

	// 添加数据
	public void addCategories(ArrayList<ToCClassifyEntity> ets) {
		if (ets != null)
			categories.addAll(ets);
	}

 	/**
 	 * Starts at 0, so the first row is highlighted before any selection is made.
 	 */
 	private int selectedPosition = 0;

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ToCClassifyEntity category = categories.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_time, parent, false);
		}
		LinearLayout item = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.item);
		TextView t = (TextView) ViewFinder.findViewCached(convertView, R.id.time);
		ImageView img = (ImageView) ViewFinder.findViewCached(convertView,R.id.img);

		LinearLayout itemL = (LinearLayout) ViewFinder.findViewCached(convertView,R.id.item);

		t.setText(category.getCateName());
		// The shared layout's image is hidden on every category row.
		img.setVisibility(View.GONE);
		// Padding is 15 dp on the left, top and bottom and none on the right, and it is set on
		// every bind.
		int padding = ScreenUtils.dpToPxWithContext(context, 15);
		item.setPadding(ScreenUtils.dpToPxWithContext(context, 15),padding,0,padding);

		// Both colours are set explicitly, so a reused row never keeps an old highlight.
		if (position == selectedPosition) {
			itemL.setBackgroundColor(context.getResources().getColor(
					R.color.background));
		} else {
			itemL.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}

		return convertView;
	}

	/**
	 * 清空数据
	 *
	 */
	public void clear(){
		categories.clear();
	}
}
