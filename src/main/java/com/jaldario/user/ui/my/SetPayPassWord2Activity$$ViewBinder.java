/*
 * Connects the views of SetPayPassWord2Activity's layout to its fields and sends taps on the
 * submit button to its no-argument onClick. bind looks up each id with findRequiredView, casts it
 * to the field's type, and attaches a click listener to the submit button. unbind clears every
 * field that bind set, so the activity keeps no view references after teardown.
 */
package com.jaldario.user.ui.my;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;
import com.jaldario.user.utils.PasswordView.GridPasswordView;

public class SetPayPassWord2Activity$$ViewBinder<T extends SetPayPassWord2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.views_line, "field 'viewsLine'");
    // viewsLine is declared as a plain View, so it is assigned without a cast.
    target.viewsLine = view;
    view = finder.findRequiredView(source, R.id.shoujihao, "field 'shoujihao'");
    target.shoujihao = finder.castView(view, R.id.shoujihao, "field 'shoujihao'");
    view = finder.findRequiredView(source, R.id.gpv_passwordType, "field 'gpvPasswordType'");
    target.gpvPasswordType = finder.castView(view, R.id.gpv_passwordType, "field 'gpvPasswordType'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
    // fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls the same six fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.viewsLine = null;
    target.shoujihao = null;
    target.gpvPasswordType = null;
    target.submitBtn = null;
  }
}
