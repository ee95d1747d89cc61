package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_activity_my_wallet, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_activity_my_wallet, "field 'recyclerView'");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    view = finder.findRequiredView(source, R.id.tv_activity_my_wallet_bank_card, "method 'onClick'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_activity_my_wallet_postal, "method 'onClick'");
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
