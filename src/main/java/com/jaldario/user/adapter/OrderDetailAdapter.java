/*
 * Lists the goods of an order detail in a ListView, showing each item's image, name, price,
 * struck-through market price and quantity. Callers can empty the list, append to it, or hide the
 * market price through a flag that is read on every getView. None of the mutators calls
 * notifyDataSetChanged.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.OrderDetailEntity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情 订单商品列表adapter
 */
public class OrderDetailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderDetailEntity.ShopInfoListBean> items;
    /**
     * Read on each getView. When it is true, the market price is set to GONE; getView never sets
     * it back to visible.
     */
    private boolean hideMarketPrice = false;

    public OrderDetailAdapter(Context context, ArrayList<OrderDetailEntity.ShopInfoListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setHideMarketPrice(boolean hideMarketPrice) {
        this.hideMarketPrice = hideMarketPrice;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Creates the list on first use. A null argument makes addAll throw NullPointerException.
     */
    public void addItems(List<OrderDetailEntity.ShopInfoListBean> itemsv) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(itemsv);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_product, parent, false);
        }
        final OrderDetailEntity.ShopInfoListBean item = items.get(position);
        ImageView image = (ImageView) itemView.findViewById(R.id.order_detail_product_item_img);
        TextView name = (TextView) itemView.findViewById(R.id.order_detail_product_item_name);
        TextView price = (TextView) itemView.findViewById(R.id.order_detail_product_item_price);
        TextView marketPrice = (TextView) itemView.findViewById(R.id.order_detail_product_item_market);
        TextView count = (TextView) itemView.findViewById(R.id.order_detail_product_item_count);

        // 中划线
        marketPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Same ratio as the other adapters; for example, a 720 px screen gives a 135 by 112 image.
        int itemWidth = ScreenUtils.getScreenWidth(context) * 120 / 640;
        int itemHeight = itemWidth * 100 / 120;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        image.setLayoutParams(lp);
        UiUtil.loadImage(context, item.getGoodImg() + "", image);

        name.setText(item.getGoodsName());
        price.setText("¥" + item.getAppPrice());
        marketPrice.setText("¥" + item.getMarketPrice());
        // The quantity is shown after an "x" prefix, for example "x2".
        count.setText("x" + item.getTotal());

        if (hideMarketPrice) {
            marketPrice.setVisibility(View.GONE);
        }

        return itemView;
    }
}
