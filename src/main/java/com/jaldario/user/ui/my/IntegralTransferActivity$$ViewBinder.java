/*
 * Connects the transfer screen's fields to views in its layout and sends three views' clicks to
 * the screen's onClick. bind looks up each view by id in the given source, casts it to the field's
 * declared type and stores it. For the two tab containers and the next button it also attaches a
 * debouncing listener. unbind clears every field that bind set, so the fields can only be used
 * between the two calls.
 */
package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

/**
 * Declared in the activity's package and bounded to that activity type, so it can assign the
 * package-private annotated fields directly.
 */
public class IntegralTransferActivity$$ViewBinder<T extends com.jaldario.user.ui.my.IntegralTransferActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the source, so
   * the layout must contain all twenty-two ids; castView likewise fails if a view is not of the
   * field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; when a listener is attached below, it must still hold
    // the view that was just found.
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_tv, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.jifen_txt, "field 'jifenTxt'");
    target.jifenTxt = finder.castView(view, R.id.jifen_txt, "field 'jifenTxt'");
    view = finder.findRequiredView(source, R.id.phone_title, "field 'phoneTitle'");
    target.phoneTitle = finder.castView(view, R.id.phone_title, "field 'phoneTitle'");
    view = finder.findRequiredView(source, R.id.phone_txt, "field 'phoneTxt'");
    target.phoneTxt = finder.castView(view, R.id.phone_txt, "field 'phoneTxt'");
    view = finder.findRequiredView(source, R.id.count_title, "field 'countTitle'");
    target.countTitle = finder.castView(view, R.id.count_title, "field 'countTitle'");
    view = finder.findRequiredView(source, R.id.count_txt, "field 'countTxt'");
    target.countTxt = finder.castView(view, R.id.count_txt, "field 'countTxt'");
    view = finder.findRequiredView(source, R.id.remark1_title2, "field 'remark1Title2'");
    target.remark1Title2 = finder.castView(view, R.id.remark1_title2, "field 'remark1Title2'");
    view = finder.findRequiredView(source, R.id.remark_layout1, "field 'remarkLayout1'");
    target.remarkLayout1 = finder.castView(view, R.id.remark_layout1, "field 'remarkLayout1'");
    view = finder.findRequiredView(source, R.id.remark_title1, "field 'remarkTitle1'");
    target.remarkTitle1 = finder.castView(view, R.id.remark_title1, "field 'remarkTitle1'");
    view = finder.findRequiredView(source, R.id.remark_title2, "field 'remarkTitle2'");
    target.remarkTitle2 = finder.castView(view, R.id.remark_title2, "field 'remarkTitle2'");
    view = finder.findRequiredView(source, R.id.remark_title3, "field 'remarkTitle3'");
    target.remarkTitle3 = finder.castView(view, R.id.remark_title3, "field 'remarkTitle3'");
    view = finder.findRequiredView(source, R.id.remark_layout2, "field 'remarkLayout2'");
    target.remarkLayout2 = finder.castView(view, R.id.remark_layout2, "field 'remarkLayout2'");
    // The description names both the field and the handler because this view, unlike the plain
    // fields above, also receives a click listener.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'leftLayout' and method 'onClick'");
    target.leftLayout = finder.castView(view, R.id.left_layout, "field 'leftLayout'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to the same handler, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onClick'");
    target.rightLayout = finder.castView(view, R.id.right_layout, "field 'rightLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_ico, "field 'leftIco'");
    target.leftIco = finder.castView(view, R.id.left_ico, "field 'leftIco'");
    view = finder.findRequiredView(source, R.id.left_select, "field 'leftSelect'");
    target.leftSelect = finder.castView(view, R.id.left_select, "field 'leftSelect'");
    view = finder.findRequiredView(source, R.id.left_line, "field 'leftLine'");
    // Declared as a plain View, so the found view is stored without a cast; the same holds for
    // rightLine.
    target.leftLine = view;
    view = finder.findRequiredView(source, R.id.right_ico, "field 'rightIco'");
    target.rightIco = finder.castView(view, R.id.right_ico, "field 'rightIco'");
    view = finder.findRequiredView(source, R.id.right_select, "field 'rightSelect'");
    target.rightSelect = finder.castView(view, R.id.right_select, "field 'rightSelect'");
    view = finder.findRequiredView(source, R.id.right_line, "field 'rightLine'");
    target.rightLine = view;
  }

  /**
   * Sets each bound field back to null so the target no longer references the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.jifenTxt = null;
    target.phoneTitle = null;
    target.phoneTxt = null;
    target.countTitle = null;
    target.countTxt = null;
    target.remark1Title2 = null;
    target.remarkLayout1 = null;
    target.remarkTitle1 = null;
    target.remarkTitle2 = null;
    target.remarkTitle3 = null;
    target.remarkLayout2 = null;
    target.leftLayout = null;
    target.rightLayout = null;
    target.nextBtn = null;
    target.leftIco = null;
    target.leftSelect = null;
    target.leftLine = null;
    target.rightIco = null;
    target.rightSelect = null;
    target.rightLine = null;
  }
}
