/*
 * Connects LoginActivity's annotated fields to the views in its layout and routes clicks to its
 * onClick. bind looks up each required view by id, casts it to the field's type and stores it on
 * the target. The four clickable views (login button, register link, forgot-password link and
 * show-password icon) each get a listener that forwards to the same onClick, which then branches
 * on the view id. unbind clears the fields that bind filled, so the two methods must list the same
 * eleven fields.
 */
package com.jaldario.user.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error, so the layout must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.phone_number_et, "field 'mPhoneNumberEt'");
    target.mPhoneNumberEt = finder.castView(view, R.id.phone_number_et, "field 'mPhoneNumberEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'mPasswordEt'");
    target.mPasswordEt = finder.castView(view, R.id.password_et, "field 'mPasswordEt'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = finder.castView(view, R.id.login_btn, "field 'mLoginBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register_account_tv, "field 'mRegisterAccountTv' and method 'onClick'");
    target.mRegisterAccountTv = finder.castView(view, R.id.register_account_tv, "field 'mRegisterAccountTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_password_tv, "field 'mForgetPasswordTv' and method 'onClick'");
    target.mForgetPasswordTv = finder.castView(view, R.id.forget_password_tv, "field 'mForgetPasswordTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_show_password, "field 'loginShowPassword' and method 'onClick'");
    target.loginShowPassword = finder.castView(view, R.id.login_show_password, "field 'loginShowPassword'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.views_line, "field 'viewsLine'");
    // viewsLine is declared as a plain View, so it is assigned without a cast.
    target.viewsLine = view;
    view = finder.findRequiredView(source, R.id.bank_add_check, "field 'bankAddCheck'");
    target.bankAddCheck = finder.castView(view, R.id.bank_add_check, "field 'bankAddCheck'");
    view = finder.findRequiredView(source, R.id.not_account_tv, "field 'notAccountTv'");
    target.notAccountTv = finder.castView(view, R.id.not_account_tv, "field 'notAccountTv'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mPhoneNumberEt = null;
    target.mPasswordEt = null;
    target.mLoginBtn = null;
    target.mRegisterAccountTv = null;
    target.mForgetPasswordTv = null;
    target.loginShowPassword = null;
    target.viewsLine = null;
    target.bankAddCheck = null;
    target.notAccountTv = null;
  }
}
