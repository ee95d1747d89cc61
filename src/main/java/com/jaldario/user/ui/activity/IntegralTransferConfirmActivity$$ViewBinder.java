/*
 * Wires the transfer confirm screen. Each field is looked up by id in the source, throwing if it
 * is missing, and cast to its declared type. The next button also gets a click listener that
 * forwards to target.onClick. unbind nulls every field that bind set, so the views are not held
 * after the screen goes away.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class IntegralTransferConfirmActivity$$ViewBinder<T extends IntegralTransferConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_tv, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.jifen_transfer_count, "field 'jifenTransferCount'");
    target.jifenTransferCount = finder.castView(view, R.id.jifen_transfer_count, "field 'jifenTransferCount'");
    view = finder.findRequiredView(source, R.id.jifen_transfer_time, "field 'jifenTransferTime'");
    target.jifenTransferTime = finder.castView(view, R.id.jifen_transfer_time, "field 'jifenTransferTime'");
    view = finder.findRequiredView(source, R.id.jifen_transfer_number, "field 'jifenTransferNumber'");
    target.jifenTransferNumber = finder.castView(view, R.id.jifen_transfer_number, "field 'jifenTransferNumber'");
    view = finder.findRequiredView(source, R.id.jifen_transfer_detail_count, "field 'jifenTransferDetailCount'");
    target.jifenTransferDetailCount = finder.castView(view, R.id.jifen_transfer_detail_count, "field 'jifenTransferDetailCount'");
    view = finder.findRequiredView(source, R.id.jifen_transfer_get, "field 'jifenTransferGet'");
    target.jifenTransferGet = finder.castView(view, R.id.jifen_transfer_get, "field 'jifenTransferGet'");
    // The description names both the field and the click method, so an error about a missing view
    // mentions both.
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    // Debouncing filters taps that come in quick succession; target.onClick receives the tapped
    // view, and its switch on the view id selects next_btn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * This clears the same eight fields that bind assigns, so any field added to bind needs a
   * matching null here.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.jifenTransferCount = null;
    target.jifenTransferTime = null;
    target.jifenTransferNumber = null;
    target.jifenTransferDetailCount = null;
    target.jifenTransferGet = null;
    target.nextBtn = null;
  }
}
