/*
 * Binds the OrderFragment's view fields to views in an inflated layout by resource id, and sends
 * clicks on the instructions view to the fragment's onClick. bind finds each required view in
 * source, casts it to the field's type and assigns it. unbind sets those same nine fields back to
 * null. The instructions click listener is not removed by unbind.
 */
package com.jaldario.user.ui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;
import com.jaldario.user.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source. The quoted description names the
   * field or method in that error, so a layout missing any of these ids fails here rather than
   * later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.table, "field 'table'");
    target.table = finder.castView(view, R.id.table, "field 'table'");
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
    view = finder.findRequiredView(source, R.id.horiz_scroll_view, "field 'horizScrollView'");
    target.horizScrollView = finder.castView(view, R.id.horiz_scroll_view, "field 'horizScrollView'");
    view = finder.findRequiredView(source, R.id.instructions, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives right after another. The clicked view
    // p0 is ignored because the fragment's onClick takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Clears only the bound fields. The target keeps no reference to the old views, and nothing here
   * touches the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.table = null;
    target.orderListview = null;
    target.enptyImg = null;
    target.emptyTv = null;
    target.enptyLayout = null;
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
    target.horizScrollView = null;
  }
}
