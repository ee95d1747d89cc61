/*
 * Lists the items of an order being submitted and lets the user change each quantity in place. A
 * tap on minus or plus updates three things in order. First the row's SubmitOrderItemEntity
 * changes. Next the matching cart entry in AppConfig.sharedStore, found under cartKey and the item
 * id, takes the new count and goes to PopupHelper.updateCartItem. Last the list and the host's
 * price views refresh. The context must therefore be a SubmitOrderActivity, and each item id must
 * have an entry in the cart map.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.bean.SubmitOrderItemEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.activity.SubmitOrderActivity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.TypedMap;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;

public class SubmitOrderAdapter extends BaseAdapter {
	private ArrayList<SubmitOrderItemEntity> items;
	/**
	 * Key of this order's cart map inside AppConfig.sharedStore.
	 */
	private String cartKey;

	public void addItem(SubmitOrderItemEntity item) {
		if (this.items == null) {
			this.items = new ArrayList<SubmitOrderItemEntity>();
		}
		this.items.add(item);

	}

	private Context context;

	public SubmitOrderAdapter(ArrayList<SubmitOrderItemEntity> items,
			Context context, String key) {
		this.items = items;
		this.cartKey = key;
		this.context = context;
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
	public View getView(int i, View v, ViewGroup parent) {

		SubmitOrderItemEntity entity = items.get(i);

		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.submit_order_listview_item, parent, false);
		}

		// 商品图片
		ImageView img = (ImageView) ViewDateUtil.findView(v, R.id.submit_order_item_img);
		// 商品名字
		TextView name = (TextView) ViewDateUtil.findView(v, R.id.submit_order_item_name);
		//销量
		TextView volume = (TextView) ViewDateUtil.findView(v, R.id.submit_order_item_volume);
		// 商品价格
		TextView price = (TextView) ViewDateUtil.findView(v, R.id.submit_order_item_price);
		// 商品数量
		TextView count = (TextView) ViewDateUtil.findView(v, R.id.submit_order_item_count);

		//设置图片宽高
		int picWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.1875);
		// The picture is 0.1875 of the screen width wide and 5/6 of that high, so a 1080 px screen
		// gives 202 by 168.
		int picHeight = picWidth * 5 / 6;

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(picWidth,
				picHeight);
		p.setMargins(0, ScreenUtils.dpToPxWithContext(context,5), 0, 0);

		img.setLayoutParams(p);

		UiUtil.loadImage(context, entity.getUrl()+"",img);
		name.setText(entity.getName());
		volume.setText("销量 "+entity.getVolume());
		price.setText(entity.getPrice());
		count.setText(entity.getCount() + "");

		ImageView reduceBtn = (ImageView) ViewDateUtil.findView(v, R.id.submit_order_item_reduce);
		// The row index travels in the tag and is set again on each bind, so a reused view's click
		// acts on its current item.
		reduceBtn.setTag(i);
		reduceBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int position = Integer.parseInt(view.getTag().toString());
				SubmitOrderItemEntity submitOrderItemEntity = items.get(position);

				// The count is stored as text; a non-numeric value throws NumberFormatException
				// here.
				int count = Integer.parseInt(submitOrderItemEntity.getCount());

				// The quantity never drops below 1; at 1 the tap does nothing.
				if(count > 1){
					count--;
					submitOrderItemEntity.setCount(count + "");
					TypedMap oldCartItem = (TypedMap)((TypedMap) AppConfig.sharedStore.get(cartKey)).get(submitOrderItemEntity.getId());
					oldCartItem.put("count",submitOrderItemEntity.getCount());
					PopupHelper.updateCartItem(oldCartItem);
					notifyDataSetChanged();
					((SubmitOrderActivity)context).updatePriceViews();
				}
			}
		});

		ImageView addBtn = (ImageView) ViewDateUtil.findView(v, R.id.submit_order_item_add);
		addBtn.setTag(i);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int position = Integer.parseInt(view.getTag().toString());
				SubmitOrderItemEntity submitOrderItemEntity = items.get(position);

				// 库存与当前数量，数量最多99
				int store = TextUtils.isEmpty(submitOrderItemEntity.getStore()) ? Integer.MAX_VALUE : Integer.parseInt(submitOrderItemEntity.getStore());
				int count = Integer.parseInt(submitOrderItemEntity.getCount());


				// An empty stock value becomes Integer.MAX_VALUE, which leaves only the cap of 99.
				// Otherwise the count rises only while it is below the stock: with stock 3 and
				// count 3 the tap does nothing, and with stock 5 and count 3 the count becomes 4.
				if(store > count && (count<99)){
					count++;
					submitOrderItemEntity.setCount(count + "");
					// The entity is updated first, so the cart entry receives the new count
					// string.
					TypedMap oldCartItem = (TypedMap)((TypedMap) AppConfig.sharedStore.get(cartKey)).get(submitOrderItemEntity.getId());
					oldCartItem.put("count",submitOrderItemEntity.getCount());
					PopupHelper.updateCartItem(oldCartItem);
					notifyDataSetChanged();
					((SubmitOrderActivity)context).updatePriceViews();
				}

			}
		});

		return v;
	}
}
