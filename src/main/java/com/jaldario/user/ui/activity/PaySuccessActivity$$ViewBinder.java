/*
 * Binds PaySuccessActivity's views to its fields by resource id and sends clicks on the two
 * buttons to the activity's onClick. bind looks up each required view in source and casts it to
 * the field's type. unbind clears those same fields again.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call uses the description string in its error message, so a layout
   * missing one of these ids fails here, while binding, rather than later as a null field.
   * castView reports a view whose type does not match its field the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.views_line, "field 'viewsLine'");
    // viewsLine is declared as a plain View, so the found view is assigned without castView.
    target.viewsLine = view;
    view = finder.findRequiredView(source, R.id.img_zhuangtai, "field 'imgZhuangtai'");
    target.imgZhuangtai = finder.castView(view, R.id.img_zhuangtai, "field 'imgZhuangtai'");
    view = finder.findRequiredView(source, R.id.txt_zhuangtai, "field 'txtZhuangtai'");
    target.txtZhuangtai = finder.castView(view, R.id.txt_zhuangtai, "field 'txtZhuangtai'");
    view = finder.findRequiredView(source, R.id.order_no, "field 'orderNo'");
    target.orderNo = finder.castView(view, R.id.order_no, "field 'orderNo'");
    view = finder.findRequiredView(source, R.id.price_txt, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.price_txt, "field 'priceTxt'");
    view = finder.findRequiredView(source, R.id.shifu_price_txt, "field 'shifuPriceTxt'");
    target.shifuPriceTxt = finder.castView(view, R.id.shifu_price_txt, "field 'shifuPriceTxt'");
    view = finder.findRequiredView(source, R.id.pay_type_txt, "field 'payTypeTxt'");
    target.payTypeTxt = finder.castView(view, R.id.pay_type_txt, "field 'payTypeTxt'");
    view = finder.findRequiredView(source, R.id.go_home, "field 'goHome' and method 'onClick'");
    target.goHome = finder.castView(view, R.id.go_home, "field 'goHome'");
    // goHome and goOrder both forward to the same target.onClick, which tells them apart by view
    // id. The debouncing listener drops a second tap that comes right after the first, so one tap
    // cannot start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.go_order, "field 'goOrder' and method 'onClick'");
    target.goOrder = finder.castView(view, R.id.go_order, "field 'goOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the target no longer holds these views. The click
   * listeners attached to the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.viewsLine = null;
    target.imgZhuangtai = null;
    target.txtZhuangtai = null;
    target.orderNo = null;
    target.priceTxt = null;
    target.shifuPriceTxt = null;
    target.payTypeTxt = null;
    target.goHome = null;
    target.goOrder = null;
  }
}
