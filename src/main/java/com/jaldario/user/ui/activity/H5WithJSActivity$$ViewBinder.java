/*
 * Looks up the web view by id into the activity's web field on bind, throwing if the layout lacks
 * it, and clears that field on unbind.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class H5WithJSActivity$$ViewBinder<T extends H5WithJSActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
  }

  @Override
  public void unbind(T target) {
    target.web = null;
  }
}
