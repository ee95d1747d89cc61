/*
 * FragmentPagerAdapter whose pages are the fragments of a caller-supplied list, in list order.
 */
package com.jaldario.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Description:fragment的PagerAdapter
 */

public class FragmentsPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Held by reference, so the page count follows the caller's list and page i is
	 * fragments.get(i).
	 */
	private ArrayList<Fragment> fragments;
	public FragmentsPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}
}
