/*
 * Connects CheckMobileCodeActivity to its layout. Seven views are found by id and stored in
 * fields, and the bank, send and submit views share one click listener that forwards to onClick.
 * bankTv and sendTv are both fields and click targets, so one lookup serves each of them; submit
 * is click-only. Unbind clears all seven fields but leaves the listeners attached.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class CheckMobileCodeActivity$$ViewBinder<T extends CheckMobileCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Being debounced, a quick second tap on any of the three views is dropped instead of reaching
    // onClick twice; onClick routes by view id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.check_mobile_code_bank, "field 'bankTv' and method 'onClick'");
    target.bankTv = finder.castView(view, R.id.check_mobile_code_bank, "field 'bankTv'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.check_mobile_code_card, "field 'cardEt'");
    target.cardEt = finder.castView(view, R.id.check_mobile_code_card, "field 'cardEt'");
    view = finder.findRequiredView(source, R.id.check_mobile_code_name, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.check_mobile_code_name, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.check_mobile_code_code, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.check_mobile_code_code, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.check_mobile_code_send, "field 'sendTv' and method 'onClick'");
    target.sendTv = finder.castView(view, R.id.check_mobile_code_send, "field 'sendTv'");
    view.setOnClickListener(listener);
    // findRequiredView throws if any of these ids is missing from the layout, and its message
    // carries the description string.
    view = finder.findRequiredView(source, R.id.check_mobile_code_submit, "method 'onClick'");
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.bankTv = null;
    target.cardEt = null;
    target.nameEt = null;
    target.codeEt = null;
    target.sendTv = null;
  }
}
