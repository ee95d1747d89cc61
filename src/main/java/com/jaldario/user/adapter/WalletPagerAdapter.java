/*
 * FragmentPagerAdapter for wallet detail pages, serving the caller's MyWalletDetailsFragment list
 * under the fixed tab titles 进账 (income) and 支出 (expense).
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jaldario.user.ui.my.MyWalletDetailsFragment;

import java.util.ArrayList;

public class WalletPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = {"进账", "支出"};

    ArrayList<MyWalletDetailsFragment> fragments;

    public WalletPagerAdapter(FragmentManager fm, ArrayList<MyWalletDetailsFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Only two titles exist, so a third fragment has none and this index throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
