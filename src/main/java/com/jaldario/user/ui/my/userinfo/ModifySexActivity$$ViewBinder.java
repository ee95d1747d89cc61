/*
 * Binds ModifySexActivity's two RadioButtons: bind looks up each required view by id, failing with
 * its field description if it is absent, and casts them into mMale and mFemale; unbind sets both
 * fields back to null.
 */
package com.jaldario.user.ui.my.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class ModifySexActivity$$ViewBinder<T extends ModifySexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.male, "field 'mMale'");
    target.mMale = finder.castView(view, R.id.male, "field 'mMale'");
    view = finder.findRequiredView(source, R.id.female, "field 'mFemale'");
    target.mFemale = finder.castView(view, R.id.female, "field 'mFemale'");
  }

  @Override public void unbind(T target) {
    target.mMale = null;
    target.mFemale = null;
  }
}
