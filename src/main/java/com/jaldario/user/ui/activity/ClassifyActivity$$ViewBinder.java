/*
 * Binds ClassifyActivity's toolbar, title text and category list into its fields when
 * ButterKnife.bind runs, and nulls them again in unbind. findRequiredView throws, naming the
 * field, if an id is absent, so the layout must hold all three views.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class ClassifyActivity$$ViewBinder<T extends ClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.classify_listview, "field 'classifyListview'");
    target.classifyListview = finder.castView(view, R.id.classify_listview, "field 'classifyListview'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.titleTv = null;
    target.classifyListview = null;
  }
}
