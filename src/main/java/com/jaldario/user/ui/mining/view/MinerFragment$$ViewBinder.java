/*
 * Binds the fragment's RecyclerView and pull-to-refresh frame onto its list and refresh fields,
 * and clears them in unbind.
 */
package com.jaldario.user.ui.mining.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MinerFragment$$ViewBinder<T extends MinerFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Both ids are required, so a missing view fails binding with an error naming the field.
		view = finder.findRequiredView(source, R.id.list, "field 'list'");
		target.list = finder.castView(view, R.id.list, "field 'list'");
		view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
		target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the references to the unbound views.
		target.list = null;
		target.refresh = null;
	}
}
