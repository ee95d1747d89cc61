/*
 * Wires FilterActivity to its inflated views. bind looks up eight ids in source and stores each
 * view in the matching target field. The reset, confirm, start-time, end-time and delete views
 * also get a debouncing click listener that forwards to target.onViewClicked, where the view id
 * selects the action. unbind nulls the eight fields again.
 */
package com.jaldario.user.ui.mining.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // The description mentions both the field and onViewClicked because this view is stored and
    // also receives a click listener.
    view = finder.findRequiredView(source, R.id.btn_activity_filter_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = finder.castView(view, R.id.btn_activity_filter_reset, "field 'btnReset'");
    // The debouncing listener ignores rapid repeat taps before handing the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_activity_filter_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = finder.castView(view, R.id.btn_activity_filter_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_choose_time_start, "field 'tvTimeStart' and method 'onViewClicked'");
    target.tvTimeStart = finder.castView(view, R.id.tv_activity_choose_time_start, "field 'tvTimeStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_choose_time_end, "field 'tvTimeEnd' and method 'onViewClicked'");
    target.tvTimeEnd = finder.castView(view, R.id.tv_activity_choose_time_end, "field 'tvTimeEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lineStart and lineEnd are plain View fields, so the found view is stored without a cast and
    // gets no listener; FilterActivity only changes their background color.
    view = finder.findRequiredView(source, R.id.line_start, "field 'lineStart'");
    target.lineStart = view;
    view = finder.findRequiredView(source, R.id.line_end, "field 'lineEnd'");
    target.lineEnd = view;
    view = finder.findRequiredView(source, R.id.btn_activity_choose_time_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_activity_choose_time_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all eight references; the listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.btnReset = null;
    target.btnConfirm = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.lineStart = null;
    target.lineEnd = null;
    target.btnDelete = null;
  }
}
