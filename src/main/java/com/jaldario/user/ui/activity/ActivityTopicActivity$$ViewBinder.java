/*
 * Finds R.id.list in source, casts it to RecyclerView and stores it in the activity's list field.
 * Unbind sets that field to null, and the activity's response callback checks for this before it
 * uses the adapter.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class ActivityTopicActivity$$ViewBinder<T extends com.jaldario.user.ui.activity.ActivityTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
