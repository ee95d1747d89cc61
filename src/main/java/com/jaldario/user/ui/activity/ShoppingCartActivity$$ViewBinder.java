/*
 * Looks up every view ShoppingCartActivity needs from the layout, casts it to the field's type and
 * stores it, and wires three of those views to the activity's onClick. Each lookup is required, so
 * a missing id fails during bind with the field's name in the message. The submit button, the edit
 * toggle and the select-all row all route to the one onClick, which tells them apart by view id.
 * unbind nulls every field set here but leaves the click listeners on the views.
 */
package com.jaldario.user.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ShoppingCartActivity$$ViewBinder<T extends ShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    // topLayout is declared as a plain View, so no cast is needed.
    target.topLayout = view;
    view = finder.findRequiredView(source, R.id.submit_order_price, "field 'submitOrderPrice'");
    target.submitOrderPrice = finder.castView(view, R.id.submit_order_price, "field 'submitOrderPrice'");
    view = finder.findRequiredView(source, R.id.submit_order_jifen, "field 'submitOrderJifen'");
    target.submitOrderJifen = finder.castView(view, R.id.submit_order_jifen, "field 'submitOrderJifen'");
    view = finder.findRequiredView(source, R.id.submit_order_jifen_edu, "field 'submitOrderJifenEdu'");
    target.submitOrderJifenEdu = finder.castView(view, R.id.submit_order_jifen_edu, "field 'submitOrderJifenEdu'");
    view = finder.findRequiredView(source, R.id.submit_order_bt, "field 'submitOrderBt' and method 'onClick'");
    target.submitOrderBt = finder.castView(view, R.id.submit_order_bt, "field 'submitOrderBt'");
    // The debouncing listener drops a second click that arrives before the main thread has handled
    // the first, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_cart_listview, "field 'shopCartListview'");
    target.shopCartListview = finder.castView(view, R.id.shop_cart_listview, "field 'shopCartListview'");
    // Spellings such as enpty must match both the activity's field and the layout id; renaming one
    // means renaming the other.
    view = finder.findRequiredView(source, R.id.enpty_layout, "field 'enptyLayout'");
    target.enptyLayout = finder.castView(view, R.id.enpty_layout, "field 'enptyLayout'");
    view = finder.findRequiredView(source, R.id.edit_all, "field 'editAll' and method 'onClick'");
    target.editAll = finder.castView(view, R.id.edit_all, "field 'editAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_pay_rtb, "field 'checkPayRtb'");
    target.checkPayRtb = finder.castView(view, R.id.check_pay_rtb, "field 'checkPayRtb'");
    view = finder.findRequiredView(source, R.id.enpty_img, "field 'enptyImg'");
    target.enptyImg = finder.castView(view, R.id.enpty_img, "field 'enptyImg'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    // The select-all listener sits on this layout, not on checkPayRtb, which the activity only
    // sets to show the state.
    view = finder.findRequiredView(source, R.id.check_all_layout, "field 'checkAllLayout' and method 'onClick'");
    target.checkAllLayout = finder.castView(view, R.id.check_all_layout, "field 'checkAllLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_cart_price_layout, "field 'shopCartPriceLayout'");
    target.shopCartPriceLayout = finder.castView(view, R.id.shop_cart_price_layout, "field 'shopCartPriceLayout'");
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
  }

  /**
   * After this, any use of these fields throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.topLayout = null;
    target.submitOrderPrice = null;
    target.submitOrderJifen = null;
    target.submitOrderJifenEdu = null;
    target.submitOrderBt = null;
    target.shopCartListview = null;
    target.enptyLayout = null;
    target.editAll = null;
    target.checkPayRtb = null;
    target.enptyImg = null;
    target.emptyTv = null;
    target.checkAllLayout = null;
    target.shopCartPriceLayout = null;
    target.icBack = null;
  }
}
