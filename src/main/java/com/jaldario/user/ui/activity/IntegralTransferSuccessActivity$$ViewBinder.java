/*
 * Binds the success screen's views by id into the activity, throwing if any is missing, and sends
 * taps on the back icon and on close to the same target.onClick, which tells them apart by view
 * id. topLayout is stored as a plain View with no cast. unbind nulls all nine fields that bind
 * sets.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class IntegralTransferSuccessActivity$$ViewBinder<T extends IntegralTransferSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local holds the view so the listener is set on it right after the field is assigned; the
    // same local is reused for each later lookup.
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onClick'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    // Debouncing filters taps that arrive in quick succession on back or close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Both listeners forward to the same method, so another clickable view would need its id added
    // to onClick's switch as well.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.jifen_transfer_detail_count, "field 'jifenTransferDetailCount'");
    target.jifenTransferDetailCount = finder.castView(view, R.id.jifen_transfer_detail_count, "field 'jifenTransferDetailCount'");
    view = finder.findRequiredView(source, R.id.jifen_transfer_time, "field 'jifenTransferTime'");
    target.jifenTransferTime = finder.castView(view, R.id.jifen_transfer_time, "field 'jifenTransferTime'");
    view = finder.findRequiredView(source, R.id.jifen_transfer_number, "field 'jifenTransferNumber'");
    target.jifenTransferNumber = finder.castView(view, R.id.jifen_transfer_number, "field 'jifenTransferNumber'");
    view = finder.findRequiredView(source, R.id.jifen_transfer_get, "field 'jifenTransferGet'");
    target.jifenTransferGet = finder.castView(view, R.id.jifen_transfer_get, "field 'jifenTransferGet'");
    view = finder.findRequiredView(source, R.id.jifen_transfer_order_no, "field 'jifenTransferOrderNo'");
    target.jifenTransferOrderNo = finder.castView(view, R.id.jifen_transfer_order_no, "field 'jifenTransferOrderNo'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    // No cast is needed because the field is declared as View.
    target.topLayout = view;
  }

  @Override
  public void unbind(T target) {
    target.icBack = null;
    target.close = null;
    target.title = null;
    target.jifenTransferDetailCount = null;
    target.jifenTransferTime = null;
    target.jifenTransferNumber = null;
    target.jifenTransferGet = null;
    target.jifenTransferOrderNo = null;
    target.topLayout = null;
  }
}
