/*
 * Fills and clears the six TextView fields of the address row holder for ButterKnife. bind looks
 * up each view by its resource id in the source and casts it into the matching holder field.
 * unbind sets the same fields back to null.
 */
package com.jaldario.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

/**
 * butterknife 的一个辅助类， 为 AddressManagerAdapter.java 生成的绑定控件
 */
public class AddressManagerAdapter$ViewHolder$$ViewBinder<T extends AddressManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails on a missing id instead of returning null, and the quoted
   * field name is the label used in that failure. The single view local is reused for all six
   * lookups before each cast stores it on the target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_manager_name_tv, "field 'mAddressManagerNameTv'");
    target.mAddressManagerNameTv = finder.castView(view, R.id.address_manager_name_tv, "field 'mAddressManagerNameTv'");
    view = finder.findRequiredView(source, R.id.address_manager_phone_tv, "field 'mAddressManagerPhoneTv'");
    target.mAddressManagerPhoneTv = finder.castView(view, R.id.address_manager_phone_tv, "field 'mAddressManagerPhoneTv'");
    view = finder.findRequiredView(source, R.id.address_manager_address_tv, "field 'mAddressManagerAddressTv'");
    target.mAddressManagerAddressTv = finder.castView(view, R.id.address_manager_address_tv, "field 'mAddressManagerAddressTv'");
    view = finder.findRequiredView(source, R.id.is_default_address, "field 'mIsDefaultAddress'");
    target.mIsDefaultAddress = finder.castView(view, R.id.is_default_address, "field 'mIsDefaultAddress'");
    view = finder.findRequiredView(source, R.id.address_manager_delete, "field 'mAddressManagerDelete'");
    target.mAddressManagerDelete = finder.castView(view, R.id.address_manager_delete, "field 'mAddressManagerDelete'");
    view = finder.findRequiredView(source, R.id.address_manager_edit, "field 'mAddressManagerEdit'");
    target.mAddressManagerEdit = finder.castView(view, R.id.address_manager_edit, "field 'mAddressManagerEdit'");
  }

  /**
   * Drops the holder's references to the row views, so the order of these assignments does not
   * matter. The fields read as null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mAddressManagerNameTv = null;
    target.mAddressManagerPhoneTv = null;
    target.mAddressManagerAddressTv = null;
    target.mIsDefaultAddress = null;
    target.mAddressManagerDelete = null;
    target.mAddressManagerEdit = null;
  }
}
