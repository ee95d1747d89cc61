/*
 * Binds the seven views of the trade-password screen into the fragment's fields and sends clicks
 * on the submit and forget views to the fragment's single onClick handler. unbind clears the same
 * fields. bind needs the inflated layout as its source. ButterKnife's findRequiredView fails when
 * an id is absent, and the description strings name the field in that error.
 */
package com.jaldario.user.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

/**
 * Generic over the fragment type, so the same bindings work for any subclass of
 * SetTradePasswordFragment.
 */
public class SetTradePasswordFragment$$ViewBinder<T extends com.jaldario.user.ui.fragment.SetTradePasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each view is found by id, then cast to the field's
    // declared type (EditText or TextView).
    View view;
    view = finder.findRequiredView(source, R.id.old_trade_password, "field 'oldTradePassword'");
    target.oldTradePassword = finder.castView(view, R.id.old_trade_password, "field 'oldTradePassword'");
    view = finder.findRequiredView(source, R.id.new_trade_password, "field 'newTradePassword'");
    target.newTradePassword = finder.castView(view, R.id.new_trade_password, "field 'newTradePassword'");
    view = finder.findRequiredView(source, R.id.modify_password_new_password_confirm, "field 'modifyPasswordNewPasswordConfirm'");
    target.modifyPasswordNewPasswordConfirm = finder.castView(view, R.id.modify_password_new_password_confirm, "field 'modifyPasswordNewPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.motify_trade_btn, "field 'motifyTradeBtn' and method 'onClick'");
    target.motifyTradeBtn = finder.castView(view, R.id.motify_trade_btn, "field 'motifyTradeBtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap cannot submit twice. Both
    // listeners call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_trade_password, "field 'forgetTradePassword' and method 'onClick'");
    target.forgetTradePassword = finder.castView(view, R.id.forget_trade_password, "field 'forgetTradePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views for both the set and the modify sections are bound, even though the fragment shows
    // only one section at a time.
    view = finder.findRequiredView(source, R.id.set_trade_password, "field 'setTradePassword'");
    target.setTradePassword = finder.castView(view, R.id.set_trade_password, "field 'setTradePassword'");
    view = finder.findRequiredView(source, R.id.set_trade_password_confirm, "field 'setTradePasswordConfirm'");
    target.setTradePasswordConfirm = finder.castView(view, R.id.set_trade_password_confirm, "field 'setTradePasswordConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above, so the fragment keeps no view references after unbind. The
    // click listeners stay attached to the views themselves.
    target.oldTradePassword = null;
    target.newTradePassword = null;
    target.modifyPasswordNewPasswordConfirm = null;
    target.motifyTradeBtn = null;
    target.forgetTradePassword = null;
    target.setTradePassword = null;
    target.setTradePasswordConfirm = null;
  }
}
