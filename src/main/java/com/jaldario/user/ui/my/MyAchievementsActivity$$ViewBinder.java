/*
 * Connects the fields of MyAchievementsActivity to the views in its layout and releases them
 * again. bind looks up each view id in the source, casts it to the field's declared type and
 * stores it on the target. unbind sets the same thirteen fields back to null. The string passed
 * with each lookup names the field, so a layout without that id fails with a message that points
 * at the field.
 */
package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class MyAchievementsActivity$$ViewBinder<T extends MyAchievementsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.achievement_grade_number, "field 'achievementGradeNumber'");
    target.achievementGradeNumber = finder.castView(view, R.id.achievement_grade_number, "field 'achievementGradeNumber'");
    view = finder.findRequiredView(source, R.id.mTextView, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.mTextView, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.achievement_listview, "field 'achievementListview'");
    target.achievementListview = finder.castView(view, R.id.achievement_listview, "field 'achievementListview'");
    view = finder.findRequiredView(source, R.id.enpty_img, "field 'enptyImg'");
    target.enptyImg = finder.castView(view, R.id.enpty_img, "field 'enptyImg'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.enpty_layout, "field 'enptyLayout'");
    target.enptyLayout = finder.castView(view, R.id.enpty_layout, "field 'enptyLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.zonge_num, "field 'zongeNum'");
    target.zongeNum = finder.castView(view, R.id.zonge_num, "field 'zongeNum'");
    view = finder.findRequiredView(source, R.id.gongfen_layout, "field 'gongfenLayout'");
    target.gongfenLayout = finder.castView(view, R.id.gongfen_layout, "field 'gongfenLayout'");
    view = finder.findRequiredView(source, R.id.recommend, "field 'recommend'");
    target.recommend = finder.castView(view, R.id.recommend, "field 'recommend'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.achievementGradeNumber = null;
    target.mTextView = null;
    target.achievementListview = null;
    target.enptyImg = null;
    target.emptyTv = null;
    target.enptyLayout = null;
    target.loadMoreListViewContainer = null;
    target.ptrFrameLayout = null;
    target.back = null;
    target.zongeNum = null;
    target.gongfenLayout = null;
    target.recommend = null;
  }
}
