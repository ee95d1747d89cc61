/*
 * Connects BankCardActivity's three view fields to its inflated layout: bind looks each one up by
 * resource id through the Finder, casts it and stores it on the target, and unbind clears the same
 * fields.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class BankCardActivity$$ViewBinder<T extends BankCardActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is absent, so a layout without title, toolbar or list
        // stops binding instead of leaving a null field; the string names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");

        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");

        view = (View) finder.findRequiredView(source, R.id.activity_bank_card_lv, "field 'activityBankCardLv'");
        target.activityBankCardLv = (ListView) finder.castView(view, R.id.activity_bank_card_lv, "field 'activityBankCardLv'");

    }

    @Override
    public void unbind(T target) {

        target.titleTv = null;

        target.toolbar = null;

        target.activityBankCardLv = null;

    }
}
