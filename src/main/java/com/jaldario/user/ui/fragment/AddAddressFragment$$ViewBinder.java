/*
 * Binds the add-address form's views to the fragment's fields. bind looks up each required view in
 * source by id and casts it into the matching target field. For the two title radio buttons, the
 * city selector and the save button, it also attaches a DebouncingOnClickListener that forwards
 * the click to target.onClick, which tells them apart by view id. unbind nulls the same eight
 * fields, so the fragment keeps no views after its layout is gone.
 */
package com.jaldario.user.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class AddAddressFragment$$ViewBinder<T extends com.jaldario.user.ui.fragment.AddAddressFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so the
    // layout must define every id bound here.
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.radio_btn_mr, "field 'mRadioBtnMr' and method 'onClick'");
    target.mRadioBtnMr = finder.castView(view, R.id.radio_btn_mr, "field 'mRadioBtnMr'");
    // DebouncingOnClickListener ignores a click that arrives right after one it has just passed
    // on, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.radio_btn_mrs, "field 'mRadioBtnMrs' and method 'onClick'");
    target.mRadioBtnMrs = finder.castView(view, R.id.radio_btn_mrs, "field 'mRadioBtnMrs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phone_number, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.select_city, "field 'mSelectCity' and method 'onClick'");
    target.mSelectCity = finder.castView(view, R.id.select_city, "field 'mSelectCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.address_detail, "field 'mAddressDetail'");
    target.mAddressDetail = finder.castView(view, R.id.address_detail, "field 'mAddressDetail'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkBox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.preservation_btn, "field 'preservationBtn' and method 'onClick'");
    target.preservationBtn = finder.castView(view, R.id.preservation_btn, "field 'preservationBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Mirrors bind field for field; a field added to bind needs its matching null here.
   */
  @Override public void unbind(T target) {
    target.mName = null;
    target.mRadioBtnMr = null;
    target.mRadioBtnMrs = null;
    target.mPhoneNumber = null;
    target.mSelectCity = null;
    target.mAddressDetail = null;
    target.mCheckBox = null;
    target.preservationBtn = null;
  }
}
