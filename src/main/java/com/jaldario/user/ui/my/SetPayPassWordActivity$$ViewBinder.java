/*
 * Connects the views of SetPayPassWordActivity's layout to its fields. It sends taps on both the
 * get-code button and the submit button to onClick(View), which tells them apart by view id. Each
 * lookup uses findRequiredView, and each field with a narrower type is filled through castView.
 * unbind clears every field bind assigned, so the activity keeps no view references once unbound.
 */
package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class SetPayPassWordActivity$$ViewBinder<T extends SetPayPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.views_line, "field 'viewsLine'");
    target.viewsLine = view;
    view = finder.findRequiredView(source, R.id.verification_code_et, "field 'verificationCodeEt'");
    target.verificationCodeEt = finder.castView(view, R.id.verification_code_et, "field 'verificationCodeEt'");
    view = finder.findRequiredView(source, R.id.get_verification_code_btn, "field 'getVerificationCodeBtn' and method 'onClick'");
    target.getVerificationCodeBtn = finder.castView(view, R.id.get_verification_code_btn, "field 'getVerificationCodeBtn'");
    // The clicked view is passed on so onClick can switch on its id, and debouncing stops a fast
    // double tap from sending two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    // The same handler as the get-code button, reached with the submit button's view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shoujihao, "field 'shoujihao'");
    target.shoujihao = finder.castView(view, R.id.shoujihao, "field 'shoujihao'");
  }

  /**
   * Nulls all seven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.viewsLine = null;
    target.verificationCodeEt = null;
    target.getVerificationCodeBtn = null;
    target.submitBtn = null;
    target.shoujihao = null;
  }
}
