/*
 * Connects ModifyLoginPasswordActivity's annotated fields to its layout. bind finds each required
 * view by id, casts it to the field's type and assigns it, and unbind nulls the same seven fields.
 * Only the submit button gets a click listener, which forwards to the activity's onClick.
 */
package com.jaldario.user.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ModifyLoginPasswordActivity$$ViewBinder<T extends ModifyLoginPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted field name in the message, so the
    // layout must contain all seven ids.
    view = finder.findRequiredView(source, R.id.modify_password_old_password, "field 'mModifyPasswordOldPassword'");
    target.mModifyPasswordOldPassword = finder.castView(view, R.id.modify_password_old_password, "field 'mModifyPasswordOldPassword'");
    view = finder.findRequiredView(source, R.id.modify_password_new_password, "field 'mModifyPasswordNewPassword'");
    target.mModifyPasswordNewPassword = finder.castView(view, R.id.modify_password_new_password, "field 'mModifyPasswordNewPassword'");
    view = finder.findRequiredView(source, R.id.modify_password_new_password_confirm, "field 'mModifyPasswordNewPasswordConfirm'");
    target.mModifyPasswordNewPasswordConfirm = finder.castView(view, R.id.modify_password_new_password_confirm, "field 'mModifyPasswordNewPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.views_line, "field 'viewsLine'");
    // viewsLine is a plain View, so it is assigned without a cast.
    target.viewsLine = view;
  }

  @Override
  public void unbind(T target) {
    target.mModifyPasswordOldPassword = null;
    target.mModifyPasswordNewPassword = null;
    target.mModifyPasswordNewPasswordConfirm = null;
    target.submitBtn = null;
    target.titleTv = null;
    target.toolbar = null;
    target.viewsLine = null;
  }
}
