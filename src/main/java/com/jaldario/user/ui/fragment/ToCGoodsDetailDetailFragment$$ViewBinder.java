/*
 * Binds the fragment's single WebView into its webView field and clears the field on unbind.
 * Clearing does not destroy the WebView; the fragment does that in onDestroyView.
 */
package com.jaldario.user.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class ToCGoodsDetailDetailFragment$$ViewBinder<T extends com.jaldario.user.ui.fragment.ToCGoodsDetailDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
