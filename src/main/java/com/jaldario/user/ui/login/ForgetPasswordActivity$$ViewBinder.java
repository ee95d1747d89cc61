/*
 * Connects ForgetPasswordActivity to its layout. bind fetches each required view by id, casts it
 * to the field's type and stores it. unbind sets those fields back to null so the activity holds
 * no views after unbinding. Both clickable views, the get-code button and the complete button,
 * forward clicks to target.onClick, which tells them apart by view id.
 */
package com.jaldario.user.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'"), R.id.title_tv, "field 'mTitleTv'");
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mPhoneNumberEt = finder.castView((View) finder.findRequiredView(source, R.id.phone_number_et, "field 'mPhoneNumberEt'"), R.id.phone_number_et, "field 'mPhoneNumberEt'");
    target.mVerificationCodeEt = finder.castView((View) finder.findRequiredView(source, R.id.verification_code_et, "field 'mVerificationCodeEt'"), R.id.verification_code_et, "field 'mVerificationCodeEt'");
    View view;
    // The get-code button is both a field and a click source, so the view looked up once is reused
    // for the cast and for the listener.
    view = finder.findRequiredView(source, R.id.get_verification_code_btn, "field 'mGetVerificationCodeBtn' and method 'onClick'");
    target.mGetVerificationCodeBtn = finder.castView(view, R.id.get_verification_code_btn, "field 'mGetVerificationCodeBtn'");
    // DebouncingOnClickListener drops clicks that arrive right after one another, so a quick
    // double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUnGetVerificationCodeBtn = finder.castView((View) finder.findRequiredView(source, R.id.un_get_verification_code_btn, "field 'mUnGetVerificationCodeBtn'"), R.id.un_get_verification_code_btn, "field 'mUnGetVerificationCodeBtn'");
    target.mPasswordEt = finder.castView((View) finder.findRequiredView(source, R.id.password_et, "field 'mPasswordEt'"), R.id.password_et, "field 'mPasswordEt'");
    // complete_btn has no field; it is looked up only to attach the click listener, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.complete_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mPhoneNumberEt = null;
    target.mVerificationCodeEt = null;
    target.mGetVerificationCodeBtn = null;
    target.mUnGetVerificationCodeBtn = null;
    target.mPasswordEt = null;
  }
}
