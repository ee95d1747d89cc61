/*
 * Binds the required view toc_order_layout to MerchantDynamicFragment's tocOrderLayout field in
 * bind and sets the field back to null in unbind. bind fails if the layout lacks that id.
 */
package com.jaldario.user.ui.merchant;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class MerchantDynamicFragment$$ViewBinder<T extends MerchantDynamicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toc_order_layout, "field 'tocOrderLayout'");
        target.tocOrderLayout = finder.castView(view, R.id.toc_order_layout, "field 'tocOrderLayout'");
    }

    @Override
    public void unbind(T target) {
        target.tocOrderLayout = null;
    }
}
