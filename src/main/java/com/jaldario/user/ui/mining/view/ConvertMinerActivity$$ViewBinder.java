/*
 * Binds each view field of ConvertMinerActivity to its layout view by id and routes taps on the
 * confirm button and the choose row to the activity's onClick. bind must run after the activity's
 * layout is in place. findRequiredView looks up each id in source and raises an error naming the
 * description string when the view is absent, and castView then casts to the field's declared
 * type. unbind nulls the same ten fields so the activity no longer holds those views after
 * teardown.
 */
package com.jaldario.user.ui.mining.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ConvertMinerActivity$$ViewBinder<T extends ConvertMinerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_activity_convert_miner_price_mini, "field 'tvMiniPrice'");
    target.tvMiniPrice = finder.castView(view, R.id.tv_activity_convert_miner_price_mini, "field 'tvMiniPrice'");
    view = finder.findRequiredView(source, R.id.rg_activity_convert_miner, "field 'rgMiner'");
    target.rgMiner = finder.castView(view, R.id.rg_activity_convert_miner, "field 'rgMiner'");
    view = finder.findRequiredView(source, R.id.rb_activity_convert_miner_mini, "field 'rbMini'");
    target.rbMini = finder.castView(view, R.id.rb_activity_convert_miner_mini, "field 'rbMini'");
    view = finder.findRequiredView(source, R.id.rb_activity_convert_miner_standard, "field 'rbStandard'");
    target.rbStandard = finder.castView(view, R.id.rb_activity_convert_miner_standard, "field 'rbStandard'");
    view = finder.findRequiredView(source, R.id.rg_activity_convert_miner_price_standard, "field 'rgStandard'");
    target.rgStandard = finder.castView(view, R.id.rg_activity_convert_miner_price_standard, "field 'rgStandard'");
    // The SZ price radio button is stored in the field named tvStandardSZPrice, and the activity
    // writes the standard miner price into its text.
    view = finder.findRequiredView(source, R.id.rb_activity_convert_miner_sz, "field 'tvStandardSZPrice'");
    target.tvStandardSZPrice = finder.castView(view, R.id.rb_activity_convert_miner_sz, "field 'tvStandardSZPrice'");
    view = finder.findRequiredView(source, R.id.tv_activity_convert_miner_choose, "field 'tvChoose'");
    target.tvChoose = finder.castView(view, R.id.tv_activity_convert_miner_choose, "field 'tvChoose'");
    view = finder.findRequiredView(source, R.id.tv_activity_convert_miner_validity, "field 'tvValidity'");
    target.tvValidity = finder.castView(view, R.id.tv_activity_convert_miner_validity, "field 'tvValidity'");
    // The description names both the field and the onClick method, so an error for a missing view
    // reports both uses of this id.
    view = finder.findRequiredView(source, R.id.btn_activity_convert_miner_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_activity_convert_miner_confirm, "field 'btnConfirm'");
    // DebouncingOnClickListener ignores a tap that arrives while an earlier debounced tap is still
    // being handled, so a fast double tap on confirm does not start two purchases.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.web_activity_convert_miner, "field 'web'");
    target.web = finder.castView(view, R.id.web_activity_convert_miner, "field 'web'");
    // The choose row gets only a click hook and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_activity_convert_miner_choose, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears exactly the ten fields assigned in bind.
   */
  @Override
  public void unbind(T target) {
    target.tvMiniPrice = null;
    target.rgMiner = null;
    target.rbMini = null;
    target.rbStandard = null;
    target.rgStandard = null;
    target.tvStandardSZPrice = null;
    target.tvChoose = null;
    target.tvValidity = null;
    target.btnConfirm = null;
    target.web = null;
  }
}
