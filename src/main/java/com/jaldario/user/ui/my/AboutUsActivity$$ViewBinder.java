/*
 * Connects AboutUsActivity to its layout. bind finds five views by id and casts each into the
 * matching activity field. It also gives three clickable views listeners that all forward to the
 * activity's single onClick, which tells them apart by view id.
 */
package com.jaldario.user.ui.my;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the source tree and names the field in its
    // message. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.version_value, "field 'versionValue'");
    target.versionValue = finder.castView(view, R.id.version_value, "field 'versionValue'");
    view = finder.findRequiredView(source, R.id.web_url, "field 'mWebUrl'");
    target.mWebUrl = finder.castView(view, R.id.web_url, "field 'mWebUrl'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNum'");
    target.mPhoneNum = finder.castView(view, R.id.phone_number, "field 'mPhoneNum'");
    view = finder.findRequiredView(source, R.id.click_into_inter, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.click_into_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.version_update, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.versionValue = null;
    target.mWebUrl = null;
    target.mPhoneNum = null;
  }
}
