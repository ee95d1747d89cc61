/*
 * Binds QRcodeScanResultActivity's title, toolbar, content text and WebView to its fields by id.
 * unbind nulls them again.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class QRcodeScanResultActivity$$ViewBinder<T extends QRcodeScanResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing or mistyped view fails binding with the quoted field
   * name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.cotent, "field 'mCotent'");
    target.mCotent = finder.castView(view, R.id.cotent, "field 'mCotent'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  /**
   * Clears the four fields set in bind.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mCotent = null;
    target.mWebView = null;
  }
}
