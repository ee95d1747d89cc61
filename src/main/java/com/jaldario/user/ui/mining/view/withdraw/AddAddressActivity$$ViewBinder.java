/*
 * Connects the add-address screen's three text fields and its save button to an AddAddressActivity
 * instance, and clears the field references again on unbind. Each view is looked up by id, failing
 * with the quoted field or method name if it is absent, and is then cast to the field's type.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.etName = finder.castView((View) finder.findRequiredView(source, R.id.et_activity_add_address_name, "field 'etName'"), R.id.et_activity_add_address_name, "field 'etName'");
        target.etAddress = finder.castView((View) finder.findRequiredView(source, R.id.et_activity_add_address_address, "field 'etAddress'"), R.id.et_activity_add_address_address, "field 'etAddress'");
        target.etPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_activity_add_address_phone, "field 'etPhone'"), R.id.et_activity_add_address_phone, "field 'etPhone'");
        ((View) finder.findRequiredView(source, R.id.btn_activity_add_address_save, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three fields are nulled; the listener set on the save button is left in place.
        target.etName = null;
        target.etAddress = null;
        target.etPhone = null;
    }
}
