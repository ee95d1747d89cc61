/*
 * Binds the activity's view pager and tab layout onto its vp and tab fields, and clears both
 * fields in unbind.
 */
package com.jaldario.user.ui.mining.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class MinerActivity$$ViewBinder<T extends MinerActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Both ids are required, so a missing view fails binding with an error naming the field.
		view = finder.findRequiredView(source, R.id.vp_activity_licence_list_container, "field 'vp'");
		target.vp = finder.castView(view, R.id.vp_activity_licence_list_container, "field 'vp'");
		view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
		target.tab = finder.castView(view, R.id.tab, "field 'tab'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the references to the unbound views.
		target.vp = null;
		target.tab = null;
	}
}
