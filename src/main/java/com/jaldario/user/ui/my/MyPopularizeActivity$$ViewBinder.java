/*
 * Attaches debounced click handlers to the three rows of MyPopularizeActivity. All three forward
 * to its onClick, which chooses what to open by view id. unbind does nothing, because no target
 * fields were assigned.
 */
package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class MyPopularizeActivity$$ViewBinder<T extends MyPopularizeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yonghu_tuiguang_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shanghu_tuiguang_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The fans row uses the same onClick as the two promotion rows, so adding a row here also
    // needs a matching case in onClick.
    view = finder.findRequiredView(source, R.id.fensi_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
