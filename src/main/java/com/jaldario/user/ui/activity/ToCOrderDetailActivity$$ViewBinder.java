/*
 * Connects ToCOrderDetailActivity's view fields and its click handler to the views in its layout.
 * ButterKnife.bind(activity) finds this class by name and calls bind. bind looks up each id in
 * source, casts the view to the field's type and stores it on the target. Three of the views also
 * get click listeners that forward to target.onClick. unbind reverses this by clearing every field
 * that bind set. The ids here must match the layout, because every lookup is required and one
 * missing view fails the whole bind.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

/**
 * T is bounded by ToCOrderDetailActivity, so it can be that class or a subclass. The fields are
 * written through T directly, which works because the activity declares them without access
 * modifiers and lives in the same package.
 */
public class ToCOrderDetailActivity$$ViewBinder<T extends ToCOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs all lookups in one pass, in field order. target is final because the anonymous click
   * listeners capture it. If findRequiredView finds no view for an id, it throws, and every field
   * after that point stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only names the field in the error message raised when the id is missing;
    // it has no effect on a successful lookup.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.views_line, "field 'viewsLine'");
    // There is no castView call here because the viewsLine field is a plain View, so the found
    // view is assigned as is.
    target.viewsLine = view;
    view = finder.findRequiredView(source, R.id.zhuangtai_title, "field 'zhuangtaiTitle'");
    target.zhuangtaiTitle = finder.castView(view, R.id.zhuangtai_title, "field 'zhuangtaiTitle'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'titleTitle'");
    target.titleTitle = finder.castView(view, R.id.title_title, "field 'titleTitle'");
    view = finder.findRequiredView(source, R.id.time_title, "field 'timeTitle'");
    target.timeTitle = finder.castView(view, R.id.time_title, "field 'timeTitle'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.date_time_layout, "field 'dateTimeLayout'");
    target.dateTimeLayout = finder.castView(view, R.id.date_time_layout, "field 'dateTimeLayout'");
    view = finder.findRequiredView(source, R.id.tishi_txt, "field 'tishiTxt'");
    target.tishiTxt = finder.castView(view, R.id.tishi_txt, "field 'tishiTxt'");
    view = finder.findRequiredView(source, R.id.daojishi, "field 'daojishi'");
    target.daojishi = finder.castView(view, R.id.daojishi, "field 'daojishi'");
    view = finder.findRequiredView(source, R.id.submit_order_address_name, "field 'submitOrderAddressName'");
    target.submitOrderAddressName = finder.castView(view, R.id.submit_order_address_name, "field 'submitOrderAddressName'");
    view = finder.findRequiredView(source, R.id.submit_order_address_phone, "field 'submitOrderAddressPhone'");
    target.submitOrderAddressPhone = finder.castView(view, R.id.submit_order_address_phone, "field 'submitOrderAddressPhone'");
    view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'");
    target.nameLayout = finder.castView(view, R.id.name_layout, "field 'nameLayout'");
    view = finder.findRequiredView(source, R.id.submit_order_address_address, "field 'submitOrderAddressAddress'");
    target.submitOrderAddressAddress = finder.castView(view, R.id.submit_order_address_address, "field 'submitOrderAddressAddress'");
    view = finder.findRequiredView(source, R.id.submit_order_distribution_layout, "field 'submitOrderDistributionLayout'");
    target.submitOrderDistributionLayout = finder.castView(view, R.id.submit_order_distribution_layout, "field 'submitOrderDistributionLayout'");
    view = finder.findRequiredView(source, R.id.merchant_name, "field 'merchantName'");
    target.merchantName = finder.castView(view, R.id.merchant_name, "field 'merchantName'");
    view = finder.findRequiredView(source, R.id.order_type_name, "field 'orderTypeName'");
    target.orderTypeName = finder.castView(view, R.id.order_type_name, "field 'orderTypeName'");
    view = finder.findRequiredView(source, R.id.shoppong_card_item_child_view, "field 'shoppongCardItemChildView'");
    target.shoppongCardItemChildView = finder.castView(view, R.id.shoppong_card_item_child_view, "field 'shoppongCardItemChildView'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.merchant_tell, "field 'merchantTell'");
    target.merchantTell = finder.castView(view, R.id.merchant_tell, "field 'merchantTell'");
    view = finder.findRequiredView(source, R.id.call_phone_img, "field 'callPhoneImg'");
    target.callPhoneImg = finder.castView(view, R.id.call_phone_img, "field 'callPhoneImg'");
    view = finder.findRequiredView(source, R.id.order_no_txt, "field 'orderNoTxt'");
    target.orderNoTxt = finder.castView(view, R.id.order_no_txt, "field 'orderNoTxt'");
    view = finder.findRequiredView(source, R.id.order_time_txt, "field 'orderTimeTxt'");
    target.orderTimeTxt = finder.castView(view, R.id.order_time_txt, "field 'orderTimeTxt'");
    // mptrFrameLayout is typed as PtrClassicFrameLayout on the activity, so the layout's view for
    // this id must be of that class or the cast fails and the bind stops.
    view = finder.findRequiredView(source, R.id.mptr_frame_layout, "field 'mptrFrameLayout'");
    target.mptrFrameLayout = finder.castView(view, R.id.mptr_frame_layout, "field 'mptrFrameLayout'");
    // The description names both the field and the onClick method because this view serves both
    // roles; delivery_list_item_btn and guiji_layout below follow the same pattern.
    view = finder.findRequiredView(source, R.id.order_detail_statetv, "field 'orderDetailStatetv' and method 'onClick'");
    target.orderDetailStatetv = finder.castView(view, R.id.order_detail_statetv, "field 'orderDetailStatetv'");
    // DebouncingOnClickListener drops rapid repeated clicks before it calls doClick. doClick
    // passes the clicked view along, so the activity's onClick can switch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delivery_list_item_btn, "field 'deliveryListItemBtn' and method 'onClick'");
    target.deliveryListItemBtn = finder.castView(view, R.id.delivery_list_item_btn, "field 'deliveryListItemBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
    target.btnLayout = finder.castView(view, R.id.btn_layout, "field 'btnLayout'");
    view = finder.findRequiredView(source, R.id.order_peisong_txt, "field 'orderPeisongTxt'");
    target.orderPeisongTxt = finder.castView(view, R.id.order_peisong_txt, "field 'orderPeisongTxt'");
    view = finder.findRequiredView(source, R.id.order_danhao_txt, "field 'orderDanhaoTxt'");
    target.orderDanhaoTxt = finder.castView(view, R.id.order_danhao_txt, "field 'orderDanhaoTxt'");
    view = finder.findRequiredView(source, R.id.order_copy, "field 'orderCopy'");
    target.orderCopy = finder.castView(view, R.id.order_copy, "field 'orderCopy'");
    view = finder.findRequiredView(source, R.id.order_danhao_layout, "field 'orderDanhaoLayout'");
    target.orderDanhaoLayout = finder.castView(view, R.id.order_danhao_layout, "field 'orderDanhaoLayout'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.pay_price, "field 'payPrice'");
    target.payPrice = finder.castView(view, R.id.pay_price, "field 'payPrice'");
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'payLayout'");
    target.payLayout = finder.castView(view, R.id.pay_layout, "field 'payLayout'");
    view = finder.findRequiredView(source, R.id.guiji_txt, "field 'guijiTxt'");
    target.guijiTxt = finder.castView(view, R.id.guiji_txt, "field 'guijiTxt'");
    // guiji_layout is a LinearLayout, yet it becomes clickable through this listener; the
    // activity's onClick opens OrderGuiJiActivity for this id.
    view = finder.findRequiredView(source, R.id.guiji_layout, "field 'guijiLayout' and method 'onClick'");
    target.guijiLayout = finder.castView(view, R.id.guiji_layout, "field 'guijiLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind set, in the same order, so the activity no longer references its
   * views after unbinding. The click listeners attached in bind are not removed here, so those
   * views keep a reference to target through them.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.viewsLine = null;
    target.zhuangtaiTitle = null;
    target.titleTitle = null;
    target.timeTitle = null;
    target.timeLayout = null;
    target.dateTimeLayout = null;
    target.tishiTxt = null;
    target.daojishi = null;
    target.submitOrderAddressName = null;
    target.submitOrderAddressPhone = null;
    target.nameLayout = null;
    target.submitOrderAddressAddress = null;
    target.submitOrderDistributionLayout = null;
    target.merchantName = null;
    target.orderTypeName = null;
    target.shoppongCardItemChildView = null;
    target.remark = null;
    target.merchantTell = null;
    target.callPhoneImg = null;
    target.orderNoTxt = null;
    target.orderTimeTxt = null;
    target.mptrFrameLayout = null;
    target.orderDetailStatetv = null;
    target.deliveryListItemBtn = null;
    target.btnLayout = null;
    target.orderPeisongTxt = null;
    target.orderDanhaoTxt = null;
    target.orderCopy = null;
    target.orderDanhaoLayout = null;
    target.payType = null;
    target.payPrice = null;
    target.payLayout = null;
    target.guijiTxt = null;
    target.guijiLayout = null;
  }
}
