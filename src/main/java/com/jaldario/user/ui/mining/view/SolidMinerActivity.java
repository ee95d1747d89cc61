/*
 * Shows a list filled by loadData, with pull-to-refresh and a menu item that opens
 * AddSolidMinerActivity. The first load in initData and every pull both call loadData, which
 * replaces the adapter's rows without any network request.
 */
package com.jaldario.user.ui.mining.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.jaldario.user.R;
import com.jaldario.user.adapter.SolidMinerListAdapter;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SolidMinerActivity extends BaseActivity implements PtrHandler {
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    PtrClassicFrameLayout refresh;
    private SolidMinerListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_solid_miner;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("划算云设备");
        StatusBarUtil.setStatusBar(context, true, -1);
        refresh.setPtrHandler(this);
        refresh.setEnabledNextPtrAtOnce(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; loadData supplies the rows.
        adapter = new SolidMinerListAdapter(new ArrayList<>());
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                UiUtil.startActivity(context, AddSolidMinerActivity.class);
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_solid_miner, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 检查是否可以刷新，根据具体View的类型来决定
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows the pull only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadData();
        // Completion is signalled right away because loadData runs synchronously and there is
        // nothing to wait for.
        frame.refreshComplete();
    }

    // 填充三条空的占位数据
    private void loadData() {
        List<String> data = new ArrayList<>();
        data.add("");
        data.add("");
        data.add("");
        // setNewData replaces the rows, so repeated refreshes keep exactly three rows instead of
        // adding more.
        adapter.setNewData(data);
    }
}
