/*
 * Shows two tabs of licence lists, each a LicenseFragment that learns which licenceType to load
 * from its arguments. initView registers both fragments with a TabFragmentAdapter, installs it on
 * the pager, and links the tab strip to that pager. Every toolbar menu item, inflated from
 * menu_licence, opens the same help page through H5WithJSActivity.
 */
package com.jaldario.user.ui.mining.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.jaldario.user.R;
import com.jaldario.user.adapter.TabFragmentAdapter;
import com.jaldario.user.ui.activity.H5WithJSActivity;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.mvp.mining.presenter.LicensePresenter;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

public class LicenseListActivity extends BaseActivity {
    @Bind(R.id.vp_activity_licence_list_container)
    ViewPager vp;
    @Bind(R.id.tab)
    TabLayout tab;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, whose narrower return type gives a LicensePresenter without a
        // cast.
        return newPresenter();
    }

    protected LicensePresenter newPresenter() {
        return new LicensePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_licence_list;
    }


    @Override
    public void initView() {
        super.initView();
        setToolbar(true,-1);
        titleView.setText("开工证");
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
        LicenseFragment licenseFragment = new LicenseFragment();
        Bundle bundle = new Bundle();
        // Both fragments get an empty status, so they differ only by licenceType: "1" for the
        // first fragment added and "0" for the second.
        bundle.putString("status", "");
        bundle.putString("licenceType", "1");
        licenseFragment.setArguments(bundle);

        LicenseFragment licenseFragment2 = new LicenseFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "");
        bundle2.putString("licenceType", "0");
        licenseFragment2.setArguments(bundle2);
        // The type "1" fragment is added first and the type "0" fragment second.
        adapter.addFragment(licenseFragment, "迷你");
        adapter.addFragment(licenseFragment2, "标准");
        vp.setAdapter(adapter);
        // This runs after setAdapter, so the tabs are built from the two pages already registered.
        tab.setupWithViewPager(vp);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The listener ignores which item was tapped, so any menu item opens the help page.
        updateTitle.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "获取开工证");
                bundle.putString("url", "http://help.example/view/apphelp/convert.html");
                UiUtil.startActivity(activity, H5WithJSActivity.class, bundle);
                // Returning false reports the click as unhandled, although the new activity has
                // already been started.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_licence, menu);
        // The menu_licence items are inflated before the base class handles the menu.
        return super.onCreateOptionsMenu(menu);
    }

}
