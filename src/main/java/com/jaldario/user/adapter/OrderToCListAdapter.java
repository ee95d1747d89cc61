/*
 * Feeds a list of orders: each row shows the seller, a status label or completion time, the first
 * goods item, a collapsible block holding the remaining goods, and one action button whose text
 * and style depend on the order status. getView inflates a row once, keeps its ViewHolder in the
 * view's tag and calls bindViewHolder, which fills the row, calls updateOperationButton and, for
 * orders with several goods, addExtraGoods. Each order's expanded state lives on the entity
 * itself, so toggling it and calling notifyDataSetChanged redraws the row. Button taps go to
 * whichever of the fragment or activity has been set, identified by list position.
 */
package com.jaldario.user.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.ToCOrderListEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.activity.ShoppingMallOrderListActivity;
import com.jaldario.user.ui.fragment.OrderFragment;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单列表adapter
 */
@SuppressWarnings("deprecation")
public class OrderToCListAdapter extends BaseAdapter {
    /**
     * Receivers of action button taps; either, both or neither may be set, and the button listener
     * calls each one that is not null.
     */
    private OrderFragment fragment;
    private ShoppingMallOrderListActivity activity;
    /**
     * Used for inflation, resources, screen width and image loading.
     */
    private Context context;
    /**
     * The list is held by reference, not copied: clear, addAll and remove change the caller's list
     * too, and none of them calls notifyDataSetChanged, so the list shows the change only once
     * that is called.
     */
    private ArrayList<ToCOrderListEntity> entities;
    private int selectedIndex = 0; // 选中的列表项索引

    public OrderToCListAdapter(Context context, ArrayList<ToCOrderListEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public void setFragment(OrderFragment fragment) {
        this.fragment = fragment;
    }

    public void setActivity(ShoppingMallOrderListActivity activity) {
        this.activity = activity;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void clear() {
        if (entities != null) {
            entities.clear();
        }
    }

    public void addAll(ArrayList<ToCOrderListEntity> entities) {
        if (entities != null) {
            this.entities.addAll(entities);
        }
    }

    /**
     * An index at or past the end is ignored; a negative index is not checked and reaches
     * ArrayList.remove, which throws.
     */
    public void remove(int position) {
        if (entities != null) {
            if (position < entities.size()) {
                entities.remove(position);
            }
        }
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
        // The row id is the position itself, so an order's id shifts when orders before it are
        // removed or inserted.
        return position;
    }

    /**
     * A recycled row is reused when the list offers one; the ViewHolder kept in its tag spares the
     * view lookups, and bindViewHolder then rewrites the row's contents for the new position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it, since the list attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_adapter_toc_order_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return convertView;
    }

    /**
     * 更新View
     *
     * @param holder   - ViewHolder
     * @param position - 条目位置
     */
    public void bindViewHolder(final ViewHolder holder, final int position) {
        // Text and visibility are set on every call because the row may be recycled from another
        // order; anything left unset would keep that order's data.
        final ToCOrderListEntity entity = entities.get(position);
        // A finished order (status 2) with a recorded completion time shows that time in place of
        // the status name; Date reads the value as milliseconds since the epoch, and a zero time
        // falls back to the status name.
        if (entity.getOrderStatus() == 2 && entity.getCompletionTime() != 0) {
            Date date = new Date(entity.getCompletionTime());
            String datetime = AppConfig.dateFormat.format(date);
            holder.orderTypeName.setText(datetime);
        } else {
            List<DictEntity> ddd = MyApplication.dictCache.get("orderStatus");
            for (DictEntity i : ddd) {
                if (i.getDictId().equals("orderStatus." + entity.getOrderStatus())) {
                    String s = i.getDictName();
                }
            }
            // Otherwise the label is the status name carried on the entity.
            holder.orderTypeName.setText(entity.getOrderStatusName());
        }
        holder.merchantName.setText(entity.getSellerName());
        // The radio-button area is hidden here and in addExtraGoods, so order rows never offer
        // selection.
        holder.shoppingCartItemChildGoodsRbtLayout.setVisibility(View.GONE);
        holder.shoppongCardItemChildLayout.setBackgroundColor(context.getResources().getColor(R.color.check_pay_item_bg));
        // Only the first goods item fills the fixed part of the row; an order with no goods hides
        // that block through first.
        if (entity.getShopInfoList().size() > 0) {
            holder.first.setVisibility(View.VISIBLE);
            holder.shoppingCartItemChildName.setText(entity.getShopInfoList().get(0).getGoodsName());
            // The launcher icon is set before loadImage so a recycled row does not keep showing
            // the previous order's picture.
            holder.shoppingCartItemChildImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
            // Square thumbnail 24% of the screen width, truncated to int: a 1080 px wide screen
            // gives 259.2, so 259 px.
            int h = (int) (ScreenUtils.getScreenWidth(context) * 0.24);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h, h);
            holder.shoppingCartItemChildImg.setLayoutParams(params);
            // Prefixing an empty string turns a null image value into the text "null" instead of
            // passing null.
            UiUtil.loadImage(context,
                    "" + entity.getShopInfoList().get(0).getGoodImg(),
                    holder.shoppingCartItemChildImg);
            holder.shoppingCartItemChildPrice.setText(StringFormatUtil.formatMoney(entity.getShopInfoList().get(0).getAppPrice()));
            // The second entry of the payScale dictionary supplies the scale that multiplyToMoney
            // combines with the price for the points figure; this line needs the cache to hold
            // that key with at least two entries.
            String payScale = MyApplication.dictCache.get("payScale").get(1).getDictValue();
            holder.shoppingCartItemChildJifen.setText(StringFormatUtil.multiplyToMoney(entity.getShopInfoList().get(0).getAppPrice(), payScale));
            holder.shoppingCartItemChildMiaoshu.setText(entity.getShopInfoList().get(0).getAttrConcat());
            // Quantity shows as x followed by the total, e.g. x3.
            holder.goodsNumberTv.setText("x" + entity.getShopInfoList().get(0).getTotal());
            if (TextUtils.isEmpty(entity.getShopInfoList().get(0).getScore() + "")) {
                holder.shoppingCartItemChildZengsong.setText("赠 0 积分");
            } else {
                holder.shoppingCartItemChildZengsong.setText("赠 " + StringFormatUtil.formatMoney(String.valueOf(entity.getShopInfoList().get(0).getScore())) + " 积分");
            }
        } else {
            holder.first.setVisibility(View.GONE);
        }
        holder.moreLayout.setVisibility(View.GONE);
        // Touches only the action button and its layout, so its place among these steps does not
        // affect the goods blocks.
        updateOperationButton(holder, entity, position);
        // With two or more goods the expand toggle appears; with one or none the toggle stays
        // hidden.
        if (entity.getShopInfoList().size() > 1) {
            // Extra goods rows are built when the row view last built them for another entity.
            // The view's tag holds that entity, so later binds of it skip removeAllViews and inflation.
            if (holder.moreLayout.getTag() != entity) {
                holder.moreLayout.removeAllViews();
                addExtraGoods(holder.moreLayout, entity.getShopInfoList());
                holder.moreLayout.setTag(entity);
                entity.setCanLoadMore(true);
            }
            holder.hasMore.setVisibility(View.VISIBLE);
            if (entity.isShowMore()) {
                holder.moreLayout.setVisibility(View.VISIBLE);
            } else {
                holder.moreLayout.setVisibility(View.GONE);
            }
        } else {
            holder.hasMore.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so a recycled row toggles the order it now shows;
        // flipping showMore on the entity and notifying makes the list rebind, and the block at
        // the end of this method then expands or collapses the row.
        holder.hasMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.setShowMore(!entity.isShowMore());
                notifyDataSetChanged();
            }
        });
        // position is captured at bind time, so the handlers get the index this row had when it
        // was last bound.
        holder.deliveryListItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    fragment.handleOrderAction(position);
                }
                if (activity != null) {
                    activity.handleOrderAction(position);
                }
            }
        });
        // The final visibility of moreLayout is decided here from showMore, together with the
        // divider, the toggle text and the arrow icon.
        if (entity.isShowMore()) {
            holder.line.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.nearbyCommodityOtherProductTv.setText(context.getString(R.string.order_product_more_up));
            holder.nearbyCommodityOtherProductImg.setImageDrawable(context.getResources().getDrawable(R.drawable.more_));
        } else {
            holder.line.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
            // The collapsed label is filled with the number of hidden goods, size minus one: an
            // order of 3 goods gives "2".
            String product_more = String.format(context.getString(R.string.order_product_more), (entity.getShopInfoList().size() - 1) + "");
            holder.nearbyCommodityOtherProductTv.setText(product_more);
            holder.nearbyCommodityOtherProductImg.setImageDrawable(context.getResources().getDrawable(R.drawable.more_2));
        }
    }

    /**
     * 根据状态更新操作按钮
     *
     * @param holder
     * @param entity
     * @param position
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateOperationButton(ViewHolder holder, ToCOrderListEntity entity, int position) {
        // Picks text, text color and background for the action button from the order status.
        // Statuses 3 and 4 show delete; 7 review; 8 and 9 return and refund details; 19 a
        // coupon-code view when tpType is 1, otherwise confirm receipt; 20 pay now in its own
        // colors. Statuses 10, 11 and 14 to 18 set the delete text but keep the button hidden, and
        // any other status hides it with empty text. The defaults below are restored on each call
        // so a recycled row does not keep the previous order's style.
        String btnText = "";
        boolean isVisible = false; // 用于设置按钮的可见性
        int tColor = R.color.text_color_grade3;
        int bgId = R.drawable.selector_order_delete_button_click;
        switch (entity.getOrderStatus()) {
            case 3:
                btnText = "删除订单";
                isVisible = true;
                break;
            case 4:
                btnText = "删除订单";
                isVisible = true;
                break;
            case 19:
                if (entity.getTpType() == 1) {
                    btnText = "查看券码";
                } else {
                    btnText = "确认收货";
                }
                tColor = R.color.colorAccent;
                bgId = R.drawable.selector_tv_order_detail;
                isVisible = true;
                break;
            case 14:
            case 15:
            case 11:
            case 16:
            case 17:
            case 18:
                btnText = "删除订单";
                break;
            case 8:
                btnText = "退货详情";
                isVisible = true;
                break;
            case 9:
                btnText = "退款详情";
                isVisible = true;
                break;
            case 10:
                btnText = "删除订单";
                break;
            case 20:
                btnText = "立即支付";
                bgId = R.drawable.selector_order_pay_button_click;
                tColor = R.color.white;
                isVisible = true;
                break;
            case 7:
                btnText = "去评价";
                tColor = R.color.colorAccent;
                bgId = R.drawable.selector_tv_order_detail;
                isVisible = true;
                break;
            default:
                tColor = R.color.colorAccent;
                bgId = R.drawable.selector_tv_order_detail;
                isVisible = false;
        }
        // setBackground is available from API level 16, which is what the JELLY_BEAN target
        // annotation on this method declares.
        holder.deliveryListItemBtn.setBackground(context.getResources().getDrawable(bgId));
        holder.deliveryListItemBtn.setTextColor(context.getResources().getColor(tColor));
        holder.deliveryListItemBtn.setText(btnText);
        // The button and its layout share visibility, so a hidden button leaves no empty button
        // bar behind.
        if (isVisible) {
            holder.deliveryListItemBtn.setVisibility(View.VISIBLE);// 设置组件可见性
            holder.btnLayout.setVisibility(View.VISIBLE); // 设置组件可见性
        } else {
            holder.deliveryListItemBtn.setVisibility(View.GONE); // 设置组件可见性
            holder.btnLayout.setVisibility(View.GONE); // 设置组件可见性
        }
    }

    /**
     * 将额外的商品追加到"更多"中
     *
     * @param moreLayout
     * @param entities
     */
    private void addExtraGoods(LinearLayout moreLayout, List<ToCOrderListEntity.ShopInfoListBean> entities) {
        // Builds one goods row for each item after the first, inflated from a separate child
        // layout and appended to moreLayout in list order; a null list or fewer than two items
        // adds nothing. The caller clears moreLayout first, since each call only appends.
        if (entities != null && entities.size() > 1) {
            // Same 24% square as the first item's thumbnail; one LayoutParams instance is shared
            // by all thumbnails built in this call.
            int h = (int) (ScreenUtils.getScreenWidth(context) * 0.24);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h, h);
            for (int i = 1; i < entities.size(); i++) {
                // Inflated with a null parent, so the child root's own layout attributes are not
                // applied, and addView gives it the container's default params.
                View contentView = LayoutInflater.from(context).inflate(R.layout.adapter_shopping_card_item_child, null);
                LinearLayout shoppongCardItemChildLayout = (LinearLayout) ViewDateUtil.findView(contentView, R.id.shoppong_card_item_child_layout);
                View line2 = ViewDateUtil.findView(contentView, R.id.line2);
                LinearLayout shoppingCartItemChildGoodsRbtLayout = (LinearLayout) ViewDateUtil.findView(contentView, R.id.shopping_cart_item_child_goods_rbt_layout);
                TextView shoppingCartItemChildName = (TextView) ViewDateUtil.findView(contentView, R.id.shopping_cart_item_child_name);
                ImageView shoppingCartItemChildImg = (ImageView) ViewDateUtil.findView(contentView, R.id.shopping_cart_item_child_img);
                TextView shoppingCartItemChildPrice = (TextView) ViewDateUtil.findView(contentView, R.id.shopping_cart_item_child_price);
                TextView shoppingCartItemChildjifen = (TextView) ViewDateUtil.findView(contentView, R.id.shopping_cart_item_child_jifen);
                TextView shoppingCartItemChildMiaoshu = (TextView) ViewDateUtil.findView(contentView, R.id.shopping_cart_item_child_miaoshu);
                TextView goodsNumberTv = (TextView) ViewDateUtil.findView(contentView, R.id.goods_number_tv);
                TextView shoppingCartItemChildZengsong = (TextView) ViewDateUtil.findView(contentView, R.id.shopping_cart_item_child_zengsong);
                shoppingCartItemChildGoodsRbtLayout.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                shoppongCardItemChildLayout.setBackgroundColor(context.getResources().getColor(R.color.check_pay_item_bg));
                shoppingCartItemChildName.setText(entities.get(i).getGoodsName());
                shoppingCartItemChildImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
                shoppingCartItemChildImg.setLayoutParams(params);
                UiUtil.loadImage(context,
                        "" + entities.get(i).getGoodImg(),
                        shoppingCartItemChildImg);
                shoppingCartItemChildPrice.setText(StringFormatUtil.formatMoney(entities.get(i).getAppPrice()));
                // The points figure is set only when the cache holds payScale; otherwise the view
                // keeps whatever the child layout defines.
                if (MyApplication.dictCache != null && MyApplication.dictCache.containsKey("payScale")) {
                    String payScale = MyApplication.dictCache.get("payScale").get(1).getDictValue();
                    shoppingCartItemChildjifen.setText(StringFormatUtil.multiplyToMoney(entities.get(i).getAppPrice(), payScale));
                }
                shoppingCartItemChildMiaoshu.setText(entities.get(i).getAttrConcat());
                goodsNumberTv.setText("x" + entities.get(i).getTotal());
                if (TextUtils.isEmpty(entities.get(i).getScore() + "")) {
                    shoppingCartItemChildZengsong.setText("赠 0 积分");
                } else {
                    shoppingCartItemChildZengsong.setText("赠 " + StringFormatUtil.formatMoney(String.valueOf(entities.get(i).getScore())) + " 积分");
                }
                moreLayout.addView(contentView);
            }
        }
    }

    static class ViewHolder {
        @Bind(R.id.merchant_name)
        TextView merchantName; // 商家名称
        @Bind(R.id.order_type_name)
        TextView orderTypeName; // 订单状态名称
        @Bind(R.id.shopping_cart_item_child_goods_rbt)
        RadioButton shoppingCartItemChildGoodsRbt; // 已选中按钮
        @Bind(R.id.shopping_cart_item_child_goods_rbt_layout)
        LinearLayout shoppingCartItemChildGoodsRbtLayout; // 已选中按钮布局
        @Bind(R.id.shopping_cart_item_child_img)
        ImageView shoppingCartItemChildImg; // 商品图片
        @Bind(R.id.shopping_cart_item_child_name)
        TextView shoppingCartItemChildName;// 名称
        @Bind(R.id.shopping_cart_item_child_miaoshu)
        TextView shoppingCartItemChildMiaoshu; // 商品描述
        @Bind(R.id.shopping_cart_item_child_zengsong)
        TextView shoppingCartItemChildZengsong; // 赠送
        @Bind(R.id.shopping_cart_item_child_price)
        TextView shoppingCartItemChildPrice; // 价格
        @Bind(R.id.shopping_cart_item_child_jifen)
        TextView shoppingCartItemChildJifen; // 积分
        @Bind(R.id.sub_goods)
        ImageView subGoods; // 减少商品
        @Bind(R.id.goods_number_tv)
        TextView goodsNumberTv; // 商品数量
        @Bind(R.id.add_goods)
        ImageView addGoods; // 添加商品
        @Bind(R.id.shoppong_card_item_child_layout)
        LinearLayout shoppongCardItemChildLayout; // 布局
        /**
         * Bound to id line2, the divider that bindViewHolder shows only while the extra goods are
         * expanded.
         */
        @Bind(R.id.line2)
        View line;
        /**
         * Container for the extra goods rows; its tag holds the entity whose rows it currently
         * contains.
         */
        @Bind(R.id.more_layout)
        LinearLayout moreLayout;
        @Bind(R.id.nearby_commodity_other_product_tv)
        TextView nearbyCommodityOtherProductTv;
        @Bind(R.id.nearby_commodity_other_product_img)
        ImageView nearbyCommodityOtherProductImg;
        /**
         * Expand and collapse toggle, visible only when the order has more than one goods item.
         */
        @Bind(R.id.has_more)
        LinearLayout hasMore;
        @Bind(R.id.delivery_list_item_btn)
        TextView deliveryListItemBtn; // 操作按钮
        @Bind(R.id.order_detail_statetv)
        TextView order_detail_statetv; //商品状态
        @Bind(R.id.btn_layout)
        LinearLayout btnLayout; // 操作按钮布局
        /**
         * Wraps the first goods item; hidden when the order has no goods.
         */
        @Bind(R.id.first)
        LinearLayout first;


        /**
         * Must be given the inflated row view, which has to contain every bound id.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
