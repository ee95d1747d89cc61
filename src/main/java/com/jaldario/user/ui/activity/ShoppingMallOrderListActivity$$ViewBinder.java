/*
 * Connects ShoppingMallOrderListActivity to its layout for ButterKnife. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. It
 * then wires the back and instructions views to the target's single onClick handler. unbind clears
 * the nine view fields afterwards, while the click listeners stay on the views. bind must run
 * after the layout is set, since every lookup is required.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ShoppingMallOrderListActivity$$ViewBinder<T extends ShoppingMallOrderListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error quoting the given description, such as "field
   * 'titleTv'", when the id is absent, so a layout missing one of these ids stops binding at that
   * point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.table, "field 'table'");
    target.table = finder.castView(view, R.id.table, "field 'table'");
    view = finder.findRequiredView(source, R.id.horiz_scroll_view, "field 'horizScrollView'");
    target.horizScrollView = finder.castView(view, R.id.horiz_scroll_view, "field 'horizScrollView'");
    view = finder.findRequiredView(source, R.id.order_listview, "field 'orderListview'");
    target.orderListview = finder.castView(view, R.id.order_listview, "field 'orderListview'");
    view = finder.findRequiredView(source, R.id.enpty_img, "field 'enptyImg'");
    target.enptyImg = finder.castView(view, R.id.enpty_img, "field 'enptyImg'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.enpty_layout, "field 'enptyLayout'");
    target.enptyLayout = finder.castView(view, R.id.enpty_layout, "field 'enptyLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.ic_back, "method 'onClick'");
    // Both listeners forward to the same target.onClick, which tells the two apart by view id; the
    // debouncing base class ignores further taps that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.instructions, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset here; the listeners set in bind remain attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.table = null;
    target.horizScrollView = null;
    target.orderListview = null;
    target.enptyImg = null;
    target.emptyTv = null;
    target.enptyLayout = null;
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
  }
}
