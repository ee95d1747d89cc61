/*
 * Binds the transfer row, the list and the refresh view from the source into the activity's
 * fields. It also gives the transfer row a DebouncingOnClickListener that calls the activity's
 * onViewClicked. Unbinding sets the three fields to null but leaves the click listener on the
 * view.
 */
package com.jaldario.user.ui.mining.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class LicenceActivity$$ViewBinder<T extends com.jaldario.user.ui.mining.view.LicenceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_activity_mining_licence_transfer, "field 'llTransfer' and method 'onViewClicked'");
    target.llTransfer = finder.castView(view, R.id.ll_activity_mining_licence_transfer, "field 'llTransfer'");
    // DebouncingOnClickListener collapses rapid repeated clicks into one call, so a double tap
    // opens the follow-up screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.llTransfer = null;
    target.list = null;
    target.refresh = null;
  }
}
