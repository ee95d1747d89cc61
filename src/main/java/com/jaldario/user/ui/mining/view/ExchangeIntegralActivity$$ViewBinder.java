/*
 * Wires ExchangeIntegralActivity to its inflated views. bind looks up six ids in source and casts
 * each view into the matching field on target. Clicks on btnAllTo and submitBtn go through a
 * debouncing listener to target.onClick, which tells the two apart by view id. unbind clears the
 * same six fields.
 */
package com.jaldario.user.ui.mining.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ExchangeIntegralActivity$$ViewBinder<T extends ExchangeIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each quoted description names the field, plus the method when one is attached, for the
    // finder to report for this lookup.
    view = finder.findRequiredView(source, R.id.sz_keyong_zichan_1, "field 'szKeyongZichan1'");
    target.szKeyongZichan1 = finder.castView(view, R.id.sz_keyong_zichan_1, "field 'szKeyongZichan1'");
    view = finder.findRequiredView(source, R.id.all_zhuanhuan_jiazhi, "field 'allZhuanhuanJiazhi'");
    target.allZhuanhuanJiazhi = finder.castView(view, R.id.all_zhuanhuan_jiazhi, "field 'allZhuanhuanJiazhi'");
    view = finder.findRequiredView(source, R.id.et_coin_count, "field 'etCoinCount'");
    target.etCoinCount = finder.castView(view, R.id.et_coin_count, "field 'etCoinCount'");
    view = finder.findRequiredView(source, R.id.btn_all_to, "field 'btnAllTo' and method 'onClick'");
    target.btnAllTo = finder.castView(view, R.id.btn_all_to, "field 'btnAllTo'");
    // The debouncing listener ignores rapid repeat taps before handing the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_zhuanhuan_tip, "field 'txtZhuanhuanTip'");
    target.txtZhuanhuanTip = finder.castView(view, R.id.txt_zhuanhuan_tip, "field 'txtZhuanhuanTip'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.szKeyongZichan1 = null;
    target.allZhuanhuanJiazhi = null;
    target.etCoinCount = null;
    target.btnAllTo = null;
    target.txtZhuanhuanTip = null;
    target.submitBtn = null;
  }
}
