/*
 * Looks up the splash image and jump label by id and stores them in the target's fields on bind;
 * unbind sets both fields back to null.
 */
package com.jaldario.user.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.iv_activity_splash_ad, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv_activity_splash_ad, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.tv_activity_splash_jump, "field 'tvJump'");
    target.tvJump = finder.castView(view, R.id.tv_activity_splash_jump, "field 'tvJump'");
  }

  @Override public void unbind(T target) {
    target.ivAd = null;
    target.tvJump = null;
  }
}
