/*
 * Binds the views of SubmitOrderActivity to its fields and routes their clicks to it, using
 * ButterKnife. bind looks up each view by resource id in the source, casts it to the field's type
 * and stores it on the target. Six views also get a debouncing listener that passes the clicked
 * view to the target's single onClick, which tells them apart by id. unbind clears the same
 * fields. It must run only after bind, and nothing bound may be used after it.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class SubmitOrderActivity$$ViewBinder<T extends com.jaldario.user.ui.activity.SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a find followed by a cast. For a view that also needs a click, the listener is
   * attached to that view before the variable moves on to the next lookup. Each field must be
   * reachable from this package for the plain assignments to compile.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the inflated layout. The quoted description names
    // the field in that error, so a layout that lacks any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // One view serves as both a field and a click source, so the description names both. It is
    // only used in the error text.
    view = finder.findRequiredView(source, R.id.submit_order_onstore_rb, "field 'submitOrderOnstoreRb' and method 'onClick'");
    target.submitOrderOnstoreRb = finder.castView(view, R.id.submit_order_onstore_rb, "field 'submitOrderOnstoreRb'");
    // A DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // cannot run onClick twice. doClick forwards the view unchanged, and the target switches on
    // its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_order_distribution_rb, "field 'submitOrderDistributionRb' and method 'onClick'");
    target.submitOrderDistributionRb = finder.castView(view, R.id.submit_order_distribution_rb, "field 'submitOrderDistributionRb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_order_date_tv, "field 'submitOrderDateTv' and method 'onClick'");
    target.submitOrderDateTv = finder.castView(view, R.id.submit_order_date_tv, "field 'submitOrderDateTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_order_time_tv, "field 'submitOrderTimeTv' and method 'onClick'");
    target.submitOrderTimeTv = finder.castView(view, R.id.submit_order_time_tv, "field 'submitOrderTimeTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The on-store layout gets a field but no listener. Among the address and store blocks, only
    // the distribution layout reacts to clicks.
    view = finder.findRequiredView(source, R.id.submit_order_onstore_layout, "field 'submitOrderOnstoreLayout'");
    target.submitOrderOnstoreLayout = finder.castView(view, R.id.submit_order_onstore_layout, "field 'submitOrderOnstoreLayout'");
    // Tapping the delivery-address block reaches onClick, which opens address selection.
    view = finder.findRequiredView(source, R.id.submit_order_distribution_layout, "field 'submitOrderDistributionLayout' and method 'onClick'");
    target.submitOrderDistributionLayout = finder.castView(view, R.id.submit_order_distribution_layout, "field 'submitOrderDistributionLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_order_lv, "field 'submitOrderLv'");
    target.submitOrderLv = finder.castView(view, R.id.submit_order_lv, "field 'submitOrderLv'");
    view = finder.findRequiredView(source, R.id.submit_order_price, "field 'submitOrderPrice'");
    target.submitOrderPrice = finder.castView(view, R.id.submit_order_price, "field 'submitOrderPrice'");
    view = finder.findRequiredView(source, R.id.submit_order_address_name, "field 'submitOrderAddressName'");
    target.submitOrderAddressName = finder.castView(view, R.id.submit_order_address_name, "field 'submitOrderAddressName'");
    view = finder.findRequiredView(source, R.id.submit_order_address_phone, "field 'submitOrderAddressPhone'");
    target.submitOrderAddressPhone = finder.castView(view, R.id.submit_order_address_phone, "field 'submitOrderAddressPhone'");
    view = finder.findRequiredView(source, R.id.submit_order_address_address, "field 'submitOrderAddressAddress'");
    target.submitOrderAddressAddress = finder.castView(view, R.id.submit_order_address_address, "field 'submitOrderAddressAddress'");
    view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'");
    target.nameLayout = finder.castView(view, R.id.name_layout, "field 'nameLayout'");
    view = finder.findRequiredView(source, R.id.text_yuyue, "field 'textYuyue'");
    target.textYuyue = finder.castView(view, R.id.text_yuyue, "field 'textYuyue'");
    view = finder.findRequiredView(source, R.id.submit_order_merchant_img, "field 'submitOrderMerchantImg'");
    target.submitOrderMerchantImg = finder.castView(view, R.id.submit_order_merchant_img, "field 'submitOrderMerchantImg'");
    view = finder.findRequiredView(source, R.id.submit_order_merchant_name_tv, "field 'submitOrderMerchantNameTv'");
    target.submitOrderMerchantNameTv = finder.castView(view, R.id.submit_order_merchant_name_tv, "field 'submitOrderMerchantNameTv'");
    view = finder.findRequiredView(source, R.id.submit_order_merchant_business_hours_tv, "field 'submitOrderMerchantBusinessHoursTv'");
    target.submitOrderMerchantBusinessHoursTv = finder.castView(view, R.id.submit_order_merchant_business_hours_tv, "field 'submitOrderMerchantBusinessHoursTv'");
    view = finder.findRequiredView(source, R.id.submit_order_location_img, "field 'submitOrderLocationImg'");
    target.submitOrderLocationImg = finder.castView(view, R.id.submit_order_location_img, "field 'submitOrderLocationImg'");
    view = finder.findRequiredView(source, R.id.submit_order_merchant_address_tv, "field 'submitOrderMerchantAddressTv'");
    target.submitOrderMerchantAddressTv = finder.castView(view, R.id.submit_order_merchant_address_tv, "field 'submitOrderMerchantAddressTv'");
    view = finder.findRequiredView(source, R.id.submit_order_call_phone_img, "field 'submitOrderCallPhoneImg'");
    target.submitOrderCallPhoneImg = finder.castView(view, R.id.submit_order_call_phone_img, "field 'submitOrderCallPhoneImg'");
    view = finder.findRequiredView(source, R.id.submit_order_merchant_layout, "field 'submitOrderMerchantLayout'");
    target.submitOrderMerchantLayout = finder.castView(view, R.id.submit_order_merchant_layout, "field 'submitOrderMerchantLayout'");
    view = finder.findRequiredView(source, R.id.submit_order_jifen, "field 'submitOrderJifen'");
    target.submitOrderJifen = finder.castView(view, R.id.submit_order_jifen, "field 'submitOrderJifen'");
    // The submit button has no field, only a listener. unbind therefore has nothing to clear for
    // it, and onClick is its only route into the activity.
    view = finder.findRequiredView(source, R.id.submit_order_bt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets each of the 23 fields assigned in bind to null. The listeners stay on the views
   * themselves. Any activity code that reads one of these fields after this call gets null.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.submitOrderOnstoreRb = null;
    target.submitOrderDistributionRb = null;
    target.submitOrderDateTv = null;
    target.submitOrderTimeTv = null;
    target.submitOrderOnstoreLayout = null;
    target.submitOrderDistributionLayout = null;
    target.submitOrderLv = null;
    target.submitOrderPrice = null;
    target.submitOrderAddressName = null;
    target.submitOrderAddressPhone = null;
    target.submitOrderAddressAddress = null;
    target.nameLayout = null;
    target.textYuyue = null;
    target.submitOrderMerchantImg = null;
    target.submitOrderMerchantNameTv = null;
    target.submitOrderMerchantBusinessHoursTv = null;
    target.submitOrderLocationImg = null;
    target.submitOrderMerchantAddressTv = null;
    target.submitOrderCallPhoneImg = null;
    target.submitOrderMerchantLayout = null;
    target.submitOrderJifen = null;
  }
}
