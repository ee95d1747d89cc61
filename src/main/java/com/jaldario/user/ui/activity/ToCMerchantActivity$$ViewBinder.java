/*
 * Wires the views of ToCMerchantActivity's layout into the activity's fields and sends its
 * clickable views to the activity's single onClick handler. bind must run after the layout is set,
 * because each lookup goes through findRequiredView. If an ID is missing, the binding fails, and
 * the quoted description names the field or method that could not be bound. Each view is fetched,
 * cast to its field's type by castView and stored. Seven of them also get a debouncing click
 * listener that forwards to onClick, which then switches on the view ID. unbind undoes the field
 * half of this by clearing every field that bind filled.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

/**
 * The type bound lets T be the activity or any subclass of it. target is final in bind because
 * each anonymous listener captures it and calls its onClick later.
 */
public class ToCMerchantActivity$$ViewBinder<T extends ToCMerchantActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each listener must be attached before the
    // variable is reassigned, so the order of find, cast and setOnClickListener inside each group
    // matters.
    View view;
    view = finder.findRequiredView(source, R.id.img_merchant, "field 'imgMerchant'");
    target.imgMerchant = finder.castView(view, R.id.img_merchant, "field 'imgMerchant'");
    view = finder.findRequiredView(source, R.id.ico_img, "field 'icoImg'");
    target.icoImg = finder.castView(view, R.id.ico_img, "field 'icoImg'");
    view = finder.findRequiredView(source, R.id.toc_merchant_name, "field 'tocMerchantName'");
    target.tocMerchantName = finder.castView(view, R.id.toc_merchant_name, "field 'tocMerchantName'");
    // The description names both a field and a method because this view backs both. The same
    // message shape marks each view that also gets a listener just below.
    view = finder.findRequiredView(source, R.id.call_phone_img, "field 'callPhoneImg' and method 'onClick'");
    target.callPhoneImg = finder.castView(view, R.id.call_phone_img, "field 'callPhoneImg'");
    // DebouncingOnClickListener ignores a click that arrives before the listener re-enables itself
    // after the previous click. A quick double tap on these buttons therefore reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.callon, "field 'callon' and method 'onClick'");
    target.callon = finder.castView(view, R.id.callon, "field 'callon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.merchant_layout, "field 'merchantLayout'");
    target.merchantLayout = finder.castView(view, R.id.merchant_layout, "field 'merchantLayout'");
    view = finder.findRequiredView(source, R.id.toc_all_goods_count, "field 'tocAllGoodsCount'");
    target.tocAllGoodsCount = finder.castView(view, R.id.toc_all_goods_count, "field 'tocAllGoodsCount'");
    view = finder.findRequiredView(source, R.id.toc_all_goods_title, "field 'tocAllGoodsTitle'");
    target.tocAllGoodsTitle = finder.castView(view, R.id.toc_all_goods_title, "field 'tocAllGoodsTitle'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_line, "field 'tocGoodsDetailGoodsLine'");
    // The divider lines are stored without castView because their fields are declared as plain
    // View, so no cast is needed.
    target.tocGoodsDetailGoodsLine = view;
    view = finder.findRequiredView(source, R.id.toc_merchant_all_layout, "field 'tocMerchantAllLayout' and method 'onClick'");
    target.tocMerchantAllLayout = finder.castView(view, R.id.toc_merchant_all_layout, "field 'tocMerchantAllLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.toc_new_goods_count, "field 'tocNewGoodsCount'");
    target.tocNewGoodsCount = finder.castView(view, R.id.toc_new_goods_count, "field 'tocNewGoodsCount'");
    view = finder.findRequiredView(source, R.id.toc_new_goods_title, "field 'tocNewGoodsTitle'");
    target.tocNewGoodsTitle = finder.castView(view, R.id.toc_new_goods_title, "field 'tocNewGoodsTitle'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_detail_line, "field 'tocGoodsDetailDetailLine'");
    target.tocGoodsDetailDetailLine = view;
    view = finder.findRequiredView(source, R.id.toc_new_goods_layout, "field 'tocNewGoodsLayout' and method 'onClick'");
    target.tocNewGoodsLayout = finder.castView(view, R.id.toc_new_goods_layout, "field 'tocNewGoodsLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_img, "field 'dynamicImg'");
    target.dynamicImg = finder.castView(view, R.id.dynamic_img, "field 'dynamicImg'");
    view = finder.findRequiredView(source, R.id.toc_merchant_dongtai, "field 'tocMerchantDongtai'");
    target.tocMerchantDongtai = finder.castView(view, R.id.toc_merchant_dongtai, "field 'tocMerchantDongtai'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_pingjia_line, "field 'tocGoodsDetailPingjiaLine'");
    target.tocGoodsDetailPingjiaLine = view;
    view = finder.findRequiredView(source, R.id.toc_merchant_dongtai_layout, "field 'tocMerchantDongtaiLayout' and method 'onClick'");
    target.tocMerchantDongtaiLayout = finder.castView(view, R.id.toc_merchant_dongtai_layout, "field 'tocMerchantDongtaiLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    // The back icon has a click binding but no field. Its description names only the method, and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ic_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the activity stops
   * holding the views. Listeners already set on the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.imgMerchant = null;
    target.icoImg = null;
    target.tocMerchantName = null;
    target.callPhoneImg = null;
    target.callon = null;
    target.share = null;
    target.merchantLayout = null;
    target.tocAllGoodsCount = null;
    target.tocAllGoodsTitle = null;
    target.tocGoodsDetailGoodsLine = null;
    target.tocMerchantAllLayout = null;
    target.tocNewGoodsCount = null;
    target.tocNewGoodsTitle = null;
    target.tocGoodsDetailDetailLine = null;
    target.tocNewGoodsLayout = null;
    target.dynamicImg = null;
    target.tocMerchantDongtai = null;
    target.tocGoodsDetailPingjiaLine = null;
    target.tocMerchantDongtaiLayout = null;
    target.frameLayout = null;
    target.titleTv = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.toolbarLayout = null;
    target.appBar = null;
  }
}
