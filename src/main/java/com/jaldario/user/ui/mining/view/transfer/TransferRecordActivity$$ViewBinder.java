/*
 * Finds the record list and its pull-to-refresh container in the source and stores them on the
 * target activity; findRequiredView fails if either id is missing, and unbind clears both fields.
 */
package com.jaldario.user.ui.mining.view.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TransferRecordActivity$$ViewBinder<T extends TransferRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (PtrClassicFrameLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.refresh = null;
  }
}
