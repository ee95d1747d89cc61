/*
 * Binds ModifyNickNameActivity's nickname EditText: bind finds the required view by id, failing
 * with the field description if it is absent, and casts it into mNewNickName; unbind sets that
 * field back to null.
 */
package com.jaldario.user.ui.my.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class ModifyNickNameActivity$$ViewBinder<T extends ModifyNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_nick_name, "field 'mNewNickName'");
    target.mNewNickName = finder.castView(view, R.id.new_nick_name, "field 'mNewNickName'");
  }

  @Override public void unbind(T target) {
    target.mNewNickName = null;
  }
}
