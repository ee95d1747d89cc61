/*
 * Binds SearchResultActivity's toolbar, title, keyword bar, both filter tabs, the filter panel
 * with its two lists, and the result list. Taps on the keyword bar, the two tabs and the panel
 * background are routed to the activity's single onClick. unbind clears all nine fields; the click
 * listeners stay on their views.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // Four views are both fields and click targets; each gets its own debounced listener, and
    // onClick separates them by id.
    view = finder.findRequiredView(source, R.id.search_result_keyword, "field 'keywordTv' and method 'onClick'");
    target.keywordTv = finder.castView(view, R.id.search_result_keyword, "field 'keywordTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_classify_tv, "field 'filterClassifyTv' and method 'onClick'");
    target.filterClassifyTv = finder.castView(view, R.id.filter_classify_tv, "field 'filterClassifyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_area_tv, "field 'filterAreaTv' and method 'onClick'");
    target.filterAreaTv = finder.castView(view, R.id.filter_area_tv, "field 'filterAreaTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The panel container itself is clickable, so a tap on it that its lists do not take reaches
    // onClick, which hides the panel.
    view = finder.findRequiredView(source, R.id.filter_layout, "field 'filterLayout' and method 'onClick'");
    target.filterLayout = finder.castView(view, R.id.filter_layout, "field 'filterLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two filter lists and the result list get no click bindings here; the activity attaches
    // its own item-click and scroll listeners to them.
    view = finder.findRequiredView(source, R.id.filter_left_listview, "field 'filterLeftListview'");
    target.filterLeftListview = finder.castView(view, R.id.filter_left_listview, "field 'filterLeftListview'");
    view = finder.findRequiredView(source, R.id.filter_right_listview, "field 'filterRightListview'");
    target.filterRightListview = finder.castView(view, R.id.filter_right_listview, "field 'filterRightListview'");
    view = finder.findRequiredView(source, R.id.search_result_listview, "field 'resultListview'");
    target.resultListview = finder.castView(view, R.id.search_result_listview, "field 'resultListview'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.titleTv = null;
    target.keywordTv = null;
    target.filterClassifyTv = null;
    target.filterAreaTv = null;
    target.filterLayout = null;
    target.filterLeftListview = null;
    target.filterRightListview = null;
    target.resultListview = null;
  }
}
