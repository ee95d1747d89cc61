/*
 * Wires the views of the real-name screen to the activity's fields and click handler. bind looks
 * up each view by its id in source through finder, casts it to the field's type and assigns it.
 * The three image views, the OK button and the rule text also get a click listener that forwards
 * to target.onViewClicked. unbind clears the same nine fields when the screen is torn down, so it
 * only makes sense after bind.
 */
package com.jaldario.user.ui.my.userinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

/**
 * T is bounded by the activity type so the binder can write the activity's package-visible fields
 * directly.
 */
public class RealNameActivity$$ViewBinder<T extends com.jaldario.user.ui.my.userinfo.RealNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout; the quoted text names the field
    // or method in that failure message.
    view = finder.findRequiredView(source, R.id.et_activity_real_name_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_activity_real_name_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_activity_real_name_id_card, "field 'etIdCard'");
    target.etIdCard = finder.castView(view, R.id.et_activity_real_name_id_card, "field 'etIdCard'");
    view = finder.findRequiredView(source, R.id.iv_activity_real_name_one, "field 'ivOne' and method 'onViewClicked'");
    target.ivOne = finder.castView(view, R.id.iv_activity_real_name_one, "field 'ivOne'");
    // The debouncing listener drops a second click that comes in straight after the first, so a
    // double tap does not open the picker or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_activity_real_name_two, "field 'ivTwo' and method 'onViewClicked'");
    target.ivTwo = finder.castView(view, R.id.iv_activity_real_name_two, "field 'ivTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_activity_real_name_three, "field 'ivThree' and method 'onViewClicked'");
    target.ivThree = finder.castView(view, R.id.iv_activity_real_name_three, "field 'ivThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_activity_real_name_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_activity_real_name_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_activity_real_name, "field 'cb'");
    target.cb = finder.castView(view, R.id.cb_activity_real_name, "field 'cb'");
    view = finder.findRequiredView(source, R.id.ll_activity_real_name_rule, "field 'llRule'");
    target.llRule = finder.castView(view, R.id.ll_activity_real_name_rule, "field 'llRule'");
    view = finder.findRequiredView(source, R.id.ll_activity_real_name_image, "field 'llImage'");
    target.llImage = finder.castView(view, R.id.ll_activity_real_name_image, "field 'llImage'");
    // The rule text is wired only for clicks and has no field, which is why unbind does not touch
    // it.
    view = finder.findRequiredView(source, R.id.tv_activity_real_name_rule, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etName = null;
    target.etIdCard = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.btnOk = null;
    target.cb = null;
    target.llRule = null;
    target.llImage = null;
  }
}
