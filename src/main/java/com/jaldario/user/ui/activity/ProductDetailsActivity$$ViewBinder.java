/*
 * Wires ProductDetailsActivity to its layout for ButterKnife. bind looks up each view by resource
 * id in source through the Finder, casts it to the field's declared type and stores it on target.
 * For the clickable ids it also installs a listener that forwards to target.onClick. Lookups run
 * in declaration order and each one is required, so the first id missing from the tree throws and
 * leaves every later field unset. unbind reverses this for the fields only, setting each back to
 * null.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

/**
 * Typed on T extends ProductDetailsActivity, so the same binder also works for subclasses, whose
 * inherited package-visible fields it assigns directly.
 */
public class ProductDetailsActivity$$ViewBinder<T extends ProductDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each findRequiredView it holds the view that the
    // following castView and setOnClickListener act on.
    View view;
    // The last argument is only text for the error raised when the id is absent; it names the
    // field so a failure points at the binding involved.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    // castView casts to the field's declared type, so a layout view of another class fails here at
    // bind time rather than later when the field is used.
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.product_details_img, "field 'mProductDetailsImg'");
    target.mProductDetailsImg = finder.castView(view, R.id.product_details_img, "field 'mProductDetailsImg'");
    view = finder.findRequiredView(source, R.id.product_details_name, "field 'mProductDetailsName'");
    target.mProductDetailsName = finder.castView(view, R.id.product_details_name, "field 'mProductDetailsName'");
    view = finder.findRequiredView(source, R.id.product_details_sales, "field 'mProductDetailsSales'");
    target.mProductDetailsSales = finder.castView(view, R.id.product_details_sales, "field 'mProductDetailsSales'");
    view = finder.findRequiredView(source, R.id.product_details_price, "field 'mProductDetailsPrice'");
    target.mProductDetailsPrice = finder.castView(view, R.id.product_details_price, "field 'mProductDetailsPrice'");
    view = finder.findRequiredView(source, R.id.product_details_unit, "field 'mProductDetailsUnit'");
    target.mProductDetailsUnit = finder.castView(view, R.id.product_details_unit, "field 'mProductDetailsUnit'");
    // The description names both the field and the click handler because this single view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.product_details_sub, "field 'mProductDetailsSub' and method 'onClick'");
    target.mProductDetailsSub = finder.castView(view, R.id.product_details_sub, "field 'mProductDetailsSub'");
    // The listener goes on the found view, which is the same object just stored in the field.
    // DebouncingOnClickListener drops a click that arrives before the previous one's main-thread
    // pass has finished, so rapid taps on a control reach onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // Every listener calls the same target.onClick, which tells the controls apart by the id
          // of clickedView.
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.product_details_number, "field 'mProductDetailsNumber'");
    target.mProductDetailsNumber = finder.castView(view, R.id.product_details_number, "field 'mProductDetailsNumber'");
    // Add and sub both feed onClick, where they raise or lower the cart quantity for this product.
    view = finder.findRequiredView(source, R.id.product_details_add, "field 'mProductDetailsAdd' and method 'onClick'");
    target.mProductDetailsAdd = finder.castView(view, R.id.product_details_add, "field 'mProductDetailsAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.product_details_commodity_describe, "field 'mProductDetailsCommodityDescribe'");
    target.mProductDetailsCommodityDescribe = finder.castView(view, R.id.product_details_commodity_describe, "field 'mProductDetailsCommodityDescribe'");
    // The four comment filter tabs are bound as identical blocks. Adding a tab means a field, a
    // lookup and a listener here, plus a case in onClick.
    view = finder.findRequiredView(source, R.id.product_details_quanbu, "field 'mProductDetailsQuanbu' and method 'onClick'");
    target.mProductDetailsQuanbu = finder.castView(view, R.id.product_details_quanbu, "field 'mProductDetailsQuanbu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.product_details_haopin, "field 'mProductDetailsHaopin' and method 'onClick'");
    target.mProductDetailsHaopin = finder.castView(view, R.id.product_details_haopin, "field 'mProductDetailsHaopin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.product_details_zhongpin, "field 'mProductDetailsZhongpin' and method 'onClick'");
    target.mProductDetailsZhongpin = finder.castView(view, R.id.product_details_zhongpin, "field 'mProductDetailsZhongpin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.product_details_chapin, "field 'mProductDetailsChapin' and method 'onClick'");
    target.mProductDetailsChapin = finder.castView(view, R.id.product_details_chapin, "field 'mProductDetailsChapin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.shopping_cart_img, "field 'mShoppingCartImg'");
    target.mShoppingCartImg = finder.castView(view, R.id.shopping_cart_img, "field 'mShoppingCartImg'");
    view = finder.findRequiredView(source, R.id.buy_statue_btn, "field 'mBuyStatueBtn' and method 'onClick'");
    target.mBuyStatueBtn = finder.castView(view, R.id.buy_statue_btn, "field 'mBuyStatueBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // The merchant info views from here on get fields only; the activity sets their text when the
    // product response arrives.
    view = finder.findRequiredView(source, R.id.merchant_name_tv, "field 'merchantNameTv'");
    target.merchantNameTv = finder.castView(view, R.id.merchant_name_tv, "field 'merchantNameTv'");
    view = finder.findRequiredView(source, R.id.merchant_business_hours_tv, "field 'merchantBusinessHoursTv'");
    target.merchantBusinessHoursTv = finder.castView(view, R.id.merchant_business_hours_tv, "field 'merchantBusinessHoursTv'");
    view = finder.findRequiredView(source, R.id.merchant_address_tv, "field 'merchantAddressTv'");
    target.merchantAddressTv = finder.castView(view, R.id.merchant_address_tv, "field 'merchantAddressTv'");
    view = finder.findRequiredView(source, R.id.call_phone_img, "field 'callPhoneImg'");
    target.callPhoneImg = finder.castView(view, R.id.call_phone_img, "field 'callPhoneImg'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.merchant_goods_inventory_tv, "field 'merchantGoodsInventoryTv'");
    target.merchantGoodsInventoryTv = finder.castView(view, R.id.merchant_goods_inventory_tv, "field 'merchantGoodsInventoryTv'");
    view = finder.findRequiredView(source, R.id.item_all_price, "field 'itemAllPrice'");
    target.itemAllPrice = finder.castView(view, R.id.item_all_price, "field 'itemAllPrice'");
    view = finder.findRequiredView(source, R.id.enpty_layout, "field 'enptyLayout'");
    target.enptyLayout = finder.castView(view, R.id.enpty_layout, "field 'enptyLayout'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.yixiajia, "field 'yixiajia'");
    target.yixiajia = finder.castView(view, R.id.yixiajia, "field 'yixiajia'");
    view = finder.findRequiredView(source, R.id.qisong_layout, "field 'qisongLayout'");
    target.qisongLayout = finder.castView(view, R.id.qisong_layout, "field 'qisongLayout'");
    view = finder.findRequiredView(source, R.id.item_peisong_price, "field 'itemPeisongPrice'");
    target.itemPeisongPrice = finder.castView(view, R.id.item_peisong_price, "field 'itemPeisongPrice'");
    view = finder.findRequiredView(source, R.id.peisong_layout, "field 'peisongLayout'");
    target.peisongLayout = finder.castView(view, R.id.peisong_layout, "field 'peisongLayout'");
    view = finder.findRequiredView(source, R.id.enpty_img, "field 'enptyImg'");
    target.enptyImg = finder.castView(view, R.id.enpty_img, "field 'enptyImg'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.name_jifen, "field 'nameJifen'");
    target.nameJifen = finder.castView(view, R.id.name_jifen, "field 'nameJifen'");
    // This id has no field in the activity, only a click handler, so the view is looked up just to
    // attach the listener and is not stored; unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bottom_shopcart_showpop, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds its views. The
   * listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mProductDetailsImg = null;
    target.mProductDetailsName = null;
    target.mProductDetailsSales = null;
    target.mProductDetailsPrice = null;
    target.mProductDetailsUnit = null;
    target.mProductDetailsSub = null;
    target.mProductDetailsNumber = null;
    target.mProductDetailsAdd = null;
    target.mProductDetailsCommodityDescribe = null;
    target.mProductDetailsQuanbu = null;
    target.mProductDetailsHaopin = null;
    target.mProductDetailsZhongpin = null;
    target.mProductDetailsChapin = null;
    target.mShoppingCartImg = null;
    target.mBuyStatueBtn = null;
    target.merchantNameTv = null;
    target.merchantBusinessHoursTv = null;
    target.merchantAddressTv = null;
    target.callPhoneImg = null;
    target.convenientBanner = null;
    target.merchantGoodsInventoryTv = null;
    target.itemAllPrice = null;
    target.enptyLayout = null;
    target.emptyTv = null;
    target.yixiajia = null;
    target.qisongLayout = null;
    target.itemPeisongPrice = null;
    target.peisongLayout = null;
    target.enptyImg = null;
    target.mLoadMoreListViewContainer = null;
    target.nameJifen = null;
  }
}
