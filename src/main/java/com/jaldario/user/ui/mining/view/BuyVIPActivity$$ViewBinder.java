/*
 * Connects BuyVIPActivity's views to its layout via ButterKnife: bind fetches eleven required
 * views by id, casts each to its field's declared type and stores it, and unbind sets all eleven
 * back to null. Only tvRule and submit get click listeners, and both forward to the single
 * target.onClick, which branches on the view id. The radio group's change listener is registered
 * by the activity itself, not here.
 */
package com.jaldario.user.ui.mining.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class BuyVIPActivity$$ViewBinder<T extends BuyVIPActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_activity_buy_vip_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_activity_buy_vip_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_activity_buy_vip_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_activity_buy_vip_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_activity_buy_vip_choose_price, "field 'tvChoosePrice'");
    target.tvChoosePrice = finder.castView(view, R.id.tv_activity_buy_vip_choose_price, "field 'tvChoosePrice'");
    view = finder.findRequiredView(source, R.id.tv_activity_buy_vip_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_activity_buy_vip_total_price, "field 'tvTotalPrice'");
    // castView throws if the view at this id is not a WebView, the type of field web, so the
    // layout must keep a WebView under wv.
    view = finder.findRequiredView(source, R.id.wv, "field 'web'");
    target.web = finder.castView(view, R.id.wv, "field 'web'");
    view = finder.findRequiredView(source, R.id.cb_activity_buy_vip_agree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cb_activity_buy_vip_agree, "field 'cbAgree'");
    view = finder.findRequiredView(source, R.id.tv_activity_buy_vip_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = finder.castView(view, R.id.tv_activity_buy_vip_rule, "field 'tvRule'");
    // Both listeners call the same onClick with the clicked view, so that method needs a case for
    // each of these two ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // submit is typed as TextView in the activity, so any TextView subclass in the layout passes
    // this cast.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_one, "field 'rbOne'");
    target.rbOne = finder.castView(view, R.id.rb_one, "field 'rbOne'");
    view = finder.findRequiredView(source, R.id.rb_three, "field 'rbThree'");
    target.rbThree = finder.castView(view, R.id.rb_three, "field 'rbThree'");
    // The group is bound so the activity can listen to its checked changes; rbOne and rbThree
    // supply the ids that listener switches on.
    view = finder.findRequiredView(source, R.id.rg_activity_buy_vip, "field 'rgActivityBuyVip'");
    target.rgActivityBuyVip = finder.castView(view, R.id.rg_activity_buy_vip, "field 'rgActivityBuyVip'");
  }

  @Override
  public void unbind(T target) {
    target.ivImage = null;
    target.tvName = null;
    target.tvChoosePrice = null;
    target.tvTotalPrice = null;
    target.web = null;
    target.cbAgree = null;
    target.tvRule = null;
    target.submit = null;
    target.rbOne = null;
    target.rbThree = null;
    target.rgActivityBuyVip = null;
  }
}
