/*
 * Connects each view field of GoodsDetailActivity to its view in the inflated layout and sends
 * taps on nine of those views to the activity's single onClick(View), which tells them apart by
 * view id. bind has to run after the activity's content view exists. Every lookup is required, so
 * an id missing from the layout makes bind fail with the quoted field description. unbind reverses
 * only the field assignments.
 */
package com.jaldario.user.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

/**
 * The generic bound lets one binder serve the activity and any subclass, since it only touches the
 * fields and onClick they inherit.
 */
public class GoodsDetailActivity$$ViewBinder<T extends com.jaldario.user.ui.activity.GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view that needs both a field and a listener, so the listener
    // lands on the same instance that is stored in the field.
    View view;
    // The description names both the field and the method, so a failure message says which binding
    // needed this id.
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onClick'");
    // castView checks the found view against the field's declared type, here ImageView, and
    // reports a mismatch using the field description.
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    // The listener captures the final target. DebouncingOnClickListener swallows taps that arrive
    // before its reset runs, so a rapid double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views that get a field but no listener are found and cast in one expression, without the
    // temporary.
    target.tocGoodsDetailGoods = finder.castView(finder.findRequiredView(source, R.id.toc_goods_detail_goods, "field 'tocGoodsDetailGoods'"), R.id.toc_goods_detail_goods, "field 'tocGoodsDetailGoods'");
    // Underline views are declared as plain View, so they are stored without a cast.
    target.tocGoodsDetailGoodsLine = finder.findRequiredView(source, R.id.toc_goods_detail_goods_line, "field 'tocGoodsDetailGoodsLine'");
    // Each of the three tab header layouts forwards to the same onClick, and the activity switches
    // on p0's id to choose the pager page.
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_layout, "field 'tocGoodsDetailGoodsLayout' and method 'onClick'");
    target.tocGoodsDetailGoodsLayout = finder.castView(view, R.id.toc_goods_detail_goods_layout, "field 'tocGoodsDetailGoodsLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tocGoodsDetailDetail = finder.castView(finder.findRequiredView(source, R.id.toc_goods_detail_detail, "field 'tocGoodsDetailDetail'"), R.id.toc_goods_detail_detail, "field 'tocGoodsDetailDetail'");
    target.tocGoodsDetailDetailLine = finder.findRequiredView(source, R.id.toc_goods_detail_detail_line, "field 'tocGoodsDetailDetailLine'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_detail_layout, "field 'tocGoodsDetailDetailLayout' and method 'onClick'");
    target.tocGoodsDetailDetailLayout = finder.castView(view, R.id.toc_goods_detail_detail_layout, "field 'tocGoodsDetailDetailLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tocGoodsDetailPingjia = finder.castView(finder.findRequiredView(source, R.id.toc_goods_detail_pingjia, "field 'tocGoodsDetailPingjia'"), R.id.toc_goods_detail_pingjia, "field 'tocGoodsDetailPingjia'");
    target.tocGoodsDetailPingjiaLine = finder.findRequiredView(source, R.id.toc_goods_detail_pingjia_line, "field 'tocGoodsDetailPingjiaLine'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_pingjia_layout, "field 'tocGoodsDetailPingjiaLayout' and method 'onClick'");
    target.tocGoodsDetailPingjiaLayout = finder.castView(view, R.id.toc_goods_detail_pingjia_layout, "field 'tocGoodsDetailPingjiaLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.kefu_layout, "field 'kefuLayout' and method 'onClick'");
    target.kefuLayout = finder.castView(view, R.id.kefu_layout, "field 'kefuLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.merchant_layout, "field 'merchantLayout' and method 'onClick'");
    target.merchantLayout = finder.castView(view, R.id.merchant_layout, "field 'merchantLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_cart_layout, "field 'shopCartLayout' and method 'onClick'");
    target.shopCartLayout = finder.castView(view, R.id.shop_cart_layout, "field 'shopCartLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both bottom buttons forward to onClick, which sets buyType before opening the spec popup.
    view = finder.findRequiredView(source, R.id.toc_goods_detail_add, "field 'tocGoodsDetailAdd' and method 'onClick'");
    target.tocGoodsDetailAdd = finder.castView(view, R.id.toc_goods_detail_add, "field 'tocGoodsDetailAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // bottomBar and shopCartTxt get fields only. shopCartTxt is the view the activity attaches its
    // cart-count badge to.
    target.bottomBar = finder.castView(finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'"), R.id.bottom_bar, "field 'bottomBar'");
    target.shopCartTxt = finder.castView(finder.findRequiredView(source, R.id.shop_cart_txt, "field 'shopCartTxt'"), R.id.shop_cart_txt, "field 'shopCartTxt'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_cart, "field 'tocGoodsDetailCart' and method 'onClick'");
    target.tocGoodsDetailCart = finder.castView(view, R.id.toc_goods_detail_cart, "field 'tocGoodsDetailCart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The field name differs from the id vp_activity_goods_detail, and the @Bind annotation in the
    // activity is what pairs them.
    target.tocGoodsDetailViewpager = finder.castView(finder.findRequiredView(source, R.id.vp_activity_goods_detail, "field 'tocGoodsDetailViewpager'"), R.id.vp_activity_goods_detail, "field 'tocGoodsDetailViewpager'");
  }

  /**
   * Only the fields are reset. The listeners set in bind stay on their views and still hold
   * target.
   */
  @Override
  public void unbind(T target) {
    target.icBack = null;
    target.tocGoodsDetailGoods = null;
    target.tocGoodsDetailGoodsLine = null;
    target.tocGoodsDetailGoodsLayout = null;
    target.tocGoodsDetailDetail = null;
    target.tocGoodsDetailDetailLine = null;
    target.tocGoodsDetailDetailLayout = null;
    target.tocGoodsDetailPingjia = null;
    target.tocGoodsDetailPingjiaLine = null;
    target.tocGoodsDetailPingjiaLayout = null;
    target.kefuLayout = null;
    target.merchantLayout = null;
    target.shopCartLayout = null;
    target.tocGoodsDetailAdd = null;
    target.bottomBar = null;
    target.shopCartTxt = null;
    target.tocGoodsDetailCart = null;
    target.tocGoodsDetailViewpager = null;
  }
}
