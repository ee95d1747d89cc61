/*
 * Wires a RegisterActivity's widgets and click handlers from a view hierarchy, and later clears
 * those widget references. bind looks up each required view by id through the ButterKnife Finder
 * and casts it into the matching field of the target. For the six clickable ids it attaches a
 * debouncing listener that forwards to the target's single onClick method, which then switches on
 * the view id. Three of those ids (to_login, yingsi_agreement, bank_add_agreement) are looked up
 * only to attach a listener and have no field. unbind nulls the ten widget fields but leaves the
 * listeners on the views.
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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, so each cast must come right after its own
        // findRequiredView call.
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted description
        // names the field or method in that error, so the layout must contain every id bound here.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.phone_number_et, "field 'mPhoneNumberEt'");
        target.mPhoneNumberEt = finder.castView(view, R.id.phone_number_et, "field 'mPhoneNumberEt'");
        view = finder.findRequiredView(source, R.id.verification_code_et, "field 'mVerificationCodeEt'");
        target.mVerificationCodeEt = finder.castView(view, R.id.verification_code_et, "field 'mVerificationCodeEt'");
        view = finder.findRequiredView(source, R.id.get_verification_code_btn, "field 'mGetVerificationCodeBtn' and method 'onClick'");
        target.mGetVerificationCodeBtn = finder.castView(view, R.id.get_verification_code_btn, "field 'mGetVerificationCodeBtn'");
        // The debouncing listener drops a further click that arrives before the previous one has
        // been handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.password_et, "field 'mPasswordEt'");
        target.mPasswordEt = finder.castView(view, R.id.password_et, "field 'mPasswordEt'");
        view = finder.findRequiredView(source, R.id.invite_code_et, "field 'inviteCodeEt'");
        target.inviteCodeEt = finder.castView(view, R.id.invite_code_et, "field 'inviteCodeEt'");
        view = finder.findRequiredView(source, R.id.bank_add_check, "field 'bankAddCheck'");
        target.bankAddCheck = finder.castView(view, R.id.bank_add_check, "field 'bankAddCheck'");
        view = finder.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'onClick'");
        target.mRegisterBtn = finder.castView(view, R.id.register_btn, "field 'mRegisterBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_show_password, "field 'loginShowPassword' and method 'onClick'");
        target.loginShowPassword = finder.castView(view, R.id.login_show_password, "field 'loginShowPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This id has no field in the target, so only the click listener is attached and unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.to_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.yingsi_agreement, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bank_add_agreement, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are nulled here; listeners set in bind stay on the views and still reference
        // the target.
        target.mTitleTv = null;
        target.mToolbar = null;
        target.mPhoneNumberEt = null;
        target.mVerificationCodeEt = null;
        target.mGetVerificationCodeBtn = null;
        target.mPasswordEt = null;
        target.inviteCodeEt = null;
        target.bankAddCheck = null;
        target.mRegisterBtn = null;
        target.loginShowPassword = null;
    }
}
