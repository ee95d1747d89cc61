/*
 * Binds each view of MerchantActivity's layout to the matching field on the target and routes
 * clicks on four layouts to its onClick; unbind later clears those fields. bind looks up each ID
 * through ButterKnife's Finder, which throws if a required view is absent, and casts the view to
 * the field's declared type. The description string passed with each lookup only names the field,
 * and where relevant the method, in that failure message. unbind is meant to run after bind and
 * nulls every field bind set, so the activity stops holding references to its views.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

/**
 * Typed on T, so the same binder serves MerchantActivity or any subclass of it, writing the
 * activity's package-visible fields directly.
 */
public class MerchantActivity$$ViewBinder<T extends MerchantActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for views, such as the activity itself; the single
   * local view is reused for each lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by castView, so an ID that points at a view of the wrong type fails
    // here with the field named, rather than later with a ClassCastException.
    view = finder.findRequiredView(source, R.id.img_merchant, "field 'imgMerchant'");
    target.imgMerchant = finder.castView(view, R.id.img_merchant, "field 'imgMerchant'");
    view = finder.findRequiredView(source, R.id.toc_merchant_name, "field 'tocMerchantName'");
    target.tocMerchantName = finder.castView(view, R.id.toc_merchant_name, "field 'tocMerchantName'");
    view = finder.findRequiredView(source, R.id.callon, "field 'callon'");
    target.callon = finder.castView(view, R.id.callon, "field 'callon'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.merchant_layout, "field 'merchantLayout'");
    target.merchantLayout = finder.castView(view, R.id.merchant_layout, "field 'merchantLayout'");
    view = finder.findRequiredView(source, R.id.toc_all_goods_title, "field 'tocAllGoodsTitle'");
    target.tocAllGoodsTitle = finder.castView(view, R.id.toc_all_goods_title, "field 'tocAllGoodsTitle'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_line, "field 'tocGoodsDetailGoodsLine'");
    // The three divider fields are declared as plain View, so the found view is stored without a
    // cast.
    target.tocGoodsDetailGoodsLine = view;
    // The description names both the field and onClick because this one view feeds both, so a
    // missing view breaks both.
    view = finder.findRequiredView(source, R.id.too_merchant_goods_layout, "field 'tooMerchantGoodsLayout' and method 'onClick'");
    target.tooMerchantGoodsLayout = finder.castView(view, R.id.too_merchant_goods_layout, "field 'tooMerchantGoodsLayout'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // All four clickable layouts call the same target.onClick with the clicked view; that
        // method tells them apart by the view's ID.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toc_new_goods_title, "field 'tocNewGoodsTitle'");
    target.tocNewGoodsTitle = finder.castView(view, R.id.toc_new_goods_title, "field 'tocNewGoodsTitle'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_detail_line, "field 'tocGoodsDetailDetailLine'");
    target.tocGoodsDetailDetailLine = view;
    // Second of the four layouts wired to onClick.
    view = finder.findRequiredView(source, R.id.too_merchant_pingjia_layout, "field 'tooMerchantPingjiaLayout' and method 'onClick'");
    target.tooMerchantPingjiaLayout = finder.castView(view, R.id.too_merchant_pingjia_layout, "field 'tooMerchantPingjiaLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toc_merchant_dongtai, "field 'tocMerchantDongtai'");
    target.tocMerchantDongtai = finder.castView(view, R.id.toc_merchant_dongtai, "field 'tocMerchantDongtai'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_pingjia_line, "field 'tocGoodsDetailPingjiaLine'");
    target.tocGoodsDetailPingjiaLine = view;
    // Third layout wired to onClick; in the activity this one swaps the fragment container for the
    // detail panel.
    view = finder.findRequiredView(source, R.id.too_merchant_detail_layout, "field 'tooMerchantDetailLayout' and method 'onClick'");
    target.tooMerchantDetailLayout = finder.castView(view, R.id.too_merchant_detail_layout, "field 'tooMerchantDetailLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.phone_txt, "field 'phoneTxt'");
    target.phoneTxt = finder.castView(view, R.id.phone_txt, "field 'phoneTxt'");
    view = finder.findRequiredView(source, R.id.call_phone, "field 'callPhone'");
    target.callPhone = finder.castView(view, R.id.call_phone, "field 'callPhone'");
    view = finder.findRequiredView(source, R.id.address_txt, "field 'addressTxt'");
    target.addressTxt = finder.castView(view, R.id.address_txt, "field 'addressTxt'");
    // Fourth layout wired to onClick; in the activity this one opens the map-app sheet rather than
    // switching tabs.
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onClick'");
    target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.huanjing_layout, "field 'huanjingLayout'");
    target.huanjingLayout = finder.castView(view, R.id.huanjing_layout, "field 'huanjingLayout'");
    view = finder.findRequiredView(source, R.id.zhengjian, "field 'zhengjian'");
    target.zhengjian = finder.castView(view, R.id.zhengjian, "field 'zhengjian'");
    view = finder.findRequiredView(source, R.id.merchant_detail_layout, "field 'merchantDetailLayout'");
    target.merchantDetailLayout = finder.castView(view, R.id.merchant_detail_layout, "field 'merchantDetailLayout'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
  }

  /**
   * Nulls every field that bind set, one per binding. The click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.imgMerchant = null;
    target.tocMerchantName = null;
    target.callon = null;
    target.share = null;
    target.toolbar = null;
    target.merchantLayout = null;
    target.tocAllGoodsTitle = null;
    target.tocGoodsDetailGoodsLine = null;
    target.tooMerchantGoodsLayout = null;
    target.tocNewGoodsTitle = null;
    target.tocGoodsDetailDetailLine = null;
    target.tooMerchantPingjiaLayout = null;
    target.tocMerchantDongtai = null;
    target.tocGoodsDetailPingjiaLine = null;
    target.tooMerchantDetailLayout = null;
    target.tabLayout = null;
    target.frameLayout = null;
    target.phoneTxt = null;
    target.callPhone = null;
    target.addressTxt = null;
    target.addressLayout = null;
    target.timeLayout = null;
    target.huanjingLayout = null;
    target.zhengjian = null;
    target.merchantDetailLayout = null;
    target.timeTxt = null;
  }
}
