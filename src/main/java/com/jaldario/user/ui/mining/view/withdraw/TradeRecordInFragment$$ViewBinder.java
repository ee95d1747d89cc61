/*
 * Binds the record list and the pull-to-refresh container of TradeRecordInFragment by id, and
 * nulls both on unbind. No click handlers are set here, and finishRefresh in the fragment checks
 * refresh for null because of that unbind.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class TradeRecordInFragment$$ViewBinder<T extends TradeRecordInFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.list = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
        target.refresh = finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'");
    }

    @Override
    public void unbind(T target) {
        target.list = null;
        target.refresh = null;
    }
}
