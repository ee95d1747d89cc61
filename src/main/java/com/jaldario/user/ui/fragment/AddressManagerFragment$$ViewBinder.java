/*
 * Binds the address list view, its empty-state layout and the text inside that layout by id from
 * source into the target's fields, with no click listeners. unbind clears the same three fields.
 * Each lookup is required, so the layout must define all three ids.
 */
package com.jaldario.user.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class AddressManagerFragment$$ViewBinder<T extends com.jaldario.user.ui.fragment.AddressManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_manager_listView, "field 'mAddressManagerListView'");
    target.mAddressManagerListView = finder.castView(view, R.id.address_manager_listView, "field 'mAddressManagerListView'");
    view = finder.findRequiredView(source, R.id.enpty_layout, "field 'enpty_layout'");
    target.enpty_layout = finder.castView(view, R.id.enpty_layout, "field 'enpty_layout'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
  }

  @Override public void unbind(T target) {
    target.mAddressManagerListView = null;
    target.enpty_layout = null;
    target.emptyTv = null;
  }
}
