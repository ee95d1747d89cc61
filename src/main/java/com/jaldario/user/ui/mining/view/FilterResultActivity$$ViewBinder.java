/*
 * Looks up the list and refresh views in the source by id and casts them into the activity's
 * fields. Unbinding sets both fields back to null. If a view is missing, findRequiredView reports
 * it under the quoted field name.
 */
package com.jaldario.user.ui.mining.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class FilterResultActivity$$ViewBinder<T extends com.jaldario.user.ui.mining.view.FilterResultActivity> implements ButterKnife.ViewBinder<T> {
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
