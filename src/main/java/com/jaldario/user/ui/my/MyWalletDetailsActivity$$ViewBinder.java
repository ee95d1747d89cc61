package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class MyWalletDetailsActivity$$ViewBinder<T extends MyWalletDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tab = finder.castView((View) finder.findRequiredView(source, R.id.tab_activity_my_wallet_details, "field 'tab'"), R.id.tab_activity_my_wallet_details, "field 'tab'");
    target.vp = finder.castView((View) finder.findRequiredView(source, R.id.vp_activity_my_wallet_details, "field 'vp'"), R.id.vp_activity_my_wallet_details, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    target.tab = null;
    target.vp = null;
  }
}
