/*
 * Binds the wallet-address text view and the copy label of MyWalletAddressActivity by id, and
 * nulls both references on unbind.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class MyWalletAddressActivity$$ViewBinder<T extends MyWalletAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvMyWalletAddress = finder.castView((View) finder.findRequiredView(source, R.id.et_activity_my_wallet_address, "field 'tvMyWalletAddress'"), R.id.et_activity_my_wallet_address, "field 'tvMyWalletAddress'");
        // The copy view is looked up once and used twice, stored as tvCopy and given a debouncing
        // listener that calls onViewClicked, so the lookup's error description names both uses.
        View view = finder.findRequiredView(source, R.id.tv_activity_my_wallet_address_copy, "field 'tvCopy' and method 'onViewClicked'");
        target.tvCopy = finder.castView(view, R.id.tv_activity_my_wallet_address_copy, "field 'tvCopy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvMyWalletAddress = null;
        target.tvCopy = null;
    }
}
