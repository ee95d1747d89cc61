/*
 * Connects the order confirmation screen's views to its target. bind looks up each id in source
 * through the finder, casts the view and stores it in the matching field. It also wires the name
 * layout and the submit button to the target's onClick. The required lookups stop binding with an
 * error naming the given field text when an id is missing, so every id here must exist in the
 * bound layout. unbind clears the view fields again but leaves the click listeners on the views.
 */
package com.jaldario.user.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ToCSubmitActivity$$ViewBinder<T extends ToCSubmitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both click bindings forward to target.onClick through ButterKnife's debouncing listener. After
   * the first click, further such clicks are ignored until that click has been handled on the main
   * thread, so taps that land in between are dropped.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout' and method 'onClick'");
    target.nameLayout = finder.castView(view, R.id.name_layout, "field 'nameLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_order_address_name, "field 'submitOrderAddressName'");
    target.submitOrderAddressName = finder.castView(view, R.id.submit_order_address_name, "field 'submitOrderAddressName'");
    view = finder.findRequiredView(source, R.id.submit_order_address_phone, "field 'submitOrderAddressPhone'");
    target.submitOrderAddressPhone = finder.castView(view, R.id.submit_order_address_phone, "field 'submitOrderAddressPhone'");
    view = finder.findRequiredView(source, R.id.submit_order_address_address, "field 'submitOrderAddressAddress'");
    target.submitOrderAddressAddress = finder.castView(view, R.id.submit_order_address_address, "field 'submitOrderAddressAddress'");
    view = finder.findRequiredView(source, R.id.submit_order_lv, "field 'submitOrderLv'");
    target.submitOrderLv = finder.castView(view, R.id.submit_order_lv, "field 'submitOrderLv'");
    view = finder.findRequiredView(source, R.id.submit_order_remark, "field 'submitOrderRemark'");
    target.submitOrderRemark = finder.castView(view, R.id.submit_order_remark, "field 'submitOrderRemark'");
    view = finder.findRequiredView(source, R.id.submit_order_jifen, "field 'submitOrderJifen'");
    target.submitOrderJifen = finder.castView(view, R.id.submit_order_jifen, "field 'submitOrderJifen'");
    view = finder.findRequiredView(source, R.id.submit_order_price, "field 'submitOrderPrice'");
    target.submitOrderPrice = finder.castView(view, R.id.submit_order_price, "field 'submitOrderPrice'");
    // The submit button has no field, only the click binding, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.submit_order_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.nameLayout = null;
    target.submitOrderAddressName = null;
    target.submitOrderAddressPhone = null;
    target.submitOrderAddressAddress = null;
    target.submitOrderLv = null;
    target.submitOrderRemark = null;
    target.submitOrderJifen = null;
    target.submitOrderPrice = null;
  }
}
