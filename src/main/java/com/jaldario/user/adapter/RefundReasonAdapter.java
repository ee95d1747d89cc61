/*
 * Lists refund reasons as single-choice rows showing each entity's remark, with a check icon and
 * accent color on the selected position and gray text on the rest.
 */
package com.jaldario.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.GetRefundEntity;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;

public class RefundReasonAdapter extends BaseAdapter {

	private ArrayList<GetRefundEntity> items;
	private Context context;
	/**
	 * -1 matches no position, so no row is marked until setSelectedIndex is called.
	 */
	private int selectedIndex=-1;
	public RefundReasonAdapter(ArrayList<GetRefundEntity> items, Context context) {
		super();
		this.items = items;
		this.context = context;
	}
	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for the check mark to move.
	 */
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex=selectedIndex;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GetRefundEntity entity = items.get(position);

		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.return_goods_pop_item, parent, false);
		}
		ImageView log = ViewDateUtil.findView(convertView, R.id.check);
		TextView t = ViewDateUtil.findView(convertView, R.id.text);
		t.setText(entity.getRemark());

		// Both branches set the icon visibility and the text color so a recycled row never carries
		// over the old selection.
		if(selectedIndex ==position){
			log.setVisibility(View.VISIBLE);
			t.setTextColor(context.getResources().getColor(R.color.colorAccent));
		}else{
			log.setVisibility(View.GONE);
			t.setTextColor(context.getResources().getColor(R.color.text_color_grade3));
		}
		return convertView;
	}
	
}
