/*
 * Binds ModifySignatureActivity's signature EditText: bind finds the required view by id, failing
 * with the field description if it is absent, and casts it into mNewSignature; unbind sets it back
 * to null.
 */
package com.jaldario.user.ui.my.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class ModifySignatureActivity$$ViewBinder<T extends ModifySignatureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_signature, "field 'mNewSignature'");
    target.mNewSignature = finder.castView(view, R.id.new_signature, "field 'mNewSignature'");
  }

  @Override public void unbind(T target) {
    target.mNewSignature = null;
  }
}
