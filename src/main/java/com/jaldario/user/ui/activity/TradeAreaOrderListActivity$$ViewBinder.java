/*
 * Fills the bound fields of TradeAreaOrderListActivity from the layout source and sends taps on
 * the instructions view to target.onClick(). unbind then clears the same eleven fields. bind has
 * to run before the activity uses any of these fields. Each lookup is required, so an id missing
 * from the source makes bind fail instead of leaving a field null.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class TradeAreaOrderListActivity$$ViewBinder<T extends TradeAreaOrderListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required view by id and then casts it to the field's declared type. The
    // quoted text names the field in the error raised when the id is absent.
    view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = (View) finder.findRequiredView(source, R.id.table, "field 'table'");
    target.table = finder.castView(view, R.id.table, "field 'table'");
    view = (View) finder.findRequiredView(source, R.id.order_listview, "field 'orderListview'");
    target.orderListview = finder.castView(view, R.id.order_listview, "field 'orderListview'");
    view = (View) finder.findRequiredView(source, R.id.enpty_img, "field 'enptyImg'");
    target.enptyImg = finder.castView(view, R.id.enpty_img, "field 'enptyImg'");
    view = (View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = (View) finder.findRequiredView(source, R.id.enpty_layout, "field 'enptyLayout'");
    target.enptyLayout = finder.castView(view, R.id.enpty_layout, "field 'enptyLayout'");
    view = (View) finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = (View) finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    view = (View) finder.findRequiredView(source, R.id.horiz_scroll_view, "field 'horizScrollView'");
    target.horizScrollView = finder.castView(view, R.id.horiz_scroll_view, "field 'horizScrollView'");
    view = (View) finder.findRequiredView(source, R.id.ic_back, "field 'icBack'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    // The instructions view is stored in a field and also given a click handler, so its
    // description names both the field and the method.
    view = (View) finder.findRequiredView(source, R.id.instructions, "field 'instructions' and method 'onClick'");
    target.instructions = finder.castView(view, R.id.instructions, "field 'instructions'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first is handled, so
    // a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned. The click listener set in bind stays attached to the
    // view object itself.
    target.titleTv = null;
    target.table = null;
    target.orderListview = null;
    target.enptyImg = null;
    target.emptyTv = null;
    target.enptyLayout = null;
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
    target.horizScrollView = null;
    target.icBack = null;
    target.instructions = null;
  }
}
