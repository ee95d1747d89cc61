/*
 * Connects ToOSubmitActivity's annotated fields to the views in its layout and attaches the submit
 * button's click handler. bind must run after the layout is set, because every lookup is required
 * and fails when an id is absent. unbind clears the same fields afterwards.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ToOSubmitActivity$$ViewBinder<T extends com.jaldario.user.ui.activity.ToOSubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field, which goes into the failure message if
    // the id is missing or the view has another type.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.views_line, "field 'viewsLine'");
    target.viewsLine = view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.merchant_name, "field 'merchantName'");
    target.merchantName = (TextView) finder.castView(view, R.id.merchant_name, "field 'merchantName'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (EditText) finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.zengsong, "field 'zengsong'");
    target.zengsong = (TextView) finder.castView(view, R.id.zengsong, "field 'zengsong'");
    // The submit button is looked up only to attach a listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    // The debouncing listener drops clicks that arrive in quick succession, which helps keep a
    // double tap from submitting twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.viewsLine = null;
    target.img = null;
    target.merchantName = null;
    target.price = null;
    target.zengsong = null;
  }
}
