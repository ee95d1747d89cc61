/*
 * Shows a paged list fetched from /atsSzChangeList/1.0/, with pull-to-refresh, load-more paging
 * and a filter screen. initData loads the first page. A pull or a returned filter goes through
 * reload, which resets pageNum and bumps loadGeneration before asking for page one again. Every
 * accepted response advances pageNum and stores totalPage, and the load-more listener compares the
 * two to decide whether another request is made.
 */
package com.jaldario.user.ui.mining.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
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
import com.jaldario.user.utils.SharedPrefsUtils;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PropertyDetailsActivity extends BaseActivity implements PtrHandler {
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    PtrClassicFrameLayout refresh;
    private AvailableDetailsAdapter adapter;
    /**
     * Next page to request, sent as pageNum. It starts at 1 and grows by one on each accepted
     * response, so after the first page it points at the second.
     */
    private int pageNum = 1;
    /** Bumped on every reload so older load-more responses can be told apart. */
    private int loadGeneration;
    /**
     * Page count reported by the last response. While it is still 0, before any reply, the
     * load-more listener ends paging at once because pageNum 1 is not <= 0.
     */
    private int totalPage = 0;
    /**
     * Filter values sent with every request; they stay empty until FilterActivity returns a
     * result.
     */
    private String szType = "";
    private String startDate = "";
    private String endDate = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_available_details;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("资产明细");
        initStatusBar(true, -1);
        refresh.setPtrHandler(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new AvailableDetailsAdapter(new ArrayList<>());
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load uses pageNum 1 and generation 0 directly, without going through reload.
        loadPage(1);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Request code 1111 is matched in onActivityResult to read the chosen filters.
                startActivityForResult(new Intent(context, FilterActivity.class), 1111);
                return false;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPage 3, pages 1 to 3 load and pageNum becomes 4, so the next
                // request ends paging with loadMoreEnd.
                if (pageNum <= totalPage) {
                    loadPage(2);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_available_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets the pull start only when the list cannot scroll further up, using the library's
        // default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        reload();
    }

    private void reload() {
        pageNum = 1;
        // Invalidates any load-more still in flight; see the check in onSuccess.
        loadGeneration++;
        loadPage(1);
    }

    // page: 1 = refresh, 2 = load more
    private void loadPage(final int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("szType", szType);
        // Captured so the callback can tell whether a reload happened after this request was sent.
        final int generation = loadGeneration;
        HttpUtil.post(this, "/atsSzChangeList/1.0/", params, new ResponseCallback<AvailableDetailsResponse>() {

            @Override
            public void onSuccess(AvailableDetailsResponse response) {
                // Only load-more replies are dropped when stale; a refresh reply is always
                // applied.
                if (page == 2 && generation != loadGeneration) {
                    return;
                }
                List<AvailableDetailsResponse.ResultBean> result = response.result;
                totalPage = response.totalPage;
                Logger.error(totalPage + "");
                // Incremented for both refresh and load-more replies, so after a refresh pageNum
                // is 2 and the next load-more asks for page 2.
                pageNum++;
                switch (page) {
                    case 1:
                        // Replaces all rows and stops the pull spinner. The empty view is shown
                        // only when the new data is empty.
                        adapter.setNewData(result);
                        refresh.refreshComplete();
                        if (adapter.getData().isEmpty()) {
                            adapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
                        }
                        break;
                    case 2:
                        // Inserting at the current size appends the page to the end of the list.
                        adapter.addData(adapter.getData().size(), result);
                        adapter.loadMoreComplete();
                        break;

                }
            }

            @Override
            public void showError(String code, String msg) {
                // A failed load-more lets the adapter show its retry state. A failed refresh stops
                // the spinner if it is running and shows the empty view when there are no rows.
                if (page == 2) {
                    adapter.loadMoreFail();
                } else {
                    if (refresh.isRefreshing()) {
                        refresh.refreshComplete();
                    }
                    if (adapter.getData().isEmpty()) {
                        adapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the filter screen opened with code 1111 are handled. Any other result
        // code leaves the filters and the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) {
            startDate = data.getStringExtra("startDate");
            endDate = data.getStringExtra("endDate");
            szType = data.getStringExtra("selectId");
            // The title depends on which dates are set. Only an end date shows that date, both
            // show a range joined by the separator, neither shows the current date, and only a
            // start date shows that date.
            if (!TextUtils.isEmpty(endDate) && TextUtils.isEmpty(startDate)) {
                tvTitle.setText(endDate);
            } else if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                tvTitle.setText(startDate + "至" + endDate);
            } else if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                tvTitle.setText(DataCheckUtils.getCurrentDate());
            } else if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                tvTitle.setText(startDate);
            }
            // Reloads page one with the new filters and drops pending load-more replies.
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears stored values under the same key names as the filter extras.
        SharedPrefsUtils.removeValue(this, "startDate");
        SharedPrefsUtils.removeValue(this, "endDate");
        SharedPrefsUtils.removeValue(this, "selectId");
        super.onDestroy();
    }
}
