/*
 * Binds ShoppingMallFragment's four view fields and three click targets by id, using ButterKnife's
 * Finder to locate each required view and cast it to the field's type. bind must run before any of
 * these fields is used. The message icon, scan icon and search text all send taps to the one
 * onViewClicked method, which picks its action by view id. Each listener is a
 * DebouncingOnClickListener, so rapid repeat taps are filtered.
 */
package com.jaldario.user.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ShoppingMallFragment$$ViewBinder<T extends ShoppingMallFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The message icon is both a bound field and a click target, so the one found view is cast and
    // then given a listener; the description names both uses for the error findRequiredView raises
    // when the id is absent.
    view = finder.findRequiredView(source, R.id.iv_fragment_shopping_mall_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = finder.castView(view, R.id.iv_fragment_shopping_mall_message, "field 'ivMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    // The scan and search views are only click targets, so no field is assigned and the found view
    // just receives a listener.
    view = finder.findRequiredView(source, R.id.iv_fragment_shopping_mall_scan, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fragment_shopping_mall_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears only the four fields; the click listeners stay on the views and still hold the target
   * through their closures.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.ivMessage = null;
    target.list = null;
    target.refresh = null;
  }
}
