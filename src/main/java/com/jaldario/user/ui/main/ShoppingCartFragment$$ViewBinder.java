/*
 * Connects the shopping cart fragment's views through ButterKnife. bind looks up each required
 * view by resource id in the source, casts it into the matching field of the target, and attaches
 * debouncing click listeners that forward to target.onClick for the submit button and the
 * check-all layout. unbind sets the same eleven fields back to null, so the fields can only be
 * used between the two calls.
 */
package com.jaldario.user.ui.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ShoppingCartFragment$$ViewBinder<T extends com.jaldario.user.ui.main.ShoppingCartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the layout lacks that id, so a
   * missing view is reported by its field name instead of surfacing later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.toolbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_fragment_shopping_card_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_fragment_shopping_card_edit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.submit_order_price, "field 'submitOrderPrice'");
    target.submitOrderPrice = finder.castView(view, R.id.submit_order_price, "field 'submitOrderPrice'");
    view = finder.findRequiredView(source, R.id.submit_order_jifen, "field 'submitOrderJifen'");
    target.submitOrderJifen = finder.castView(view, R.id.submit_order_jifen, "field 'submitOrderJifen'");
    view = finder.findRequiredView(source, R.id.submit_order_jifen_edu, "field 'submitOrderJifenEdu'");
    target.submitOrderJifenEdu = finder.castView(view, R.id.submit_order_jifen_edu, "field 'submitOrderJifenEdu'");
    // The description names both the field and the method because this one view is stored in a
    // field and also gets a click listener.
    view = finder.findRequiredView(source, R.id.submit_order_bt, "field 'submitOrderBt' and method 'onClick'");
    target.submitOrderBt = finder.castView(view, R.id.submit_order_bt, "field 'submitOrderBt'");
    // The listener is attached to the view after the cast. The debouncing base class drops a
    // second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_cart_listview, "field 'shopCartListview'");
    target.shopCartListview = finder.castView(view, R.id.shop_cart_listview, "field 'shopCartListview'");
    view = finder.findRequiredView(source, R.id.enpty_layout, "field 'enptyLayout'");
    target.enptyLayout = finder.castView(view, R.id.enpty_layout, "field 'enptyLayout'");
    view = finder.findRequiredView(source, R.id.check_pay_rtb, "field 'checkPayRtb'");
    target.checkPayRtb = finder.castView(view, R.id.check_pay_rtb, "field 'checkPayRtb'");
    view = finder.findRequiredView(source, R.id.shop_cart_price_layout, "field 'shopCartPriceLayout'");
    target.shopCartPriceLayout = finder.castView(view, R.id.shop_cart_price_layout, "field 'shopCartPriceLayout'");
    // check_all_layout has only a click binding and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.check_all_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvTitle = null;
    target.tvEdit = null;
    target.submitOrderPrice = null;
    target.submitOrderJifen = null;
    target.submitOrderJifenEdu = null;
    target.submitOrderBt = null;
    target.shopCartListview = null;
    target.enptyLayout = null;
    target.checkPayRtb = null;
    target.shopCartPriceLayout = null;
  }
}
