/*
 * Connects ConfirmActivity's fields to the views in its layout and sends clicks back to it. bind
 * looks up each id with findRequiredView, casts the view to the field's declared type and stores
 * it. The two option rows and the OK button also get a DebouncingOnClickListener that forwards to
 * target.onClick, where the view id picks the action. unbind clears every field that bind set.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;
import com.jaldario.user.utils.PasswordView.GridPasswordView;

public class ConfirmActivity$$ViewBinder<T extends ConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain every id used here.
    // The quoted text only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.views_line, "field 'viewsLine'");
    // viewsLine is declared as a plain View, so it is stored without a cast.
    target.viewsLine = view;
    view = finder.findRequiredView(source, R.id.confirm_jifen, "field 'confirmJifen'");
    target.confirmJifen = finder.castView(view, R.id.confirm_jifen, "field 'confirmJifen'");
    view = finder.findRequiredView(source, R.id.jifen_layout, "field 'jifenLayout' and method 'onClick'");
    target.jifenLayout = finder.castView(view, R.id.jifen_layout, "field 'jifenLayout'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_time, "field 'confirmTime'");
    target.confirmTime = finder.castView(view, R.id.confirm_time, "field 'confirmTime'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout' and method 'onClick'");
    target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gpv_passwordType, "field 'gpvPasswordType'");
    target.gpvPasswordType = finder.castView(view, R.id.gpv_passwordType, "field 'gpvPasswordType'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this runs, the activity no longer references these views. bind must run again before
    // the activity touches them.
    target.titleTv = null;
    target.toolbar = null;
    target.viewsLine = null;
    target.confirmJifen = null;
    target.jifenLayout = null;
    target.confirmTime = null;
    target.timeLayout = null;
    target.gpvPasswordType = null;
    target.okBtn = null;
  }
}
