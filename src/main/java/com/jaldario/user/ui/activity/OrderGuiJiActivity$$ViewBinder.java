/*
 * Implements ButterKnife's ViewBinder for OrderGuiJiActivity: bind fills its nine @Bind view
 * fields from the layout, and unbind clears them.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class OrderGuiJiActivity$$ViewBinder<T extends OrderGuiJiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required by id, so a missing one fails binding and the quoted field text names
   * it in the error. castView converts each view to its field's type, except viewsLine, which is a
   * plain View and is assigned directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.views_line, "field 'viewsLine'");
    target.viewsLine = view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.enpty_img, "field 'enptyImg'");
    target.enptyImg = finder.castView(view, R.id.enpty_img, "field 'enptyImg'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.enpty_layout, "field 'enptyLayout'");
    target.enptyLayout = finder.castView(view, R.id.enpty_layout, "field 'enptyLayout'");
    view = finder.findRequiredView(source, R.id.order_img, "field 'orderImg'");
    target.orderImg = finder.castView(view, R.id.order_img, "field 'orderImg'");
    view = finder.findRequiredView(source, R.id.order_name, "field 'orderName'");
    target.orderName = finder.castView(view, R.id.order_name, "field 'orderName'");
  }

  /**
   * Nulls all nine bound fields, so the activity stops holding these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.viewsLine = null;
    target.list = null;
    target.enptyImg = null;
    target.emptyTv = null;
    target.enptyLayout = null;
    target.orderImg = null;
    target.orderName = null;
  }
}
