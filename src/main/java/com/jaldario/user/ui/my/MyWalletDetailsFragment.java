/*
 * Shows a paged list of wallet detail records, filtered by a type and status from the arguments,
 * with pull to refresh and load more. initViews builds the RecyclerView and adapter, and
 * initListeners attaches load more to that adapter, so initViews must run first. pageNum,
 * totalPage and loadGeneration are shared by the refresh handler, the load-more listener and the
 * network callbacks.
 */
package com.jaldario.user.ui.my;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldario.user.R;
import com.jaldario.user.adapter.MyWalletDetailsAdapter;
import com.jaldario.user.bean.MyWalletDetailsResponse;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.v2.base.BaseFragment;
import com.jaldario.user.v2.base.BasePresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyWalletDetailsFragment extends BaseFragment implements PtrHandler {


    public static final String TYPE_KEY = "type";
    public static final String STATUS_KEY = "status";

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    PtrClassicFrameLayout refresh;

    private MyWalletDetailsAdapter adapter;
    /**
     * Next page to request: starts at 1, is reset to 1 on refresh, and is advanced by every
     * accepted success response.
     */
    private int pageNum = 1;
    /** Bumped on every pull to refresh so older load-more responses can be told apart. */
    private int loadGeneration;
    private double totalPage = 1;
    private String filterType;
    /**
     * initData overwrites this whenever arguments exist, and Bundle.getInt yields 0 there if the
     * status key is absent.
     */
    private int chargeStatus = 1;


    public static MyWalletDetailsFragment newInstance(Bundle extras) {
        MyWalletDetailsFragment fragment = new MyWalletDetailsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_wallet_details;
    }

    @Override
    public void initViews() {
        super.initViews();
        refresh.setEnabledNextPtrAtOnce(true);
        refresh.setPtrHandler(this);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        adapter = new MyWalletDetailsAdapter(new ArrayList<MyWalletDetailsResponse.ResultBean>());
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getArguments();
        // Without arguments nothing is fetched, and the list stays empty with no empty view.
        if (extras != null) {
            filterType = extras.getString(TYPE_KEY);
            chargeStatus = extras.getInt(STATUS_KEY);
            loadData(0);
        }
    }

    // loadType 0 replaces the list (first load / pull to refresh), 1 appends the next page
    private void loadData(final int loadType) {
        // Requests 10 rows of the current page. The generation is captured now so the callback can
        // tell whether a refresh started while this request was in flight.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("chargeStatus", chargeStatus);
        params.put("type", filterType);
        final int generation = loadGeneration;

        HttpUtil.postJsonRequest(context, "/accountScoreDetail/1.0/", params,
                new ResponseCallback<MyWalletDetailsResponse>() {
                    @Override
                    public void onSuccess(MyWalletDetailsResponse result) {
                        // Drops load-more responses that were sent before a pull to refresh bumped
                        // loadGeneration, so an old page is not appended to the reset list and
                        // pageNum is not advanced. Refresh responses are never dropped here.
                        if (loadType != 0 && generation != loadGeneration) {
                            return;
                        }
                        finishRefresh();
                        List<MyWalletDetailsResponse.ResultBean> resultList = result.getResult();
                        totalPage = result.getTotalPage();
                        // Example with totalPage 3: the first load leaves pageNum at 2, and load
                        // more fetches pages 2 and 3. After that pageNum is 4, which exceeds 3, so
                        // the listener calls loadMoreEnd.
                        pageNum++;
                        if (loadType == 0) {
                            adapter.setNewData(resultList);
                        } else if (resultList != null) {
                            adapter.addData(resultList);
                        }
                        adapter.loadMoreComplete();
                        if (adapter.getData().isEmpty()) {
                            adapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
                        }
                    }

                    @Override
                    public void showError(String errorCode, String errorMsg) {
                        super.showError(errorCode, errorMsg);
                        finishRefresh();
                        // With no rows yet, a failure shows the empty view; otherwise the existing
                        // rows stay and the load-more footer is put into its failed state.
                        if (adapter.getData().isEmpty()) {
                            adapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                }, loadType == 0);
    }

    /**
     * Stops the refresh animation only if one is running. The null check covers a callback that
     * arrives after the view field has been cleared.
     */
    private void finishRefresh() {
        if (refresh != null && refresh.isRefreshing()) {
            refresh.refreshComplete();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum already points at the next page, so equality still fetches the last
                // page.
                if (pageNum <= totalPage) {
                    loadData(1);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, list);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when the library's default check says the list can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting pageNum and bumping loadGeneration before loading makes any load-more response
        // still in flight be discarded, and the replacing load starts from page 1.
        pageNum = 1;
        loadGeneration++;
        loadData(0);
    }
}
