package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class ToCSearchActivity$$ViewBinder<T extends ToCSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.search_key_listview, "field 'searchKeyListview'");
    target.searchKeyListview = finder.castView(view, R.id.search_key_listview, "field 'searchKeyListview'");
    view = finder.findRequiredView(source, R.id.search_merchant_listview, "field 'searchMerchantListview'");
    target.searchMerchantListview = finder.castView(view, R.id.search_merchant_listview, "field 'searchMerchantListview'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.searchKeyListview = null;
    target.searchMerchantListview = null;
  }
}
