/*
 * Copies six views from an inflated item layout into the matching fields of a
 * MyAchievementAdapter.ViewHolder, then clears them again on unbind. ButterKnife.bind runs bind
 * from the holder's constructor, and the resource ids and field names must match the holder's
 * @Bind annotations.
 */
package com.jaldario.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

/**
 * Generic over the holder type, so a subclass of the holder is filled through the same code.
 */
public class MyAchievementAdapter$ViewHolder$$ViewBinder<T extends MyAchievementAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name when an id is absent from the layout,
        // and castView does the same when the view has the wrong type.
        target.mIcHome = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ic_home, "field 'mIcHome'"), R.id.ic_home, "field 'mIcHome'");
        target.mName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
        target.mIdNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_number, "field 'mIdNumber'"), R.id.id_number, "field 'mIdNumber'");
        target.mAchievementGradeAndNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.achievement_grade_and_number, "field 'mAchievementGradeAndNumber'"), R.id.achievement_grade_and_number, "field 'mAchievementGradeAndNumber'");
        target.img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
        target.img2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img2, "field 'img2'"), R.id.img2, "field 'img2'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field releases the view references that bind stored.
        target.mIcHome = null;
        target.mName = null;
        target.mIdNumber = null;
        target.mAchievementGradeAndNumber = null;
        target.img = null;
        target.img2 = null;
    }
}
