/*
 * Shows a fixed array of strings as popup option rows and marks the row at selectedIndex with an
 * icon, a gray background and accent text. The special value -2 instead hides the inner layout on
 * every row, and rows shown inside BankNameActivity hide it on unselected rows.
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
import com.jaldario.user.ui.activity.BankNameActivity;
import com.jaldario.user.utils.ViewDateUtil;

public class StringOptionAdapter extends BaseAdapter{

	private String[] items; 
	private Context context;
	private int selectedIndex = -1;
	public StringOptionAdapter(Context context, String[] items,int selectedIndex){
		// A null or empty array is not stored, which leaves items null.
		if(items != null && items.length >0){
			this.items = items;
		}
		this.context = context;
		this.selectedIndex = selectedIndex;
	}
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.popwindow_light_item, parent, false);
		}
		ImageView img = (ImageView)ViewDateUtil.findView(convertView, R.id.pop_img);
		TextView tView = (TextView)ViewDateUtil.findView(convertView, R.id.pop_tv);
		// On the selected row the icon, layout, background and text color are all set, because the
		// view may be recycled from an unselected row.
		if(selectedIndex == position){
			img.setVisibility(View.VISIBLE);
			((View)ViewDateUtil.findView(convertView, R.id.layout)).setVisibility(View.VISIBLE);
			((View)convertView).setBackgroundColor(context.getResources().getColor(R.color.light_gray));
			tView.setTextColor(context.getResources().getColor(R.color.colorAccent));
		}else if(selectedIndex == -2){
			((LinearLayout)ViewDateUtil.findView(convertView, R.id.layout)).setVisibility(View.GONE);
		}else{
			img.setVisibility(View.GONE);
			((View)convertView).setBackgroundColor(context.getResources().getColor(R.color.white));
			tView.setTextColor(context.getResources().getColor(R.color.text_color_grade3));
			// This compares the exact runtime class of the context, so a subclass of
			// BankNameActivity would not match.
			if(context.getClass()== BankNameActivity.class){
				((View)ViewDateUtil.findView(convertView, R.id.layout)).setVisibility(View.GONE);
			}
		}
		tView.setText(items[position]);
		return convertView;
	}
}
