/*
 * Shows an order-submission summary: one row per seller from a list of ShopCartEntity, each row
 * filled with one inflated child view per goods item. getView reuses the seller row's holder but
 * rebuilds its goods children every time, and addGoodsView fills each child with image, name,
 * attributes, quantity, price, points and tags. removeGoods edits the shared list and refreshes
 * the list. The selection button, merchant divider and row line are always hidden here, as are the
 * goods' radio buttons.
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
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.bean.ShopCartEntity;
import com.jaldario.user.bean.ToCGoodsDetailGoodsEntity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;

public class ToCSubmitAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ShopCartEntity> entities;

	public ToCSubmitAdapter(ArrayList<ShopCartEntity> entities, Context context) {
		this.entities = entities;
		this.context = context;
	}


	/**
	 * Walks sellers from the end and acts only on the first match it meets. With an empty goodsId
	 * it drops that whole seller; otherwise it removes the last goods in that seller's group whose
	 * id matches, leaving the seller even if its group becomes empty. Example: sellers [A, B],
	 * removeGoods("B", "g1") removes g1 from B only. An empty sellerId returns before any change
	 * or refresh.
	 */
	public void removeGoods(String sellerId, String goodsId) {
		if (TextUtils.isEmpty(sellerId)) {
			return;
		}
		for (int i = entities.size() - 1; i >= 0; i--) {
			if (!entities.get(i).getSeller().getSellerId().equals(sellerId)) {
				continue;
			} else {
				if (!TextUtils.isEmpty(goodsId)) {
					int cIndex = entities.get(i).getGoodsGroup().size() - 1;
					for (; cIndex >= 0; cIndex--) {
						if (entities.get(i).getGoodsGroup().get(cIndex).getGoodsId().equals(goodsId)) {
							entities.get(i).getGoodsGroup().remove(cIndex);
							break;
						}
					}
				} else {
					entities.remove(i);
				}
				break;
			}
		}
		// Runs even when no seller matched, so the list redraws either way.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ShopCartEntity item = entities.get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shopping_card_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.shoppingCartItemChildMerchantView.setVisibility(View.GONE);
		holder.shoppingCartItemChildMerchantRbt.setVisibility(View.GONE);
		holder.line.setVisibility(View.GONE);


		if (!TextUtils.isEmpty(item.getSeller().getTrueName())) {
			holder.shoppingCartItemChildMerchant.setText(item.getSeller().getTrueName());
		} else {
			holder.shoppingCartItemChildMerchant.setText("");
		}
		// A recycled convertView still holds the previous seller's goods, so they are cleared
		// before adding this seller's.
		holder.shoppongCardItemChildView.removeAllViews();

		for (int i = 0; i < item.getGoodsGroup().size(); i++) {

			addGoodsView(position,item.getGoodsGroup().get(i), holder);

		}

		return convertView;
	}

	/**
	 * position is the seller's index, used only to decide whether this goods row draws its bottom
	 * line.
	 */
	private void addGoodsView(final int position,ShopCartEntity.GoodsGroupBean group, ViewHolder holder) {
		int screenWidth = ScreenUtils.getScreenWidth(context);
		// The image is a square 24% of the screen width, cut to int; for example a 1080-pixel
		// screen gives (int) 259.2 = 259.
		int imageWidth = (int) (screenWidth * 0.24);
		// Inflating with a null parent means the layout's root attributes are not applied as
		// LayoutParams; the view is attached to the holder's container at the end.
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_shopping_card_item_child, null,false);
		LinearLayout layout = ViewDateUtil.findView(view, R.id.shoppong_card_item_child_layout);
		View line = ViewDateUtil.findView(view, R.id.line);
		line.setVisibility(View.VISIBLE);
		// The line is hidden only when this goods' id equals the id of the last goods of the last
		// seller, so the final row of the whole list has no divider.
		if(position == entities.size()-1){
			if(group.getGoodsId().equals(entities.get(position).getGoodsGroup().get(entities.get(position).getGoodsGroup().size()-1).getGoodsId())){
				line.setVisibility(View.GONE);
			}
		}
		layout.setBackgroundColor(context.getResources().getColor(R.color.submit_remark_color));
		final LinearLayout shopping_cart_item_child_goods_rbt_layout = ViewDateUtil.findView(view, R.id.shopping_cart_item_child_goods_rbt_layout);
		shopping_cart_item_child_goods_rbt_layout.setVisibility(View.GONE);
		final TextView goods_number_tv = ViewDateUtil.findView(view, R.id.goods_number_tv);
		goods_number_tv.setText(String.format("x %s", String.valueOf(group.getQuantity())));
		final ImageView shopping_cart_item_child_img = ViewDateUtil.findView(view, R.id.shopping_cart_item_child_img);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
		shopping_cart_item_child_img.setLayoutParams(params);
		UiUtil.loadImage(context, "" + group.getImgUrl(), shopping_cart_item_child_img);

		final TextView shopping_cart_item_child_name = ViewDateUtil.findView(view, R.id.shopping_cart_item_child_name);

		if (TextUtils.isEmpty(group.getGoodsName())) {
			shopping_cart_item_child_name.setText("");
		} else {
			shopping_cart_item_child_name.setText(group.getGoodsName());
		}
		final TextView shopping_cart_item_child_miaoshu = ViewDateUtil.findView(view, R.id.shopping_cart_item_child_miaoshu);

		if (TextUtils.isEmpty(group.getAttrs())) {
			shopping_cart_item_child_miaoshu.setText("无");
		} else {
			shopping_cart_item_child_miaoshu.setText(group.getAttrs());
		}

		final TextView shopping_cart_item_child_zengsong = ViewDateUtil.findView(view, R.id.shopping_cart_item_child_zengsong);
		if (TextUtils.isEmpty("" + group.getScore())) {
			shopping_cart_item_child_zengsong.setText("赠 0 积分");
		} else {
			shopping_cart_item_child_zengsong.setText("赠 " + group.getScore() + "积分");
		}

		final TextView shopping_cart_item_child_price = ViewDateUtil.findView(view, R.id.shopping_cart_item_child_price);
		if (group.getAppPrice() == 0) {
			shopping_cart_item_child_price.setText("0.00");
		} else {
			shopping_cart_item_child_price.setText(StringFormatUtil.formatMoney(String.valueOf(group.getAppPrice())));
		}

		LinearLayout jifen = ViewDateUtil.findView(view, R.id.jifen);
		TextView centerbiaoqian = ViewDateUtil.findView(view, R.id.center_jingxuan_biaoqian);
		final TextView shopping_cart_item_child_jifen = ViewDateUtil.findView(view, R.id.shopping_cart_item_child_jifen);
		String payScale = "0.2";

		// payScale falls back to 0.2 unless the dictionary cache has a payScale entry, in which
		// case the value at index 1 of that entry is used; the points shown are the price run
		// through multiplyToMoney with this scale.
		if (MyApplication.dictCache != null) {
			if (MyApplication.dictCache.containsKey("payScale")) {
				payScale = MyApplication.dictCache.get("payScale").get(1).getDictValue();
			}
		}
		String totalJifen = StringFormatUtil.multiplyToMoney(String.valueOf(group.getAppPrice()),payScale);
		jifen.setVisibility(View.VISIBLE);
		centerbiaoqian.setVisibility(View.GONE);
		if (TextUtils.isEmpty(totalJifen)) {
			shopping_cart_item_child_jifen.setText("0.00");
		} else {
			shopping_cart_item_child_jifen.setText(totalJifen);
		}

		// Tags are applied in list order, so a later tag of the same type overrides an earlier
		// one: type 2 replaces the points row with the tag label, type 3 replaces the gift-points
		// text, and other types change nothing.
		if(group.getTagList()!=null&& group.getTagList().size()>0) {
			try{
				for (ToCGoodsDetailGoodsEntity.TagListBean bean:group.getTagList()){
					if (!TextUtils.isEmpty(bean.getType())) {
						if(bean.getType().equals("2")){
							jifen.setVisibility(View.GONE);
							centerbiaoqian.setVisibility(View.VISIBLE);
							centerbiaoqian.setText(bean.getTagValue());
						}else if(bean.getType().equals("3")){
							shopping_cart_item_child_zengsong.setText(bean.getTagValue());
						}
					}
				}
			}catch (Exception e){
				jifen.setVisibility(View.VISIBLE);
				centerbiaoqian.setVisibility(View.GONE);
				if (TextUtils.isEmpty(totalJifen)) {
					shopping_cart_item_child_jifen.setText("0.00");
				} else {
					shopping_cart_item_child_jifen.setText(totalJifen);
				}
			}
		}

		holder.shoppongCardItemChildView.addView(view);
	}

	static class ViewHolder {
		@Bind(R.id.shopping_cart_item_child_merchant_view) View shoppingCartItemChildMerchantView;
		@Bind(R.id.shopping_cart_item_child_merchant_rbt) RadioButton shoppingCartItemChildMerchantRbt;
		@Bind(R.id.shopping_cart_item_child_merchant) TextView shoppingCartItemChildMerchant;
		@Bind(R.id.shopping_cart_item_child_merchant_layout) LinearLayout shoppingCartItemChildMerchantLayout;
		@Bind(R.id.shoppong_card_item_child_view) LinearLayout shoppongCardItemChildView;
		@Bind(R.id.line) View line;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
