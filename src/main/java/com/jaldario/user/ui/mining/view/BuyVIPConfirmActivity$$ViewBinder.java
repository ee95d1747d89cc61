/*
 * Wires BuyVIPConfirmActivity's view fields and click handling to its inflated layout for
 * ButterKnife. bind looks up each required view by id in the source, casts it to the field's type
 * and stores it on the target. It then attaches debounced click listeners to the address row and
 * the confirm button, and both forward to target.onViewClicked. unbind later clears the stored
 * view fields so the target no longer holds them.
 */
package com.jaldario.user.ui.mining.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class BuyVIPConfirmActivity$$ViewBinder<T extends BuyVIPConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source. The
    // quoted description names the field in that error, so a layout missing any of these ids fails
    // at bind time rather than on later use.
    view = finder.findRequiredView(source, R.id.tv_activity_confirm_buy_vip_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_activity_confirm_buy_vip_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_activity_confirm_buy_vip_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_activity_confirm_buy_vip_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_activity_confirm_buy_vip_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_activity_confirm_buy_vip_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.iv_activity_confirm_buy_vip_goods_image, "field 'ivGoodsImage'");
    target.ivGoodsImage = finder.castView(view, R.id.iv_activity_confirm_buy_vip_goods_image, "field 'ivGoodsImage'");
    view = finder.findRequiredView(source, R.id.tv_activity_confirm_buy_vip_goods_title, "field 'tvGoodsTitle'");
    target.tvGoodsTitle = finder.castView(view, R.id.tv_activity_confirm_buy_vip_goods_title, "field 'tvGoodsTitle'");
    view = finder.findRequiredView(source, R.id.tv_activity_confirm_buy_vip_goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tv_activity_confirm_buy_vip_goods_price, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_activity_confirm_buy_vip_price2, "field 'tvPrice2'");
    target.tvPrice2 = finder.castView(view, R.id.tv_activity_confirm_buy_vip_price2, "field 'tvPrice2'");
    view = finder.findRequiredView(source, R.id.tv_activity_confirm_buy_vip_price3, "field 'tvPrice3'");
    target.tvPrice3 = finder.castView(view, R.id.tv_activity_confirm_buy_vip_price3, "field 'tvPrice3'");
    view = finder.findRequiredView(source, R.id.ll_activity_confirm_buy_vip_choose_address, "method 'onViewClicked'");
    // DebouncingOnClickListener drops further clicks that arrive before its posted re-enable runs,
    // so a fast double tap on the row or the confirm button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_activity_confirm_buy_vip_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight view fields are cleared here; the click listeners set in bind stay attached
    // to their views.
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivGoodsImage = null;
    target.tvGoodsTitle = null;
    target.tvGoodsPrice = null;
    target.tvPrice2 = null;
    target.tvPrice3 = null;
  }
}
