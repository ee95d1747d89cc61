/*
 * Binds H5TopIcActivity's title, toolbar and web view fields to their layout ids using required
 * lookups and casts. unbind clears all three, and no click listeners are attached.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class H5TopIcActivity$$ViewBinder<T extends H5TopIcActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The field is named wv while its id is webView; the activity later looks up the same id again
    // and assigns it to wv.
    view = finder.findRequiredView(source, R.id.webView, "field 'wv'");
    target.wv = finder.castView(view, R.id.webView, "field 'wv'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.wv = null;
  }
}
