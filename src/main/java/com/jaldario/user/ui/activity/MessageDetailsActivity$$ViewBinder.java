/*
 * Implements ButterKnife's ViewBinder for MessageDetailsActivity. bind fills the activity's seven
 * @Bind view fields from the inflated layout, and unbind clears the same seven fields. bind must
 * run after the layout is set, because every lookup is required.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MessageDetailsActivity$$ViewBinder<T extends MessageDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by its resource id with findRequiredView, so a missing view fails
   * binding and the quoted field text names it in the error. castView then converts the View to
   * the field's declared type, such as ListView or PtrClassicFrameLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lvw_message_list, "field 'mLvwMessageList'");
    target.mLvwMessageList = finder.castView(view, R.id.lvw_message_list, "field 'mLvwMessageList'");
    view = finder.findRequiredView(source, R.id.enpty_layout, "field 'enpty_layout'");
    target.enpty_layout = finder.castView(view, R.id.enpty_layout, "field 'enpty_layout'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
  }

  /**
   * Sets every field bound above back to null, so the activity holds none of these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.mLvwMessageList = null;
    target.enpty_layout = null;
    target.emptyTv = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreListViewContainer = null;
  }
}
