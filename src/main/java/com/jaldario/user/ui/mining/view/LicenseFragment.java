/*
 * A fragment that shows a paged licence list, filtered by the status and licence type in its
 * arguments and loaded through LicensePresenter. initData requests page 1, pull-to-refresh and
 * TransferLicenceEvent reset to page 1, and load-more requests the next page. Results come back in
 * onDataLoaded or onLoadFailed tagged with the request's loadType, and loadMoreOutdated is checked
 * there. The transfer row opens the chooser for the current licence type when the list has items.
 */
package com.jaldario.user.ui.mining.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldario.user.R;
import com.jaldario.user.adapter.MiningLicenceListAdapter;
import com.jaldario.user.bean.MinerLicenceResponse;
import com.jaldario.user.bean.TransferLicenceEvent;
import com.jaldario.user.utils.EventBusUtils;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.mvp.mining.contract.MiningLicenceContract;
import com.jaldario.user.v2.mvp.mining.presenter.LicensePresenter;
import com.jaldario.user.v2.base.BaseFragment;
import com.jaldario.user.v2.base.BasePresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开工证列表
 */

public class LicenseFragment extends BaseFragment implements MiningLicenceContract.View2,PtrHandler {

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    PtrClassicFrameLayout refresh;

    private MiningLicenceListAdapter adapter;
    /**
     * Next page to request. It is reset to 1 before every refresh and advanced on every response
     * that is accepted.
     */
    private int pageNum = 1;
    /** Set while the last request was a refresh, so older load-more responses are dropped. */
    private boolean loadMoreOutdated;
    /**
     * Filters sent with each request. loadData sends a null or empty value as an empty string.
     */
    private String status = "", licenceType = "";


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected LicensePresenter newPresenter() {
        return new LicensePresenter();
    }

    @Override
    public void initView() {
        super.initView();
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MiningLicenceListAdapter(new ArrayList<MinerLicenceResponse>(),false);
        list.setAdapter(adapter);

        refresh.setEnabledNextPtrAtOnce(true);
        refresh.setPtrHandler(this);

    }

    @Override
    public void initData() {
        super.initData();
        Bundle b = getArguments();
        if (b != null) {
            // Bundle.getString returns null for a missing key, and loadData later sends that as an
            // empty string.
            status = b.getString("status");
            licenceType = b.getString("licenceType");
        }
        // Reset here so that re-running initData always starts again from the first page.
        pageNum = 1;
        loadData(0);
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No page limit is checked here. A short page in onDataLoaded ends paging.
                loadData(1);
            }
        }, list);


    }

    // loadType: 0 刷新, 1 加载更多
    private void loadData(int loadType) {
        // Each call overwrites the flag: a refresh request sets it and a load-more request clears
        // it.
        loadMoreOutdated = loadType == 0;
        ((LicensePresenter) presenter).getLicenceList(
                pageNum, 10,
                TextUtils.isEmpty(status) ? "" : status,
                TextUtils.isEmpty(licenceType) ? "" : licenceType
                , loadType
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_license;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNum = 1;
        loadData(0);
    }


    @Override
    public void onDataLoaded(ArrayList<MinerLicenceResponse> data, int loadType) {
        // A load-more response that arrives while the flag is set is dropped without advancing
        // pageNum, so an old page is not appended to the refreshed list. Refresh responses always
        // pass this check.
        if (loadType == 1 && loadMoreOutdated) {
            return;
        }
        // Example: a refresh returns page 1, pageNum becomes 2, and the next load-more asks for
        // page 2.
        pageNum++;
        switch (loadType) {
            case 0:
                adapter.setNewData(data);
                refresh.refreshComplete();
                if (adapter.getData().isEmpty()) {
                    adapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
                }
                break;
            case 1:
                adapter.addData(adapter.getData().size(), data);
                // Fewer than 10 items means this was the last page, so load-more is switched off.
                // A full page keeps it on.
                if (data.size() < 10) adapter.loadMoreEnd();
                else adapter.loadMoreComplete();
                break;

        }
    }

    @Override
    public void onLoadFailed(int loadType) {
        // A failed load-more shows the adapter's retry state and keeps pageNum, so the retry asks
        // for the same page.
        if(loadType==1)adapter.loadMoreFail();
        else {
            if (refresh.isRefreshing()) refresh.refreshComplete();
            if (adapter.getData().isEmpty()) {
                adapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
            }
        }
    }

    @OnClick(R.id.ll_activity_mining_licence_transfer)
    public void onViewClicked() {
        // The chooser is passed the fragment's licenceType in a Bundle. When nothing is listed, a
        // toast is shown instead.
        if (adapter.getData().size() > 0){
            Bundle bundle = new Bundle();
            bundle.putString("licenceType",licenceType);
            UiUtil.startActivity(context, ChooseMiningLicenceActivity.class,bundle);

        }
        else
            ToastUtil.showShortToast("没有开工证哦~");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so transfer events reach this fragment
        // for its whole lifetime.
        EventBusUtils.register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferLicenceEvent event) {
        // A transfer event reloads from page 1 on the main thread. Going through loadData(0) also
        // sets loadMoreOutdated.
        pageNum = 1;
        loadData(0);
    }

}
