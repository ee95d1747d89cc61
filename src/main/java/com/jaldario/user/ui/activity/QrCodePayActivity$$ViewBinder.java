/*
 * Copies the QR payment screen's views into the fields of its activity by resource id, and clears
 * those same fields again. bind runs each field through a find-then-cast pair against the given
 * source. unbind nulls the ten fields in the same order, so the activity holds no view references
 * after teardown. A field added to one method needs the matching line in the other.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class QrCodePayActivity$$ViewBinder<T extends QrCodePayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call looks up the id within source and, per ButterKnife, fails with the
   * quoted field description if the view is absent. castView then converts the result to the
   * field's declared type, so a layout whose view has a different class fails here instead of at
   * first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.order_detail_statetv, "field 'orderDetailStatetv'");
    target.orderDetailStatetv = (TextView) finder.castView(view, R.id.order_detail_statetv, "field 'orderDetailStatetv'");
    view = finder.findRequiredView(source, R.id.order_detail_orderno_tv, "field 'orderDetailOrdernoTv'");
    target.orderDetailOrdernoTv = (TextView) finder.castView(view, R.id.order_detail_orderno_tv, "field 'orderDetailOrdernoTv'");
    view = finder.findRequiredView(source, R.id.order_detail_submittime_tv, "field 'orderDetailSubmittimeTv'");
    target.orderDetailSubmittimeTv = (TextView) finder.castView(view, R.id.order_detail_submittime_tv, "field 'orderDetailSubmittimeTv'");
    view = finder.findRequiredView(source, R.id.order_detail_onstore_time_tv, "field 'orderDetailOnstoreTimeTv'");
    target.orderDetailOnstoreTimeTv = (TextView) finder.castView(view, R.id.order_detail_onstore_time_tv, "field 'orderDetailOnstoreTimeTv'");
    view = finder.findRequiredView(source, R.id.order_detail_onstore_time_layout, "field 'orderDetailOnstoreTimeLayout'");
    target.orderDetailOnstoreTimeLayout = (LinearLayout) finder.castView(view, R.id.order_detail_onstore_time_layout, "field 'orderDetailOnstoreTimeLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_allprice_tv, "field 'orderDetailAllpriceTv'");
    target.orderDetailAllpriceTv = (TextView) finder.castView(view, R.id.order_detail_allprice_tv, "field 'orderDetailAllpriceTv'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.order_sn, "field 'orderSn'");
    target.orderSn = (TextView) finder.castView(view, R.id.order_sn, "field 'orderSn'");
  }

  /**
   * Runs when the activity's binding is released; the fields stay null afterwards until bind runs
   * again, so any later access to them needs a fresh bind.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.orderDetailStatetv = null;
    target.orderDetailOrdernoTv = null;
    target.orderDetailSubmittimeTv = null;
    target.orderDetailOnstoreTimeTv = null;
    target.orderDetailOnstoreTimeLayout = null;
    target.orderDetailAllpriceTv = null;
    target.img = null;
    target.orderSn = null;
  }
}
