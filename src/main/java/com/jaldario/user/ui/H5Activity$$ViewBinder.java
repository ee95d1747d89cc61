/*
 * Finds R.id.webView in source, casts it to WebView and stores it in H5Activity's webView field;
 * findRequiredView fails if the layout lacks that id. Unbind sets the field back to null.
 */
package com.jaldario.user.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class H5Activity$$ViewBinder<T extends com.jaldario.user.ui.H5Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
