/*
 * Shows a paged list of outgoing records, ten per page, with pull-to-refresh and load-more. Each
 * load goes through loadData, which posts the current page and on success advances it, then
 * replaces or appends the adapter's data. Each row also has a cancel button that posts the
 * record's id to a revocation endpoint and, once that succeeds, reloads from page 1. page and
 * records are shared between these paths, and records holds only the last response's items.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldario.user.R;
import com.jaldario.user.adapter.TradeRecordOutAdapter;
import com.jaldario.user.bean.TradeRecordOutResponse;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseFragment;
import com.jaldario.user.v2.base.BasePresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeRecordOutFragment extends BaseFragment implements PtrHandler {
    /**
     * One-based number of the next page to request; reset to 1 by a refresh or a successful
     * cancel.
     */
    private int page = 1;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    PtrClassicFrameLayout refresh;
    /**
     * Overwritten by each response, so its size is that of the last page fetched, starting at 0.
     */
    private ArrayList<TradeRecordOutResponse.RechargeListBean> records = new ArrayList<>();
    private TradeRecordOutAdapter adapter;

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

        adapter = new TradeRecordOutAdapter(new ArrayList<>());
        list.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        loadData(0);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Example: a last page of 10 items requests another page, while one of 4 tells the
                // adapter there is no more.
                if (records.size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    loadData(1);
                }
            }
        }, list);

        // The adapter reports a click on a row's child view with its position. The handler fetches
        // that row's cancel view, installs a plain click listener on it and fires it at once with
        // performClick, so the revocation request goes out during this same click. Later taps on
        // that view reach the installed listener directly, since it replaces the view's previous
        // listener.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                TextView tvCancel = (TextView) TradeRecordOutFragment.this.adapter.getViewByPosition(position, R.id.btn_item_trade_record_cancel);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        HashMap<String, Object> map = new HashMap<>();
                        // The id is sent as a string under szRechargeId, read from the adapter's
                        // current data at the captured position.
                        map.put("szRechargeId", "" + ((TradeRecordOutResponse.RechargeListBean) TradeRecordOutFragment.this.adapter.getData().get(position)).getId());
                        HttpUtil.postJson(context, "/szRechargeRevocation/1.0/", map, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtil.showShortToast("撤销成功");

                                // After a successful cancel, page is reset and a type 0 load
                                // replaces the whole list, so the row's new state comes from the
                                // server.
                                page = 1;
                                loadData(0);
                            }
                        });
                    }
                });
                tvCancel.performClick();
            }
        });
    }

    private void loadData(final int loadType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        HttpUtil.post(context, "/szRechargeList/1.0/", map, new ResponseCallback<TradeRecordOutResponse>() {
            @Override
            public void onSuccess(TradeRecordOutResponse result) {

                // Raised before the data is applied, so after page 1 arrives the next load-more
                // asks for page 2.
                page++;

                finishRefresh();

                records = (ArrayList<TradeRecordOutResponse.RechargeListBean>) result.getRechargeList();

                switch (loadType) {
                    case 0:
                        adapter.setNewData(result.getRechargeList());
                        break;
                    case 1:
                        adapter.addData(adapter.getData().size(), result.getRechargeList());
                        break;
                    default:
                        break;
                }
                // Runs for both load types so the load-more footer leaves its loading state.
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

        // Runs before onSuccess applies the new items, so it checks the data shown so far.
        if (adapter.getData().isEmpty()) {
            adapter.setEmptyView(UiUtil.inflateView(context, R.layout.view_empty_data));
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when the library's default check finds the list content can be
        // pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reset first so the refresh asks for page 1 again and replaces the list.
        page = 1;
        loadData(0);
    }
}
