/*
 * Binds the password manager screen's title, toolbar, label and two row layouts to fields, and
 * routes clicks on three rows to the activity's onClick. findRequiredView fails with the quoted
 * description if the layout lacks an id.
 */
package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class PasswordManagerActivity$$ViewBinder<T extends PasswordManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.xiugai_layout, "field 'xiugaiLayout' and method 'onClick'");
    target.xiugaiLayout = finder.castView(view, R.id.xiugai_layout, "field 'xiugaiLayout'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once rather than opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.shanghu_tuiguang_layout, "field 'shanghuTuiguangLayout' and method 'onClick'");
    target.shanghuTuiguangLayout = finder.castView(view, R.id.shanghu_tuiguang_layout, "field 'shanghuTuiguangLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This row is only clicked, never stored, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.zhaohui_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.xiugaiLayout = null;
    target.name = null;
    target.shanghuTuiguangLayout = null;
  }
}
