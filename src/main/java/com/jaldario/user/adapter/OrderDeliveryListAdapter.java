/*
 * Feeds a list view with delivery orders. getView inflates or recycles a row, and bindRow fills it
 * from the OrderDeliveryEntity at that position; bindStatus chooses the status text and action
 * button, and addMoreProducts inflates rows for the products after the first. Type and status
 * labels are read on every bind from the shared MyApplication.dictCache lists under "tpType" and
 * "orderStatus". Whether an order's extra products are expanded is kept on the entity itself
 * (showmore), so it survives row recycling; the hasMore toggle flips it and rebinds through
 * notifyDataSetChanged. The action button hands the row position to the TradeAreaOrderListActivity
 * given by setTradeAreaActivity.
 */
package com.jaldario.user.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.OrderDeliveryEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.activity.ProductDetailsActivity;
import com.jaldario.user.ui.activity.TradeAreaOrderListActivity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDeliveryListAdapter extends BaseAdapter  {

	/**
	 * Used to inflate rows, read colours, drawables and strings, and start ProductDetailsActivity.
	 */
	private Context context;
	/**
	 * Held by reference, so clearOrders, addOrders and removeOrder change the caller's list too;
	 * getCount, getItem and every bind read it directly.
	 */
	private ArrayList<OrderDeliveryEntity> orderList;

	public int selectedPosition ;
	/**
	 * Receives the action button clicks; while it is null, those clicks do nothing.
	 */
	private TradeAreaOrderListActivity tradeAreaActivity;
	private int mode=0;

	public OrderDeliveryListAdapter(Context context, ArrayList<OrderDeliveryEntity> orderList) {
		this.context = context;
		this.orderList = orderList;
	}

	public void setTradeAreaActivity(TradeAreaOrderListActivity tradeAreaActivity) {
		this.tradeAreaActivity = tradeAreaActivity;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * None of the list helpers call notifyDataSetChanged; the caller has to, or the list keeps
	 * showing the old rows and count.
	 */
	public void clearOrders(){
		if(orderList!=null){
			orderList.clear();
		}
	}

	public void addOrders(ArrayList<OrderDeliveryEntity> orders){
		if(orders!=null){
			this.orderList.addAll(orders);
		}
	}
	/**
	 * Positions at or past the end are ignored rather than removed; after a removal every later
	 * order moves down one position.
	 */
	public void removeOrder(int position){
		if(orderList!=null&&position<orderList.size()){
			orderList.remove(position);
		}
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return orderList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so an order's id changes when an earlier order is
		// removed.
		return arg0;
	}

	/**
	 * Opens ProductDetailsActivity for the product stored as a view's tag, passing its goods id
	 * under the extra "id"; a view whose tag is not a ShopInfoListBean is ignored. The tags it
	 * reads are the ones getView puts on the R.id.first view and addMoreProducts puts on each
	 * extra product view.
	 */
	class ProductClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Object object = v.getTag();
			if (object != null && object instanceof OrderDeliveryEntity.ShopInfoListBean) {
				OrderDeliveryEntity.ShopInfoListBean product = (OrderDeliveryEntity.ShopInfoListBean) object;
				Intent intent = new Intent(context, ProductDetailsActivity.class);
				intent.putExtra("id", product.getGoodsId());
				context.startActivity(intent);
			}
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A new row stores its holder as its tag; a recycled convertView already carries one, so
		// only the contents need rebinding.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_delivery_list, arg2,false);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		// The first product's bean becomes the tag of the R.id.first view for
		// ProductClickListener; an order with no products leaves that tag as it was.
		View firstItem = convertView.findViewById(R.id.first);
		if (orderList.get(position).getShopInfoList() != null&& orderList.get(position).getShopInfoList().size() > 0) {
			firstItem.setTag(orderList.get(position).getShopInfoList().get(0));
		}
		this.bindRow(holder, position);
		return convertView;
	}

	/**
	 * Most view states are set on both branches of each choice because the holder may come from a
	 * recycled row that showed another order.
	 */
	public void bindRow(final ViewHolder holder, final int position) {

		final OrderDeliveryEntity order = orderList.get(position);

		// Status "2" with a nonzero update time shows the completion time, formatted with
		// AppConfig.dateFormat and coloured with the accent colour, in place of the order number,
		// and hides orderName; any other order shows its number in the grade3 colour.
		if(order.getOrderStatus().equals("2")&&order.getUpdateTime()!=0){
			holder.orderName.setVisibility(View.GONE);
			Date date = new Date(order.getCompletionTime());
			String orderNo=AppConfig.dateFormat.format(date);
			holder.orderNo.setText(orderNo);
			holder.orderNo.setTextColor(context.getResources().getColor(R.color.colorAccent));
		}else {
			holder.orderName.setVisibility(View.VISIBLE);
			holder.orderNo.setText(order.getOrderNo());
			holder.orderNo.setTextColor(context.getResources().getColor(R.color.text_color_grade3));
		}

		String orderType="";
		// Finds the dict entry whose id is "tpType." plus the order's type, so tpType "1" matches
		// id "tpType.1"; the last match wins, and no match leaves the label empty.
		for (DictEntity dictEntity : MyApplication.dictCache.get("tpType")) {
			if(dictEntity.getDictId().equals("tpType."+order.getTpType())){
				orderType=dictEntity.getDictName();
			}
		}
		holder.ordertype.setText(orderType);
		Drawable drawable =null;
		// Only tpType "1" gets daodian; every other value, unknown ones included, gets peisong.
		if(order.getTpType().equals("1")){
			drawable= context.getResources().getDrawable(R.drawable.daodian);
		}else{
			drawable= context.getResources().getDrawable(R.drawable.peisong);
		}
		holder.img.setImageDrawable(drawable);
		// The launcher icon is set before loadImage, so a recycled row starts from it rather than
		// from the previous order's picture.
		holder.merchantImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
		// The thumbnail is 120/640 of the screen width with a 120:100 shape; on a 1080-pixel
		// screen that gives 1080*120/640 = 202 wide and 202*100/120 = 168 high after integer
		// division.
		int width= ScreenUtils.getScreenWidth(context)*120/640;
		int height=width*100/120;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		holder.merchantImg.setLayoutParams(params);
		// With products, the row shows the first product's name, image and app price; without
		// them, it falls back to the seller's image and name and the order total.
		if (order.getShopInfoList() != null && order.getShopInfoList().size() > 0){
			holder.productNameTv.setText(order.getShopInfoList().get(0).getGoodsName());
			UiUtil.loadImage(context,order.getShopInfoList().get(0).getGoodImg()+"",holder.merchantImg);
			holder.productPricesTv.setText( "¥"+StringFormatUtil.formatMoney(order.getShopInfoList().get(0).getAppPrice()));
		}else{
			UiUtil.loadImage(context,order.getSellerImage(),holder.merchantImg);
			holder.productNameTv.setText(order.getSellerName());
			holder.productPricesTv.setText( "¥"+StringFormatUtil.formatMoney(order.getTransAmount()));
		}
		holder.orderPricesTv.setText("¥"+StringFormatUtil.formatMoney(order.getTransAmount()));
		// Collapsed first; the extra-product checks below decide the final visibility.
		holder.moreLayout.setVisibility(View.GONE);
		bindStatus(holder, order,position);
		// The layout's tag marks which order's extra product rows it holds. Later binds of that
		// order into the same row skip inflating them again.
		if(order.getShopInfoList()!=null && order.getShopInfoList().size() > 1 ){
			if(holder.moreLayout.getTag()!=order){
				holder.moreLayout.removeAllViews();
				addMoreProducts(holder.moreLayout, order.getShopInfoList());
				holder.moreLayout.setTag(order);
				// Set only when the extra rows were freshly built for this order.
				order.setCanLoadMore(true);
			}
			holder.hasMore.setVisibility(View.VISIBLE);
			if(order.getShowmore()){
				holder.moreLayout.setVisibility(View.VISIBLE);
			}else{
				holder.moreLayout.setVisibility(View.GONE);
			}
		}else{
			holder.hasMore.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind so that it captures this row's current order;
		// notifyDataSetChanged makes the list rebind, which runs the expand block below with the
		// flipped showmore.
		holder.hasMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				order.setShowmore(!order.getShowmore());
				notifyDataSetChanged();
			}
		});

		// Captures the position as it was at bind time; the activity decides what the action means
		// for that order.
		holder.deliveryListItemBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tradeAreaActivity != null) {
					tradeAreaActivity.onOrderAction(position);
				}
			}
		});
		// Runs after the block above and sets the final visibility of line and moreLayout from
		// showmore. When collapsed, the label counts the products after the first, so an order
		// with 3 products shows 2.
		if(order.getShopInfoList()!=null){
			if(order.getShowmore()){
				holder.line.setVisibility(View.VISIBLE);
				holder.moreLayout.setVisibility(View.VISIBLE);
				holder.nearbyCommodityOtherProductTv.setText(context.getString(R.string.order_product_more_up));
				holder.nearbyCommodityOtherProductImg.setImageDrawable(context.getResources().getDrawable(R.drawable.more_));
			}else{
				holder.line.setVisibility(View.GONE);
				holder.moreLayout.setVisibility(View.GONE);
				String str = String.format(context.getString(R.string.order_product_more), ""+(order.getShopInfoList().size() - 1));
				holder.nearbyCommodityOtherProductTv.setText(str);
				holder.nearbyCommodityOtherProductImg.setImageDrawable(context.getResources().getDrawable(R.drawable.more_2));
			}
		}
	}

	/**
	 * status stays 1 for the five handled order statuses and drops to 0 otherwise, which hides
	 * both the button and its layout. The label comes from the "orderStatus" dict matched on
	 * dictValue, not on dictId as the type label is; the last match wins and no match gives empty
	 * text. setBackground(Drawable) needs API 16, which the annotation declares.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void bindStatus(ViewHolder holder, final OrderDeliveryEntity order, final int position) {
		int status=1;
		String orderStatueText="",delivery_list_item_btnText="";
		int delivery_list_item_btnbackground= R.drawable.selector_tv_order_detail;
		int delivery_list_item_btntextcolor= R.color.colorAccent;
		for (DictEntity dictEntity : MyApplication.dictCache.get("orderStatus")) {
			if(dictEntity.getDictValue().equals(order.getOrderStatus())){
				orderStatueText=dictEntity.getDictName();
			}
		}
		holder.orderStatueTv.setText(orderStatueText);
		holder.orderStatueTv.setTextColor(context.getResources().getColor(R.color.colorAccent));

		// "3" and "4" share the delete styling, while "7" and "19" keep the default
		// selector_tv_order_detail background and accent text. "19" picks its label by tpType,
		// with "1" getting the first label and other types the second.
		switch (order.getOrderStatus()){
			case "20":
				delivery_list_item_btnText="立即支付";
				delivery_list_item_btnbackground=R.drawable.selector_order_pay_button_click;
				delivery_list_item_btntextcolor=R.color.white;
				break;
			case "3":
				delivery_list_item_btnText="删除订单";
				delivery_list_item_btnbackground=R.drawable.selector_order_delete_button_click;
				delivery_list_item_btntextcolor=R.color.text_color_grade3;
				break;
			case "4":
				delivery_list_item_btnText="删除订单";
				delivery_list_item_btnbackground=R.drawable.selector_order_delete_button_click;
				delivery_list_item_btntextcolor=R.color.text_color_grade3;
				break;
			case "7":
				delivery_list_item_btnText="去评价";
				break;
			case "19":
				if(order.getTpType().equals("1")){
					delivery_list_item_btnText = "查看券码";
				}else{
					delivery_list_item_btnText = "确认收货";
				}
				break;
			default:
				status=0;
		}

		// Background, colour and text are applied even when the button is then hidden, so a
		// recycled row never keeps the previous order's style.
		holder.deliveryListItemBtn.setBackground(context.getResources().getDrawable(delivery_list_item_btnbackground));
		holder.deliveryListItemBtn.setTextColor(context.getResources().getColor(delivery_list_item_btntextcolor));
		holder.deliveryListItemBtn.setText(delivery_list_item_btnText);
		if(status!=0){
			holder.btnLayout.setVisibility(View.VISIBLE);
			holder.deliveryListItemBtn.setVisibility(View.VISIBLE);
		}else{
			holder.deliveryListItemBtn.setVisibility(View.GONE);
			holder.btnLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts at index 1 because the first product is already shown in the row itself; a list of
	 * one product or none adds nothing. Each extra row is tagged with its bean for
	 * ProductClickListener.
	 */
	private void addMoreProducts(LinearLayout parent, List<OrderDeliveryEntity.ShopInfoListBean> list) {
		if (list != null && list.size() > 1) {
			LayoutInflater panternInflater = LayoutInflater.from(context);
			int width= ScreenUtils.getScreenWidth(context)*120/640;
			int height=width*100/120;
			// One LayoutParams instance is shared by every thumbnail in the loop, sized like the
			// main thumbnail.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

			for (int i = 1; i < list.size(); i++) {
				// Inflated without a parent and then attached with addView, so the root's layout
				// attributes from the item XML are not applied.
				View view = panternInflater.inflate(R.layout.item_order_list_product, null);
				View line = (View) ViewFinder.findViewCached(view, R.id.line);
				line.setVisibility(View.VISIBLE);
				ImageView merchantImg=(ImageView)ViewFinder.findViewCached(view, R.id.merchant_img);
				merchantImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
				merchantImg.setLayoutParams(params);
				UiUtil.loadImage(context,list.get(i).getGoodImg()+"",merchantImg);
				TextView productNameTv = (TextView) ViewFinder.findViewCached(view, R.id.product_name_tv);
				TextView productPricesTv = (TextView) ViewFinder.findViewCached(view, R.id.product_prices_tv);
				// The price string is parsed and reformatted with AppConfig.moneyFormat, and a
				// result ending in ".00" loses that suffix: "¥12.00" becomes "¥12" while "¥12.50"
				// stays. A non-numeric appPrice throws NumberFormatException.
				double price=Double.parseDouble(list.get(i).getAppPrice());
				String str=AppConfig.moneyFormat.format(price);
				str = "¥"+str;
				if (str.endsWith(".00"))
				{
					str = str.substring(0, str.length() - 3);
				}
				productPricesTv.setText(str);
				productNameTv.setText(list.get(i).getGoodsName());
				view.setTag(list.get(i));
				parent.addView(view);
				// Every extra row shows its divider except the last.
				if(i==list.size()-1){
					line.setVisibility(View.GONE);
				}
			}
		}
	}

	static class ViewHolder {
		@Bind(R.id.ordertype)TextView ordertype;
		@Bind(R.id.order_no)TextView orderNo;
		@Bind(R.id.merchant_img)ImageView merchantImg;
		@Bind(R.id.product_name_tv)TextView productNameTv;
		@Bind(R.id.product_prices_tv)TextView productPricesTv;
		@Bind(R.id.line)View line;
		@Bind(R.id.more_layout)LinearLayout moreLayout;
		@Bind(R.id.nearby_commodity_other_product_tv)TextView nearbyCommodityOtherProductTv;
		@Bind(R.id.nearby_commodity_other_product_img) ImageView nearbyCommodityOtherProductImg;
		@Bind(R.id.has_more)LinearLayout hasMore;
		@Bind(R.id.order_prices_tv)TextView orderPricesTv;
		@Bind(R.id.order_statue_tv)TextView orderStatueTv;
		@Bind(R.id.delivery_list_item_btn)TextView deliveryListItemBtn;
		@Bind(R.id.btn_layout)LinearLayout btnLayout;
		@Bind(R.id.img)ImageView img;
		@Bind(R.id.order_name)
		TextView orderName;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
