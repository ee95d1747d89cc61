/*
 * Wires NewUserGoodsActivity's list and refresh fields to the views with ids list and refresh in
 * the given source, casting each one to its field type, and sets both fields back to null on
 * unbind.
 */
package com.jaldario.user.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NewUserGoodsActivity$$ViewBinder<T extends com.jaldario.user.ui.NewUserGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its message, when no view with this id exists,
    // so both views are mandatory in the layout.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (PtrClassicFrameLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Dropping the references lets the views be collected once the activity is gone.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.refresh = null;
  }
}
