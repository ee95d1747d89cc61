/*
 * Looks up each widget of an order list row by its resource id and stores it in the matching field
 * of OrderToCListAdapter.ViewHolder, then clears those fields again on request. ButterKnife drives
 * it: the ViewHolder constructor calls ButterKnife.bind, which reaches bind here with a Finder and
 * the inflated row view as source. Every lookup is required, so the row layout must contain all 23
 * ids, and each view found is cast to the field's declared widget type. The adapter reads these
 * fields in bindViewHolder and updateOperationButton, so a renamed id has to change here, in the
 * @Bind annotations and in the layout together.
 */
package com.jaldario.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

/**
 * Generic over T so the same binder serves ViewHolder or any subclass of it; it writes the
 * holder's package-visible fields directly, which only works because it sits in the same package
 * as the adapter.
 */
public class OrderToCListAdapter$ViewHolder$$ViewBinder<T extends OrderToCListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Pairs findRequiredView with castView for each field in turn: the quoted field description is
   * the text the finder puts in its error when the id is absent or the view has another type, so a
   * layout mismatch fails when the row is created rather than later on a null field. The one local
   * view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_name, "field 'merchantName'");
    target.merchantName = (TextView) finder.castView(view, R.id.merchant_name, "field 'merchantName'");
    view = finder.findRequiredView(source, R.id.order_type_name, "field 'orderTypeName'");
    target.orderTypeName = (TextView) finder.castView(view, R.id.order_type_name, "field 'orderTypeName'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_goods_rbt, "field 'shoppingCartItemChildGoodsRbt'");
    target.shoppingCartItemChildGoodsRbt = (RadioButton) finder.castView(view, R.id.shopping_cart_item_child_goods_rbt, "field 'shoppingCartItemChildGoodsRbt'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_goods_rbt_layout, "field 'shoppingCartItemChildGoodsRbtLayout'");
    target.shoppingCartItemChildGoodsRbtLayout = (LinearLayout) finder.castView(view, R.id.shopping_cart_item_child_goods_rbt_layout, "field 'shoppingCartItemChildGoodsRbtLayout'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_img, "field 'shoppingCartItemChildImg'");
    target.shoppingCartItemChildImg = (ImageView) finder.castView(view, R.id.shopping_cart_item_child_img, "field 'shoppingCartItemChildImg'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_name, "field 'shoppingCartItemChildName'");
    target.shoppingCartItemChildName = (TextView) finder.castView(view, R.id.shopping_cart_item_child_name, "field 'shoppingCartItemChildName'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_miaoshu, "field 'shoppingCartItemChildMiaoshu'");
    target.shoppingCartItemChildMiaoshu = (TextView) finder.castView(view, R.id.shopping_cart_item_child_miaoshu, "field 'shoppingCartItemChildMiaoshu'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_zengsong, "field 'shoppingCartItemChildZengsong'");
    target.shoppingCartItemChildZengsong = (TextView) finder.castView(view, R.id.shopping_cart_item_child_zengsong, "field 'shoppingCartItemChildZengsong'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_price, "field 'shoppingCartItemChildPrice'");
    target.shoppingCartItemChildPrice = (TextView) finder.castView(view, R.id.shopping_cart_item_child_price, "field 'shoppingCartItemChildPrice'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_jifen, "field 'shoppingCartItemChildJifen'");
    target.shoppingCartItemChildJifen = (TextView) finder.castView(view, R.id.shopping_cart_item_child_jifen, "field 'shoppingCartItemChildJifen'");
    view = finder.findRequiredView(source, R.id.sub_goods, "field 'subGoods'");
    target.subGoods = (ImageView) finder.castView(view, R.id.sub_goods, "field 'subGoods'");
    view = finder.findRequiredView(source, R.id.goods_number_tv, "field 'goodsNumberTv'");
    target.goodsNumberTv = (TextView) finder.castView(view, R.id.goods_number_tv, "field 'goodsNumberTv'");
    view = finder.findRequiredView(source, R.id.add_goods, "field 'addGoods'");
    target.addGoods = (ImageView) finder.castView(view, R.id.add_goods, "field 'addGoods'");
    view = finder.findRequiredView(source, R.id.shoppong_card_item_child_layout, "field 'shoppongCardItemChildLayout'");
    target.shoppongCardItemChildLayout = (LinearLayout) finder.castView(view, R.id.shoppong_card_item_child_layout, "field 'shoppongCardItemChildLayout'");
    // The field is named line but bound to R.id.line2, and it needs no cast because the field's
    // type is plain View.
    view = finder.findRequiredView(source, R.id.line2, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = (LinearLayout) finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.nearby_commodity_other_product_tv, "field 'nearbyCommodityOtherProductTv'");
    target.nearbyCommodityOtherProductTv = (TextView) finder.castView(view, R.id.nearby_commodity_other_product_tv, "field 'nearbyCommodityOtherProductTv'");
    view = finder.findRequiredView(source, R.id.nearby_commodity_other_product_img, "field 'nearbyCommodityOtherProductImg'");
    target.nearbyCommodityOtherProductImg = (ImageView) finder.castView(view, R.id.nearby_commodity_other_product_img, "field 'nearbyCommodityOtherProductImg'");
    view = finder.findRequiredView(source, R.id.has_more, "field 'hasMore'");
    target.hasMore = (LinearLayout) finder.castView(view, R.id.has_more, "field 'hasMore'");
    view = finder.findRequiredView(source, R.id.delivery_list_item_btn, "field 'deliveryListItemBtn'");
    target.deliveryListItemBtn = (TextView) finder.castView(view, R.id.delivery_list_item_btn, "field 'deliveryListItemBtn'");
    // Field and description keep the underscore name order_detail_statetv exactly as ViewHolder
    // declares it; the two must match.
    view = finder.findRequiredView(source, R.id.order_detail_statetv, "field 'order_detail_statetv'");
    target.order_detail_statetv = (TextView) finder.castView(view, R.id.order_detail_statetv, "field 'order_detail_statetv'");
    view = finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
    target.btnLayout = (LinearLayout) finder.castView(view, R.id.btn_layout, "field 'btnLayout'");
    view = finder.findRequiredView(source, R.id.first, "field 'first'");
    target.first = (LinearLayout) finder.castView(view, R.id.first, "field 'first'");
  }

  /**
   * Sets each of the 23 fields that bind filled back to null, in the same order, so the holder
   * stops referencing the row's views; any code reading these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.merchantName = null;
    target.orderTypeName = null;
    target.shoppingCartItemChildGoodsRbt = null;
    target.shoppingCartItemChildGoodsRbtLayout = null;
    target.shoppingCartItemChildImg = null;
    target.shoppingCartItemChildName = null;
    target.shoppingCartItemChildMiaoshu = null;
    target.shoppingCartItemChildZengsong = null;
    target.shoppingCartItemChildPrice = null;
    target.shoppingCartItemChildJifen = null;
    target.subGoods = null;
    target.goodsNumberTv = null;
    target.addGoods = null;
    target.shoppongCardItemChildLayout = null;
    target.line = null;
    target.moreLayout = null;
    target.nearbyCommodityOtherProductTv = null;
    target.nearbyCommodityOtherProductImg = null;
    target.hasMore = null;
    target.deliveryListItemBtn = null;
    target.order_detail_statetv = null;
    target.btnLayout = null;
    target.first = null;
  }
}
