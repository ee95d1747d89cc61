/*
 * Connects AdDetailsActivity to its layout: bind looks up the required view with id web and stores
 * it in the field, and unbind clears that reference again.
 */
package com.jaldario.user.ui.login;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class AdDetailsActivity$$ViewBinder<T extends AdDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.web = finder.castView((View) finder.findRequiredView(source, R.id.web, "field 'web'"), R.id.web, "field 'web'");
    }

    @Override public void unbind(T target) {
        target.web = null;
    }
}
