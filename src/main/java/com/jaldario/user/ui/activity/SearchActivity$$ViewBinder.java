/*
 * Ties six view fields of a SearchActivity to views in its layout, and later releases them. bind
 * looks up each id in the source through the finder, which requires the view to exist. It then
 * casts the view to the field's type and assigns it to the target. unbind sets the same six fields
 * back to null, so the activity no longer holds those views.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string, such as "field 'mToolbar'", goes to the finder so that a missing view
   * or a wrong type can be reported by field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.hot_search_gridview, "field 'mHotSearchGridview'");
    target.mHotSearchGridview = finder.castView(view, R.id.hot_search_gridview, "field 'mHotSearchGridview'");
    view = finder.findRequiredView(source, R.id.search_history_listview, "field 'mSearchHistoryListview'");
    target.mSearchHistoryListview = finder.castView(view, R.id.search_history_listview, "field 'mSearchHistoryListview'");
    view = finder.findRequiredView(source, R.id.search_result_listview, "field 'mSearchResultListview'");
    target.mSearchResultListview = finder.castView(view, R.id.search_result_listview, "field 'mSearchResultListview'");
    view = finder.findRequiredView(source, R.id.search_history_tv, "field 'searchHistoryTv'");
    target.searchHistoryTv = finder.castView(view, R.id.search_history_tv, "field 'searchHistoryTv'");
    view = finder.findRequiredView(source, R.id.search_clear_tv, "field 'searchClearTv'");
    target.searchClearTv = finder.castView(view, R.id.search_clear_tv, "field 'searchClearTv'");
  }

  /**
   * Must clear exactly the fields that bind assigns, so the two methods change together when a
   * field is added.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mHotSearchGridview = null;
    target.mSearchHistoryListview = null;
    target.mSearchResultListview = null;
    target.searchHistoryTv = null;
    target.searchClearTv = null;
  }
}
