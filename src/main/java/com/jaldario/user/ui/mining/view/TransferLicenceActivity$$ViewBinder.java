/*
 * Binds TransferLicenceActivity's phone field, count label and confirm button, and routes clicks
 * on the confirm button to onViewClicked. findRequiredView and castView fail on a missing id or a
 * wrong view type.
 */
package com.jaldario.user.ui.mining.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;
import com.jaldario.user.view.ClearEditText;

public class TransferLicenceActivity$$ViewBinder<T extends com.jaldario.user.ui.mining.view.TransferLicenceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_activity_transfer_mining_licence_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_activity_transfer_mining_licence_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_activity_transfer_mining_licence_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_activity_transfer_mining_licence_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.btn_activity_transfer_mining_licence_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = finder.castView(view, R.id.btn_activity_transfer_mining_licence_confirm, "field 'btnConfirm'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a fast double tap starts only one status check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays set on the button view.
    target.etPhone = null;
    target.tvCount = null;
    target.btnConfirm = null;
  }
}
