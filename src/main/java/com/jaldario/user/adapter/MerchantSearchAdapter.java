/*
 * Lists merchants found by a search, each row showing a head icon, the merchant's name and a sales
 * line. A null list passed in is replaced by an empty one, and clear and addMerchants change that
 * list without notifying the adapter.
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
import com.jaldario.user.bean.ToCSearchMerchantEntity;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;

public class MerchantSearchAdapter extends BaseAdapter {

	private ArrayList<ToCSearchMerchantEntity> merchants;
	private Context context;
	
	public MerchantSearchAdapter(ArrayList<ToCSearchMerchantEntity> merchants, Context context) {
		this.merchants = merchants;
        if (this.merchants == null) {
            this.merchants = new ArrayList<ToCSearchMerchantEntity>();
        }
		this.context = context;
	}

    public  void clear() {
        merchants.clear();
    }
    public  void addMerchants(ArrayList<ToCSearchMerchantEntity> merchants) {
        this.merchants.addAll(merchants);
    }
	@Override
	public int getCount() {
		return merchants.size();
	}

	@Override
	public Object getItem(int position) {
		return merchants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		ToCSearchMerchantEntity merchant = merchants.get(position);
		
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_search_merchant, parent, false);
		}
		
		ImageView img = (ImageView) ViewDateUtil.findView(convertView, R.id.img);
		
		TextView merchantName = (TextView) ViewDateUtil.findView(convertView, R.id.merchant_name);
		TextView merchantXValue = (TextView) ViewDateUtil.findView(convertView, R.id.merchant_xiaoliang);
		// The launcher icon is set first, replacing any icon left from a recycled row, before this
		// merchant's icon is loaded. Joining the value with "" turns a null icon value into the
		// text "null".
		img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
		UiUtil.loadImage(context,merchant.getHeadIco()+"", img);
		merchantName.setText(merchant.getTrueName());
		// %d needs an integral value, so getSale must return an integer type; a sale of 35 gives
		// the label followed by 35.
		merchantXValue.setText(String.format("销量 %d", merchant.getSale()));
		
		return convertView;
	}
}
