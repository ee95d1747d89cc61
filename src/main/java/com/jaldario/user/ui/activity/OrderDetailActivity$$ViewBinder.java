/*
 * Connects the order-detail screen's view fields to the views in its layout, and clears those
 * fields again. bind looks up each view by resource id within source through the Finder, casts it
 * to the field's declared type and stores it on the target. Two of these views also get a click
 * listener that forwards to target.onClick. unbind sets every field that bind assigned back to
 * null. The target must not read these fields before bind has run, and after unbind they hold null
 * again.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The type parameter lets one binder serve the activity or any subclass. It assigns the target's
 * fields directly, so those fields need at least package access for this class to compile.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.jaldario.user.ui.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines follows one pattern. findRequiredView looks the id up within source, and
   * the quoted description is what ButterKnife uses in the error it raises when the view is
   * missing. castView then converts the view to the field's type. A failure at any pair stops
   * binding there, so later fields stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener call therefore has to come
    // right after its own lookup, before the next findRequiredView overwrites view.
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.views_line, "field 'viewsLine'");
    // viewsLine is declared as a plain View, so it is stored without a castView call.
    target.viewsLine = view;
    view = finder.findRequiredView(source, R.id.shijian_title, "field 'shijianTitle'");
    target.shijianTitle = finder.castView(view, R.id.shijian_title, "field 'shijianTitle'");
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    view = finder.findRequiredView(source, R.id.day_title, "field 'dayTitle'");
    target.dayTitle = finder.castView(view, R.id.day_title, "field 'dayTitle'");
    view = finder.findRequiredView(source, R.id.hours, "field 'hours'");
    target.hours = finder.castView(view, R.id.hours, "field 'hours'");
    view = finder.findRequiredView(source, R.id.hours_title, "field 'hoursTitle'");
    target.hoursTitle = finder.castView(view, R.id.hours_title, "field 'hoursTitle'");
    view = finder.findRequiredView(source, R.id.minute, "field 'minute'");
    target.minute = finder.castView(view, R.id.minute, "field 'minute'");
    view = finder.findRequiredView(source, R.id.minute_title, "field 'minuteTitle'");
    target.minuteTitle = finder.castView(view, R.id.minute_title, "field 'minuteTitle'");
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = finder.castView(view, R.id.second, "field 'second'");
    view = finder.findRequiredView(source, R.id.second_title, "field 'secondTitle'");
    target.secondTitle = finder.castView(view, R.id.second_title, "field 'secondTitle'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.date_time_layout, "field 'dateTimeLayout'");
    target.dateTimeLayout = finder.castView(view, R.id.date_time_layout, "field 'dateTimeLayout'");
    // This description names both the field and the handler, because the same view is bound to a
    // field and also drives onClick.
    view = finder.findRequiredView(source, R.id.order_detail_statetv, "field 'orderDetailStatetv' and method 'onClick'");
    target.orderDetailStatetv = finder.castView(view, R.id.order_detail_statetv, "field 'orderDetailStatetv'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The clicked view itself is passed on, so the activity's single onClick can branch on its
        // id. The order_detail_biz listener below uses the same method.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_detail_orderno_tv, "field 'orderDetailOrdernoTv'");
    target.orderDetailOrdernoTv = finder.castView(view, R.id.order_detail_orderno_tv, "field 'orderDetailOrdernoTv'");
    view = finder.findRequiredView(source, R.id.order_detail_submittime_tv, "field 'orderDetailSubmittimeTv'");
    target.orderDetailSubmittimeTv = finder.castView(view, R.id.order_detail_submittime_tv, "field 'orderDetailSubmittimeTv'");
    view = finder.findRequiredView(source, R.id.text_yuyue, "field 'textYuyue'");
    target.textYuyue = finder.castView(view, R.id.text_yuyue, "field 'textYuyue'");
    view = finder.findRequiredView(source, R.id.order_detail_onstore_time_tv, "field 'orderDetailOnstoreTimeTv'");
    target.orderDetailOnstoreTimeTv = finder.castView(view, R.id.order_detail_onstore_time_tv, "field 'orderDetailOnstoreTimeTv'");
    view = finder.findRequiredView(source, R.id.order_detail_onstore_time_layout, "field 'orderDetailOnstoreTimeLayout'");
    target.orderDetailOnstoreTimeLayout = finder.castView(view, R.id.order_detail_onstore_time_layout, "field 'orderDetailOnstoreTimeLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_status_tv, "field 'orderDetailStatusTv'");
    target.orderDetailStatusTv = finder.castView(view, R.id.order_detail_status_tv, "field 'orderDetailStatusTv'");
    view = finder.findRequiredView(source, R.id.order_detail_allprice_tv, "field 'orderDetailAllpriceTv'");
    target.orderDetailAllpriceTv = finder.castView(view, R.id.order_detail_allprice_tv, "field 'orderDetailAllpriceTv'");
    view = finder.findRequiredView(source, R.id.refuse_text, "field 'refuseText'");
    target.refuseText = finder.castView(view, R.id.refuse_text, "field 'refuseText'");
    view = finder.findRequiredView(source, R.id.refuse_layout, "field 'refuseLayout'");
    target.refuseLayout = finder.castView(view, R.id.refuse_layout, "field 'refuseLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_type, "field 'orderDetailType'");
    target.orderDetailType = finder.castView(view, R.id.order_detail_type, "field 'orderDetailType'");
    view = finder.findRequiredView(source, R.id.order_detail_pay_price_tv, "field 'orderDetailPayPriceTv'");
    target.orderDetailPayPriceTv = finder.castView(view, R.id.order_detail_pay_price_tv, "field 'orderDetailPayPriceTv'");
    view = finder.findRequiredView(source, R.id.heji_layout, "field 'hejiLayout'");
    target.hejiLayout = finder.castView(view, R.id.heji_layout, "field 'hejiLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_address_people_tv, "field 'orderDetailAddressPeopleTv'");
    target.orderDetailAddressPeopleTv = finder.castView(view, R.id.order_detail_address_people_tv, "field 'orderDetailAddressPeopleTv'");
    view = finder.findRequiredView(source, R.id.order_detail_address_tv, "field 'orderDetailAddressTv'");
    target.orderDetailAddressTv = finder.castView(view, R.id.order_detail_address_tv, "field 'orderDetailAddressTv'");
    view = finder.findRequiredView(source, R.id.order_detail_address_layout, "field 'orderDetailAddressLayout'");
    target.orderDetailAddressLayout = finder.castView(view, R.id.order_detail_address_layout, "field 'orderDetailAddressLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_kuaidi_people_tv, "field 'orderDetailKuaidiPeopleTv'");
    target.orderDetailKuaidiPeopleTv = finder.castView(view, R.id.order_detail_kuaidi_people_tv, "field 'orderDetailKuaidiPeopleTv'");
    view = finder.findRequiredView(source, R.id.order_detail_kuaidi_tv, "field 'orderDetailKuaidiTv'");
    target.orderDetailKuaidiTv = finder.castView(view, R.id.order_detail_kuaidi_tv, "field 'orderDetailKuaidiTv'");
    view = finder.findRequiredView(source, R.id.order_detail_kuaidi_layout, "field 'orderDetailKuaidiLayout'");
    target.orderDetailKuaidiLayout = finder.castView(view, R.id.order_detail_kuaidi_layout, "field 'orderDetailKuaidiLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_merchant_name_tv, "field 'orderDetailMerchantNameTv'");
    target.orderDetailMerchantNameTv = finder.castView(view, R.id.order_detail_merchant_name_tv, "field 'orderDetailMerchantNameTv'");
    view = finder.findRequiredView(source, R.id.order_detail_call_phone_img, "field 'orderDetailCallPhoneImg'");
    target.orderDetailCallPhoneImg = finder.castView(view, R.id.order_detail_call_phone_img, "field 'orderDetailCallPhoneImg'");
    view = finder.findRequiredView(source, R.id.order_detail_product_lv, "field 'orderDetailProductLv'");
    target.orderDetailProductLv = finder.castView(view, R.id.order_detail_product_lv, "field 'orderDetailProductLv'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.order_detail_count, "field 'orderDetailCount'");
    target.orderDetailCount = finder.castView(view, R.id.order_detail_count, "field 'orderDetailCount'");
    view = finder.findRequiredView(source, R.id.order_detail_all_price, "field 'orderDetailAllPrice'");
    target.orderDetailAllPrice = finder.castView(view, R.id.order_detail_all_price, "field 'orderDetailAllPrice'");
    // This is the second view that serves as both a field and a click source, again named in the
    // description.
    view = finder.findRequiredView(source, R.id.order_detail_biz, "field 'orderDetailBiz' and method 'onClick'");
    target.orderDetailBiz = finder.castView(view, R.id.order_detail_biz, "field 'orderDetailBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_type, "field 'orderType'");
    target.orderType = finder.castView(view, R.id.order_type, "field 'orderType'");
  }

  /**
   * Nulls each field that bind assigned, in the same order, so the target stops holding view
   * references once it is unbound. The click listeners are not removed here; they stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.viewsLine = null;
    target.shijianTitle = null;
    target.day = null;
    target.dayTitle = null;
    target.hours = null;
    target.hoursTitle = null;
    target.minute = null;
    target.minuteTitle = null;
    target.second = null;
    target.secondTitle = null;
    target.timeLayout = null;
    target.dateTimeLayout = null;
    target.orderDetailStatetv = null;
    target.orderDetailOrdernoTv = null;
    target.orderDetailSubmittimeTv = null;
    target.textYuyue = null;
    target.orderDetailOnstoreTimeTv = null;
    target.orderDetailOnstoreTimeLayout = null;
    target.orderDetailStatusTv = null;
    target.orderDetailAllpriceTv = null;
    target.refuseText = null;
    target.refuseLayout = null;
    target.orderDetailType = null;
    target.orderDetailPayPriceTv = null;
    target.hejiLayout = null;
    target.orderDetailAddressPeopleTv = null;
    target.orderDetailAddressTv = null;
    target.orderDetailAddressLayout = null;
    target.orderDetailKuaidiPeopleTv = null;
    target.orderDetailKuaidiTv = null;
    target.orderDetailKuaidiLayout = null;
    target.orderDetailMerchantNameTv = null;
    target.orderDetailCallPhoneImg = null;
    target.orderDetailProductLv = null;
    target.ptrFrameLayout = null;
    target.orderDetailCount = null;
    target.orderDetailAllPrice = null;
    target.orderDetailBiz = null;
    target.orderType = null;
  }
}
