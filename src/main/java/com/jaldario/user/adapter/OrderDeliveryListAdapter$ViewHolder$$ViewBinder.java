/*
 * Binds and releases the views of one OrderDeliveryListAdapter row holder. bind looks up each
 * holder field by its layout id inside the source view through ButterKnife's Finder and casts it
 * to the field's declared type; unbind sets the same fields back to null. It is reached through
 * ButterKnife.bind in the holder's constructor, so every id must exist in the row layout.
 * findRequiredView fails on a missing id and names the quoted field in that failure. The field
 * list here has to match the holder's @Bind fields one for one.
 */
package com.jaldario.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class OrderDeliveryListAdapter$ViewHolder$$ViewBinder<T extends OrderDeliveryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs only when a new row is inflated, so all sixteen lookups happen once per row rather than
   * on each recycle. castView turns the found View into the field type, such as TextView for
   * ordertype or LinearLayout for moreLayout, so a layout view of another type fails here rather
   * than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ordertype = finder.castView((View) finder.findRequiredView(source, R.id.ordertype, "field 'ordertype'"), R.id.ordertype, "field 'ordertype'");
    target.orderNo = finder.castView((View) finder.findRequiredView(source, R.id.order_no, "field 'orderNo'"), R.id.order_no, "field 'orderNo'");
    target.merchantImg = finder.castView((View) finder.findRequiredView(source, R.id.merchant_img, "field 'merchantImg'"), R.id.merchant_img, "field 'merchantImg'");
    target.productNameTv = finder.castView((View) finder.findRequiredView(source, R.id.product_name_tv, "field 'productNameTv'"), R.id.product_name_tv, "field 'productNameTv'");
    target.productPricesTv = finder.castView((View) finder.findRequiredView(source, R.id.product_prices_tv, "field 'productPricesTv'"), R.id.product_prices_tv, "field 'productPricesTv'");
    // line is declared as a plain View, so it is assigned straight from findRequiredView with no
    // cast.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.moreLayout = finder.castView((View) finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'"), R.id.more_layout, "field 'moreLayout'");
    target.nearbyCommodityOtherProductTv = finder.castView((View) finder.findRequiredView(source, R.id.nearby_commodity_other_product_tv, "field 'nearbyCommodityOtherProductTv'"), R.id.nearby_commodity_other_product_tv, "field 'nearbyCommodityOtherProductTv'");
    target.nearbyCommodityOtherProductImg = finder.castView((View) finder.findRequiredView(source, R.id.nearby_commodity_other_product_img, "field 'nearbyCommodityOtherProductImg'"), R.id.nearby_commodity_other_product_img, "field 'nearbyCommodityOtherProductImg'");
    target.hasMore = finder.castView((View) finder.findRequiredView(source, R.id.has_more, "field 'hasMore'"), R.id.has_more, "field 'hasMore'");
    target.orderPricesTv = finder.castView((View) finder.findRequiredView(source, R.id.order_prices_tv, "field 'orderPricesTv'"), R.id.order_prices_tv, "field 'orderPricesTv'");
    target.orderStatueTv = finder.castView((View) finder.findRequiredView(source, R.id.order_statue_tv, "field 'orderStatueTv'"), R.id.order_statue_tv, "field 'orderStatueTv'");
    target.deliveryListItemBtn = finder.castView((View) finder.findRequiredView(source, R.id.delivery_list_item_btn, "field 'deliveryListItemBtn'"), R.id.delivery_list_item_btn, "field 'deliveryListItemBtn'");
    target.btnLayout = finder.castView((View) finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'"), R.id.btn_layout, "field 'btnLayout'");
    target.img = finder.castView((View) finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.orderName = finder.castView((View) finder.findRequiredView(source, R.id.order_name, "field 'orderName'"), R.id.order_name, "field 'orderName'");
  }

  /**
   * Clears all sixteen references so the holder no longer keeps the row's views reachable; any
   * bindRow on the holder after this would meet null fields.
   */
  @Override public void unbind(T target) {
    target.ordertype = null;
    target.orderNo = null;
    target.merchantImg = null;
    target.productNameTv = null;
    target.productPricesTv = null;
    target.line = null;
    target.moreLayout = null;
    target.nearbyCommodityOtherProductTv = null;
    target.nearbyCommodityOtherProductImg = null;
    target.hasMore = null;
    target.orderPricesTv = null;
    target.orderStatueTv = null;
    target.deliveryListItemBtn = null;
    target.btnLayout = null;
    target.img = null;
    target.orderName = null;
  }
}
