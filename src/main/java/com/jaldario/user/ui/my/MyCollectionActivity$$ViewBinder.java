/*
 * Finds the tab strip and pager of MyCollectionActivity in its layout and stores them on the
 * activity. unbind clears both fields.
 */
package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    target.tab = null;
    target.vp = null;
  }
}
