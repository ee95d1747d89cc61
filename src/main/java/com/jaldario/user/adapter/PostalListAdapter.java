/*
 * Shows a list of PostalEntity records, each row giving the asset name, amount, start time and a
 * status label whose color depends on the numeric status value. The adapter holds the caller's
 * list and adds to or clears it in place, and callers refresh the view themselves.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.PostalEntity;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;

public class PostalListAdapter extends BaseAdapter {
	
	private ArrayList<PostalEntity> items;
	private Context context;

	public PostalListAdapter(ArrayList<PostalEntity> items, Context context) {
		super();
		this.items = items;
		this.context = context;
	}
	
	/**
	 * A null list is ignored; items itself must already be non-null, since it is used without a
	 * check.
	 */
	public void addItems(ArrayList<PostalEntity> list) {
		if(list != null) {
			items.addAll(list);
		}
	}
	
	public void clearItems() {
		if(items != null) {
			items.clear();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return  items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.postal_list_item, parent, false);
		}
		TextView nameText = ViewDateUtil.findView(convertView, R.id.postal_list_item_name);
		TextView priceText = ViewDateUtil.findView(convertView, R.id.postal_list_item_price);
		TextView dateText = ViewDateUtil.findView(convertView, R.id.postal_list_item_date);
		TextView statusText = ViewDateUtil.findView(convertView, R.id.postal_list_item_status);
		PostalEntity entity = items.get(position);
		nameText.setText(entity.getAssetName());
		
		String status = entity.getStatus();
		// Status value 3 turns green, 2 uses colorAccent, and 1 or any other value keeps this
		// default color.
		int colorId = R.color.order_money_line_color;
		if(entity.getStatusVal() == 3) {
			colorId = R.color.green;
		} else if(entity.getStatusVal() == 1) {
			// status 1 keeps the default color
		} else if(entity.getStatusVal() == 2) {
			colorId = R.color.colorAccent;
		}
		statusText.setText(status);
		// The color is set on every bind because rows are recycled and would otherwise keep the
		// previous item's color.
		statusText.setTextColor(context.getResources().getColor(colorId));
		priceText.setText(entity.getAmount());
		dateText.setText(entity.getStartTime());
		return convertView;
	}
}
