/*
 * Wires ForgetTradePasswordActivity's two password inputs, captcha input, title, toolbar and two
 * clickable views to the ids in its layout. bind finds and casts each required view in turn. The
 * send-code view and the submit button also get a debouncing listener that calls target.onClick,
 * which dispatches on the view id. unbind sets each of the seven fields back to null.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ForgetTradePasswordActivity$$ViewBinder<T extends ForgetTradePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_set_trade_password, "field 'forgetSetTradePassword'");
    target.forgetSetTradePassword = finder.castView(view, R.id.forget_set_trade_password, "field 'forgetSetTradePassword'");
    view = finder.findRequiredView(source, R.id.forget_set_trade_password_confirm, "field 'forgetSetTradePasswordConfirm'");
    target.forgetSetTradePasswordConfirm = finder.castView(view, R.id.forget_set_trade_password_confirm, "field 'forgetSetTradePasswordConfirm'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The send-code view is both stored and clickable, because the activity later changes its
    // text, colour and enabled state during the countdown.
    view = finder.findRequiredView(source, R.id.get_captcha_send_message, "field 'getCaptchaSendMessage' and method 'onClick'");
    target.getCaptchaSendMessage = finder.castView(view, R.id.get_captcha_send_message, "field 'getCaptchaSendMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.trade_btn, "field 'tradeBtn' and method 'onClick'");
    target.tradeBtn = finder.castView(view, R.id.trade_btn, "field 'tradeBtn'");
    // Both listeners forward to the same onClick, so a new clickable id added here also needs a
    // matching case in that switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.get_captcha_text, "field 'getCaptchaText'");
    target.getCaptchaText = finder.castView(view, R.id.get_captcha_text, "field 'getCaptchaText'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference set in bind, so the views are not held after the activity is torn
    // down.
    target.forgetSetTradePassword = null;
    target.forgetSetTradePasswordConfirm = null;
    target.titleTv = null;
    target.toolbar = null;
    target.getCaptchaSendMessage = null;
    target.tradeBtn = null;
    target.getCaptchaText = null;
  }
}
