/*
 * Supplies the rows of a bank-name list, where each row shows a bank's name and loads its small
 * picture into the row's image view. The constructor keeps the given list only when it has at
 * least one entry. The count, item and view lookups all read that same list by position.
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
import com.jaldario.user.bean.BankNameEntity;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;

public class BankNameAdapter extends BaseAdapter {

	private ArrayList<BankNameEntity> banks;
	private Context context;
	private int selectedIndex;
	
	public BankNameAdapter(Context context,ArrayList<BankNameEntity> banks,int position) {
		if (banks != null && banks.size() > 0) {
			this.banks = banks;
		}
		this.context = context;
		this.selectedIndex = position;
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankNameEntity mBankNameEntity = banks.get(position);
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.bank_name_item, parent, false);
		}
		// The white background is set on every bind, including on recycled rows.
		convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		TextView name = (TextView) ViewDateUtil.findView(convertView, R.id.pop_tv);
		ImageView  bank_min = (ImageView) ViewDateUtil.findView(convertView, R.id.bank_min);
		// The picture value is joined with an empty string, so a null value becomes the text
		// "null" rather than null.
		UiUtil.loadImage(context,mBankNameEntity.getBankMinPic()+"",bank_min);
		name.setText(mBankNameEntity.getBankName());
		return convertView;
	}

}
