/*
 * Looks up each annotated view of the transfer screen in the given source, casts it to its field's
 * type and stores it on the target activity, then routes clicks on three of the views to the
 * activity's single onClick handler. bind must run before the activity reads any of these fields.
 * unbind later clears them so the activity stops holding the views.
 */
package com.jaldario.user.ui.mining.view.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;
import com.jaldario.user.view.ClearEditText;

public class TransferActivity$$ViewBinder<T extends TransferActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_activity_transfer_phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_activity_transfer_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_activity_transfer_sz, "field 'etSz'");
    target.etSz = (ClearEditText) finder.castView(view, R.id.et_activity_transfer_sz, "field 'etSz'");
    view = finder.findRequiredView(source, R.id.tv_activity_transfer_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = (TextView) finder.castView(view, R.id.tv_activity_transfer_all, "field 'tvAll'");
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // reaches onClick only once; onClick then tells the three views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_transfer_can_sz_count, "field 'tvCanSzCount'");
    target.tvCanSzCount = (TextView) finder.castView(view, R.id.tv_activity_transfer_can_sz_count, "field 'tvCanSzCount'");
    view = finder.findRequiredView(source, R.id.tv_activity_transfer_explain, "field 'tvExplain'");
    target.tvExplain = (TextView) finder.castView(view, R.id.tv_activity_transfer_explain, "field 'tvExplain'");
    view = finder.findRequiredView(source, R.id.btn_activity_transfer_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = (Button) finder.castView(view, R.id.btn_activity_transfer_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_transfer_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_activity_transfer_name, "field 'tvName'");
    // The records entry is bound only for its click listener and has no field, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_activity_transfer_records, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views
    // themselves.
    target.etPhone = null;
    target.etSz = null;
    target.tvAll = null;
    target.tvCanSzCount = null;
    target.tvExplain = null;
    target.btnConfirm = null;
    target.tvName = null;
  }
}
