/*
 * Looks up the seven views SetTradePasswordActivity needs by resource id, stores them in its
 * package-private fields, and clears those fields again on unbind.
 */
package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class SetTradePasswordActivity$$ViewBinder<T extends SetTradePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If an id is absent from source, ButterKnife fails with an error
   * naming the quoted field, so every id here must exist in the layout the activity inflates
   * before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.set_trade_password, "field 'mSetTradePassword'");
    target.mSetTradePassword = finder.castView(view, R.id.set_trade_password, "field 'mSetTradePassword'");
    view = finder.findRequiredView(source, R.id.set_trade_password_confirm, "field 'mSetTradePasswordConfirm'");
    target.mSetTradePasswordConfirm = finder.castView(view, R.id.set_trade_password_confirm, "field 'mSetTradePasswordConfirm'");
    view = finder.findRequiredView(source, R.id.forget_set_trade_password, "field 'mForgetSetTradePassword'");
    target.mForgetSetTradePassword = finder.castView(view, R.id.forget_set_trade_password, "field 'mForgetSetTradePassword'");
    view = finder.findRequiredView(source, R.id.forget_set_trade_password_confirm, "field 'mForgetSetTradePasswordConfirm'");
    target.mForgetSetTradePasswordConfirm = finder.castView(view, R.id.forget_set_trade_password_confirm, "field 'mForgetSetTradePasswordConfirm'");
    // Only the confirm field of the modify layout is bound here; the activity looks up that
    // layout's old and new password fields itself.
    view = finder.findRequiredView(source, R.id.modify_password_new_password_confirm, "field 'modifyPasswordNewPasswordConfirm'");
    target.modifyPasswordNewPasswordConfirm = finder.castView(view, R.id.modify_password_new_password_confirm, "field 'modifyPasswordNewPasswordConfirm'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity keeps no view references after
   * unbinding; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mSetTradePassword = null;
    target.mSetTradePasswordConfirm = null;
    target.mForgetSetTradePassword = null;
    target.mForgetSetTradePasswordConfirm = null;
    target.modifyPasswordNewPasswordConfirm = null;
  }
}
