/*
 * Binds the wallet details fragment's list and pull-to-refresh layout to its fields from the given
 * source, and clears both in unbind. findRequiredView fails with the quoted field name if the
 * layout lacks an id.
 */
package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class MyWalletDetailsFragment$$ViewBinder<T extends MyWalletDetailsFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    }

    @Override
    public void unbind(T target) {
        target.list = null;
        target.refresh = null;
    }
}
