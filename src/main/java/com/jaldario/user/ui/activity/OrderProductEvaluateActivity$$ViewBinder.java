/*
 * Implements ButterKnife's ViewBinder for OrderProductEvaluateActivity: bind fills its six @Bind
 * fields from the layout, and unbind clears them.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class OrderProductEvaluateActivity$$ViewBinder<T extends OrderProductEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails binding and the quoted field text appears in
   * the error. castView then gives each view its field's type; for example, the view with id
   * ratingBar becomes the RatingBar field ratingBar1.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar1'");
    target.ratingBar1 = finder.castView(view, R.id.ratingBar, "field 'ratingBar1'");
    view = finder.findRequiredView(source, R.id.order_product_ebaluate_tv, "field 'orderProductEbaluateTv'");
    target.orderProductEbaluateTv = finder.castView(view, R.id.order_product_ebaluate_tv, "field 'orderProductEbaluateTv'");
    view = finder.findRequiredView(source, R.id.order_detail_product_item_type, "field 'orderDetailProductItemType'");
    target.orderDetailProductItemType = finder.castView(view, R.id.order_detail_product_item_type, "field 'orderDetailProductItemType'");
    view = finder.findRequiredView(source, R.id.order_detail_product_lv, "field 'orderDetailProductLv'");
    target.orderDetailProductLv = finder.castView(view, R.id.order_detail_product_lv, "field 'orderDetailProductLv'");
  }

  /**
   * Nulls all six fields, so the activity keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.ratingBar1 = null;
    target.orderProductEbaluateTv = null;
    target.orderDetailProductItemType = null;
    target.orderDetailProductLv = null;
  }
}
