/*
 * Binds each widget of a goods row to the matching field of a MerchantAllGoodsAdapter.ViewHolder,
 * and clears those fields again. bind looks up each view by id inside source through the Finder
 * and casts it to the field's declared type. unbind sets the same nine fields back to null, so the
 * holder stops referencing the row's views.
 */
package com.jaldario.user.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class MerchantAllGoodsAdapter$ViewHolder$$ViewBinder<T extends com.jaldario.user.adapter.MerchantAllGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted field description is passed to the Finder so that a missing view or a failed cast
   * can name the field. findRequiredView fails rather than returning null, so a layout without one
   * of these ids stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_goods_img, "field 'mMerchantGoodsImg'");
    target.mMerchantGoodsImg = finder.castView(view, R.id.merchant_goods_img, "field 'mMerchantGoodsImg'");
    view = finder.findRequiredView(source, R.id.merchant_goods_name_tv, "field 'mMerchantGoodsNameTv'");
    target.mMerchantGoodsNameTv = finder.castView(view, R.id.merchant_goods_name_tv, "field 'mMerchantGoodsNameTv'");
    view = finder.findRequiredView(source, R.id.merchant_goods_sales_tv, "field 'mMerchantGoodsSalesTv'");
    target.mMerchantGoodsSalesTv = finder.castView(view, R.id.merchant_goods_sales_tv, "field 'mMerchantGoodsSalesTv'");
    view = finder.findRequiredView(source, R.id.merchant_goods_inventory_tv, "field 'mMerchantGoodsInventoryTv'");
    target.mMerchantGoodsInventoryTv = finder.castView(view, R.id.merchant_goods_inventory_tv, "field 'mMerchantGoodsInventoryTv'");
    view = finder.findRequiredView(source, R.id.merchant_goods_prices_tv, "field 'mMerchantGoodsPricesTv'");
    target.mMerchantGoodsPricesTv = finder.castView(view, R.id.merchant_goods_prices_tv, "field 'mMerchantGoodsPricesTv'");
    view = finder.findRequiredView(source, R.id.sub_goods, "field 'mSubGoods'");
    target.mSubGoods = finder.castView(view, R.id.sub_goods, "field 'mSubGoods'");
    view = finder.findRequiredView(source, R.id.goods_number_tv, "field 'mGoodsNumberTv'");
    target.mGoodsNumberTv = finder.castView(view, R.id.goods_number_tv, "field 'mGoodsNumberTv'");
    view = finder.findRequiredView(source, R.id.add_goods, "field 'mAddGoods'");
    target.mAddGoods = finder.castView(view, R.id.add_goods, "field 'mAddGoods'");
    view = finder.findRequiredView(source, R.id.name_jifen, "field 'nameJifen'");
    target.nameJifen = finder.castView(view, R.id.name_jifen, "field 'nameJifen'");
  }

  /**
   * This must clear exactly the fields that bind sets. A field added to bind needs a matching null
   * assignment here.
   */
  @Override public void unbind(T target) {
    target.mMerchantGoodsImg = null;
    target.mMerchantGoodsNameTv = null;
    target.mMerchantGoodsSalesTv = null;
    target.mMerchantGoodsInventoryTv = null;
    target.mMerchantGoodsPricesTv = null;
    target.mSubGoods = null;
    target.mGoodsNumberTv = null;
    target.mAddGoods = null;
    target.nameJifen = null;
  }
}
