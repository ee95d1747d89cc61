/*
 * Shows a paged list of detail records filtered by a start date, an end date and a type id, all
 * read from the launching Intent. initData reads the filter, sets the title and requests the first
 * page. Pull-to-refresh goes back to page 1, and load-more asks for the next page while pageNum
 * does not exceed the server's totalPage. Each request is posted through HttpUtil, and the
 * callback either replaces or appends adapter data depending on loadType. pageNum and totalPage
 * are shared by these paths and change only in the success callback.
 */
package com.jaldario.user.ui.mining.view;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldario.user.R;
import com.jaldario.user.adapter.AvailableDetailsAdapter;
import com.jaldario.user.bean.AvailableDetailsResponse;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.DataCheckUtils;
import com.jaldario.user.utils.Logger;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 筛选列表
 */

public class FilterResultActivity extends BaseActivity implements PtrHandler {

    private AvailableDetailsAdapter adapter;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    PtrClassicFrameLayout refresh;
    /**
     * pageNum is the next page to request: it starts at 1 and goes up after each success.
     * totalPage stays 0 until the first response arrives.
     */
    private int pageNum = 1,totalPage = 0;
    /**
     * Filter values sent with every request. They start as empty strings and are then overwritten
     * from the Intent extras, which are null when an extra is absent.
     */
    private String selectId = "" ,startDate = "",endDate = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_available_details;

    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(true, -1);

        // The activity itself decides when a pull-down is allowed and what a refresh does.
        refresh.setPtrHandler(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new AvailableDetailsAdapter(new ArrayList<AvailableDetailsResponse.ResultBean>());
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            startDate = intent.getStringExtra("startDate");
            endDate = intent.getStringExtra("endDate");
            selectId = intent.getStringExtra("selectId");
            // Only an end date shows that date; both dates show them joined by 至; neither shows
            // today's date from DataCheckUtils; only a start date shows that date.
            // TextUtils.isEmpty treats null and an empty string alike, so a missing extra counts
            // as empty.
            if (!TextUtils.isEmpty(endDate) && TextUtils.isEmpty(startDate)) {
                tvTitle.setText(endDate);
            } else if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                tvTitle.setText(startDate + "至" + endDate);
            } else if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                tvTitle.setText(DataCheckUtils.getCurrentDate());
            } else if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                tvTitle.setText(startDate);
            }
        }

        // Runs even without an Intent, in which case the filter fields stay empty strings and the
        // title is left unchanged.
        loadData(1);
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after the first page loads, pageNum is 2. With totalPage 3, a second
                // and a third request go out; then pageNum is 4, which exceeds 3, so the adapter
                // is told there is no more data.
                if (pageNum <= totalPage) {
                    loadData(2);
                } else adapter.loadMoreEnd();
            }
        }, list);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go straight through HttpUtil in loadData.
        return null;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The list is cleared before the request, so a failed refresh leaves it empty, and
        // showError then shows the empty-data layout.
        if (!adapter.getData().isEmpty()) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageNum = 1;
        loadData(1);
    }


    // loadType: 1 刷新, 2 加载更多
    private void loadData(final int loadType) {

        HashMap<String, Object> map = new HashMap<>();
        // pageSize is sent as the string "10", while pageNum is sent as an int.
        map.put("pageSize", "10");
        map.put("pageNum", pageNum);
        map.put("startDate", startDate);
        map.put("endDate", endDate);

        // The selected type id is sent under the key szType.
        map.put("szType", selectId);
        HttpUtil.post(this, "/atsSzChangeList/1.0/", map, new ResponseCallback<AvailableDetailsResponse>() {

            @Override
            public void onSuccess(AvailableDetailsResponse data) {
                final List<AvailableDetailsResponse.ResultBean> result = data.result;
                // totalPage is taken from every response, so the load-more check always uses the
                // latest count.
                totalPage = data.totalPage;
                Logger.error(totalPage+"");
                // Incremented for both refresh and load-more, so the next request asks for the
                // following page.
                pageNum++;
                switch (loadType) {
                    case 1:
                        // A refresh replaces the adapter data and stops the pull-to-refresh
                        // animation. If the result is empty, the empty-data layout is shown.
                        adapter.setNewData(result);
                        refresh.refreshComplete();
                        if (adapter.getData().isEmpty()) {
                            adapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
                        }
                        break;
                    case 2:
                        // Load-more appends after the current last item. Whether paging has ended
                        // is decided in the load-more listener, not here.
                        adapter.addData(adapter.getData().size(), result);
                        adapter.loadMoreComplete();
                        break;
                }
            }

            @Override
            public void showError(String errorEvent, String message) {
                // A failed load-more puts the adapter into its retry state. A failed refresh stops
                // the spinner if it is running and shows the empty layout when nothing is listed.
                // pageNum is not advanced on failure, so a retry asks for the same page.
                if (loadType == 2) adapter.loadMoreFail();
                else {
                    if (refresh.isRefreshing()) refresh.refreshComplete();
                    if (adapter.getData().isEmpty()) {
                        adapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
                    }
                }
            }
        });
    }
}
