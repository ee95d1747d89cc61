package com.jaldario.user.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class CheckPayActivity$$ViewBinder<T extends CheckPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.check_pay_order_no, "field 'checkPayOrderNo'");
    target.checkPayOrderNo = finder.castView(view, R.id.check_pay_order_no, "field 'checkPayOrderNo'");
    view = finder.findRequiredView(source, R.id.check_pay_price, "field 'checkPayPrice'");
    target.checkPayPrice = finder.castView(view, R.id.check_pay_price, "field 'checkPayPrice'");
    view = finder.findRequiredView(source, R.id.check_pay_score, "field 'checkPayScore'");
    target.checkPayScore = finder.castView(view, R.id.check_pay_score, "field 'checkPayScore'");
    view = finder.findRequiredView(source, R.id.check_pay_address, "field 'checkPayAddress'");
    target.checkPayAddress = finder.castView(view, R.id.check_pay_address, "field 'checkPayAddress'");
    view = finder.findRequiredView(source, R.id.check_pay_type_rg, "field 'checkPayTypeRg'");
    target.checkPayTypeRg = finder.castView(view, R.id.check_pay_type_rg, "field 'checkPayTypeRg'");
    view = finder.findRequiredView(source, R.id.check_pay_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.checkPayOrderNo = null;
    target.checkPayPrice = null;
    target.checkPayScore = null;
    target.checkPayAddress = null;
    target.checkPayTypeRg = null;
  }
}
