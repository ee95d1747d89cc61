/*
 * Wires PropertyDetailsActivity's list and refresh fields to their layout views when bind runs,
 * and sets both back to null in unbind. findRequiredView fails when an id is absent from the
 * layout, and castView fails when the view has a different type.
 */
package com.jaldario.user.ui.mining.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PropertyDetailsActivity$$ViewBinder<T extends com.jaldario.user.ui.mining.view.PropertyDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.refresh = null;
  }
}
