/*
 * Shows a paged list of incoming records, ten per page, with pull-to-refresh and load-more. The
 * lazy first load, a refresh and each load-more all go through loadData, which posts the current
 * page and on success advances it, then replaces or appends the adapter's data. page and records
 * are shared between these paths: page goes back to 1 before a refresh, and records holds only the
 * last response's items.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldario.user.R;
import com.jaldario.user.adapter.TradeRecordInAdapter;
import com.jaldario.user.bean.TradeRecordInResponse;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseFragment;
import com.jaldario.user.v2.base.BasePresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeRecordInFragment extends BaseFragment implements PtrHandler {
    /**
     * One-based number of the next page to request; it rises by one after each successful
     * response.
     */
    private int page = 1;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    PtrClassicFrameLayout refresh;
    /**
     * Replaced by each response's list rather than added to, so its size is that of the last page
     * fetched.
     */
    private ArrayList<TradeRecordInResponse.WithdrawListBean> records = new ArrayList<>();
    private TradeRecordInAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_record;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();

        refresh.setEnabledNextPtrAtOnce(true);
        refresh.setPtrHandler(this);

        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));

        adapter = new TradeRecordInAdapter(new ArrayList<>());
        list.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // Type 0 replaces the list and type 1 appends to it.
        loadData(0);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Example: a last page of 7 items is fewer than 10, so load-more ends; a full page
                // of 10 requests the next page.
                if (records.size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    loadData(1);
                }
            }
        }, list);
    }

    private void loadData(final int loadType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        HttpUtil.post(context, "/szWithdrawList/1.0/", map, new ResponseCallback<TradeRecordInResponse>() {
            @Override
            public void onSuccess(TradeRecordInResponse result) {

                // Raised before the data is applied, so after page 1 arrives the next load-more
                // asks for page 2.
                page++;

                finishRefresh();

                records = (ArrayList<TradeRecordInResponse.WithdrawListBean>) result.getWithdrawList();

                switch (loadType) {
                    case 0:
                        adapter.setNewData(result.getWithdrawList());
                        break;
                    case 1:
                        adapter.addData(adapter.getData().size(), result.getWithdrawList());
                    default:
                        break;
                }
                // Runs for both types so the load-more footer leaves its loading state.
                adapter.loadMoreComplete();
            }

            @Override
            public void showError(String errCode, String errMsg) {
                super.showError(errCode, errMsg);
                finishRefresh();
                // Only a failed load-more marks the footer as failed; a failed first load or
                // refresh just ends the refresh.
                if (loadType == 1) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void finishRefresh() {
        if (refresh != null && refresh.isRefreshing()) {
            refresh.refreshComplete();
        }

        // Runs before onSuccess applies the new items, so it sees the data shown so far.
        if (adapter.getData().isEmpty()) {
            adapter.setEmptyView(UiUtil.inflateView(context, R.layout.view_empty_data));
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reset first so the refresh asks for page 1 again and replaces the list.
        page = 1;
        loadData(0);
    }
}
