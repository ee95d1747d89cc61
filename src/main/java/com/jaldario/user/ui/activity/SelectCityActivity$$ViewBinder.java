/*
 * Binds SelectCityActivity's title text, toolbar and city list from the layout into its fields,
 * and clears them again on unbind. Each lookup uses findRequiredView, so a layout lacking any of
 * the three ids fails at bind time with the field's name in the message.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.select_city_list, "field 'mSelectCityList'");
    target.mSelectCityList = finder.castView(view, R.id.select_city_list, "field 'mSelectCityList'");
  }

  /**
   * Only the fields are nulled; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mSelectCityList = null;
  }
}
