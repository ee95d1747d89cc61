/*
 * Wires the views of CheckCityListActivity's layout into its fields: bind looks up each id in the
 * given source, casts it to the field's declared type and assigns it, and unbind sets the same
 * seven fields back to null.
 */
package com.jaldario.user.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.view.MyLetterListView;

public class CheckCityListActivity$$ViewBinder<T extends CheckCityListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The description strings such as "field 'titleTv'" are the names the finder reports if a
     * lookup or cast fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One view variable is reused for every lookup. Each id is looked up as a required view,
        // so a layout without one of these ids makes binding fail instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.sh, "field 'sh'");
        target.sh = (EditText) finder.castView(view, R.id.sh, "field 'sh'");
        view = finder.findRequiredView(source, R.id.search_result, "field 'searchResult'");
        target.searchResult = (ListView) finder.castView(view, R.id.search_result, "field 'searchResult'");
        view = finder.findRequiredView(source, R.id.tv_noresult, "field 'tvNoresult'");
        target.tvNoresult = (TextView) finder.castView(view, R.id.tv_noresult, "field 'tvNoresult'");
        view = finder.findRequiredView(source, R.id.MyLetterListView01, "field 'MyLetterListView01'");
        target.MyLetterListView01 = (MyLetterListView) finder.castView(view, R.id.MyLetterListView01, "field 'MyLetterListView01'");
        view = finder.findRequiredView(source, R.id.clear_search_content, "field 'clearSearchContent'");
        target.clearSearchContent = (ImageView) finder.castView(view, R.id.clear_search_content, "field 'clearSearchContent'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released once the activity is done; any later
        // access to these fields sees null.
        target.titleTv = null;
        target.back = null;
        target.sh = null;
        target.searchResult = null;
        target.tvNoresult = null;
        target.MyLetterListView01 = null;
        target.clearSearchContent = null;
    }
}
