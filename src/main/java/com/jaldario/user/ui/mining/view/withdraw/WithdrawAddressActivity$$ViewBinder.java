/*
 * Binds the address-picker screen's views. bind looks up each required view by id in the source,
 * stores four of them in the activity's fields, and gives the info row, the add button and the
 * edit icon a click listener that forwards to onViewClicked. unbind only clears the four fields;
 * the listeners stay on the views.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class WithdrawAddressActivity$$ViewBinder<T extends WithdrawAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.tv_withdraw_address_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_withdraw_address_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_activity_withdraw_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_activity_withdraw_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_activity_withdraw_address, "field 'rlNoAddress'");
    target.rlNoAddress = finder.castView(view, R.id.rl_activity_withdraw_address, "field 'rlNoAddress'");
    // rlHasAddress is both stored and clickable, so this one view gets a field and a listener.
    view = finder.findRequiredView(source, R.id.rl_activity_withdraw_address_info, "field 'rlHasAddress' and method 'onViewClicked'");
    target.rlHasAddress = finder.castView(view, R.id.rl_activity_withdraw_address_info, "field 'rlHasAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The add button and the edit icon are only clickable, so no field holds them.
    view = finder.findRequiredView(source, R.id.btn_activity_add_withdraw_address, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_activity_withdraw_edit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvAddress = null;
    target.rlNoAddress = null;
    target.rlHasAddress = null;
  }
}
