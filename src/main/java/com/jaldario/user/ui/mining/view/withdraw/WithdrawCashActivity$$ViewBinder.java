/*
 * Binds the cash-withdrawal form. bind finds each required view by id, casts it into one of seven
 * activity fields, and attaches debounced click listeners to five views, all of which route to the
 * activity's onViewClicked. unbind clears the seven fields but leaves the listeners on the views.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;
import com.jaldario.user.view.ClearEditText;

public class WithdrawCashActivity$$ViewBinder<T extends WithdrawCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the view to the field's declared type, here ClearEditText; a layout view of
    // another type fails binding with the field name from the description.
    view = finder.findRequiredView(source, R.id.et_activity_withdraw_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_activity_withdraw_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_activity_withdraw_cash_count, "field 'etCount'");
    target.etCount = finder.castView(view, R.id.et_activity_withdraw_cash_count, "field 'etCount'");
    // tvAll is stored for the activity and is also clickable; its click fills the amount with the
    // full available balance.
    view = finder.findRequiredView(source, R.id.tv_activity_withdraw_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = finder.castView(view, R.id.tv_activity_withdraw_all, "field 'tvAll'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on confirm does not
    // start two eligibility checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_withdraw_can_count, "field 'tvCanCount'");
    target.tvCanCount = finder.castView(view, R.id.tv_activity_withdraw_can_count, "field 'tvCanCount'");
    view = finder.findRequiredView(source, R.id.et_activity_withdraw_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_activity_withdraw_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.tv_activity_withdraw_explain, "field 'tvExplain'");
    target.tvExplain = finder.castView(view, R.id.tv_activity_withdraw_explain, "field 'tvExplain'");
    view = finder.findRequiredView(source, R.id.btn_activity_withdraw_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = finder.castView(view, R.id.btn_activity_withdraw_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The wallet address link, the trade records link and the add icon are only clickable, so they
    // get listeners but no fields.
    view = finder.findRequiredView(source, R.id.tv_activity_withdraw_my_wallet_address, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_withdraw_trade_records, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_activity_withdraw_add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven fields are cleared here.
    target.etAddress = null;
    target.etCount = null;
    target.tvAll = null;
    target.tvCanCount = null;
    target.etRemark = null;
    target.tvExplain = null;
    target.btnConfirm = null;
  }
}
