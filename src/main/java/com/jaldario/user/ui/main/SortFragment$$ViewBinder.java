/*
 * Binds SortFragment's two ListView fields by id through ButterKnife's Finder, which fails when
 * either required view is missing; bind must run before the fragment uses them, and unbind sets
 * both fields back to null.
 */
package com.jaldario.user.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class SortFragment$$ViewBinder<T extends SortFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_listview, "field 'leftListview'");
    target.leftListview = finder.castView(view, R.id.left_listview, "field 'leftListview'");
    view = finder.findRequiredView(source, R.id.expand_lv, "field 'expandLv'");
    target.expandLv = finder.castView(view, R.id.expand_lv, "field 'expandLv'");
  }

  @Override
  public void unbind(T target) {
    target.leftListview = null;
    target.expandLv = null;
  }
}
