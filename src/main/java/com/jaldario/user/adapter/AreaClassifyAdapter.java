/*
 * Feeds a list view with rows for two kinds of child entry, ClassifyEntity.SonBean and
 * AreaEntity.SonBean, held in one untyped list. The caller picks a row with setSelectedPosition,
 * and getView then draws that row highlighted and every other row plain. The caller must refresh
 * the view after changing the selection or the items.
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

public class AreaClassifyAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied, so setItems and clear empty the same list the constructor
	 * received.
	 */
	private ArrayList items;

	private Context context;

	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	public AreaClassifyAdapter(Context context, ArrayList<?> items) {

		this.context = context;

		if (items != null) {

			this.items = items;
		} else {
			this.items = new ArrayList();
		}

	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public void setItems(ArrayList<?> items) {

		if (this.items != null)
			this.items.clear();

		if (items != null)
			this.items.addAll(items);
	}

	public void clear() {
		if (this.items != null)
			this.items.clear();
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int i) {

		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View v, ViewGroup parent) {


		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.right_erji_item,
					parent, false);
		}

		TextView textView = (TextView) ViewDateUtil.findView(v, R.id.right_name);
		TextView right_count = (TextView) ViewDateUtil.findView(v, R.id.right_count);
		Object entity = items.get(i);

		// Both branches set the marker, background and text colour, so a reused view never keeps
		// the highlight of the row it showed before.
		if (selectedPosition == i) {
			ViewDateUtil.findView(v, R.id.pop_img).setVisibility(View.VISIBLE);
			v.setBackgroundColor(context.getResources().getColor(
					R.color.light_gray));
			textView.setTextColor(context.getResources().getColor(
								R.color.colorAccent));
		} else {
			ViewDateUtil.findView(v, R.id.pop_img).setVisibility(View.GONE);
			v.setBackgroundColor(context.getResources().getColor(
					R.color.background));
			textView.setTextColor(context.getResources().getColor(
					R.color.text_color_grade3));
		}

		// The class test is exact, so subclasses do not match; a row whose item is of neither
		// class keeps whatever text its reused view last showed.
		if (entity.getClass() == ClassifyEntity.SonBean.class) {

			textView.setText(((ClassifyEntity.SonBean) items.get(i)).getName());

		} else if (entity.getClass() == AreaEntity.SonBean.class) {

			textView.setText(((AreaEntity.SonBean) items.get(i)).getArea_name());

		}

		return v;
	}
}
