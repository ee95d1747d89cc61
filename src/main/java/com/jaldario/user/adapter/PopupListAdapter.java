package com.jaldario.user.adapter;

import android.app.Activity;

/**
 * The option list of PopupUtils' popups: StringOptionAdapter's rows, selectedIndex -2 for none.
 */
public class PopupListAdapter extends StringOptionAdapter {

	public PopupListAdapter(Activity activity, String[] items, int selectedIndex) {
		super(activity, items, selectedIndex);
	}
}
