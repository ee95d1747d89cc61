/*
 * Lists the user's SZ transfer records in pages of ten, with pull-to-refresh and load-more.
 * pageNum is shared by both paths: a refresh and a confirmed transfer reset it to 1 before
 * reloading, and every successful load advances it. Tapping the confirm button of an outgoing
 * record in state "0" asks for confirmation, sends the record's id to the server and then reloads
 * the list from the first page. The customer service button opens a help page.
 */
package com.jaldario.user.ui.mining.view.transfer;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldario.user.R;
import com.jaldario.user.adapter.TransferRecordAdapter;
import com.jaldario.user.bean.TransferRecordResponse;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.H5Activity;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 转赠记录
 */
public class TransferRecordActivity extends BaseActivity implements PtrHandler {

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    PtrClassicFrameLayout refresh;

    /**
     * Starts empty; loadRecords replaces or appends whole pages.
     */
    private TransferRecordAdapter adapter;

    /**
     * Next page to request, counted from 1.
     */
    private int pageNum = 1;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go through HttpUtil directly.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_record;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView.setText("转赠记录");
        setTitleBar(true, -1);

        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TransferRecordAdapter(new ArrayList<TransferRecordResponse>());
        list.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        list.setAdapter(adapter);
        refresh.setEnabledNextPtrAtOnce(true);
        refresh.setPtrHandler(this);

        // The first page is loaded as a refresh, which replaces the adapter's data.
        loadRecords(0);
    }

    /** loadType: 0 refresh, 1 load more */
    private void loadRecords(final int loadType) {
        // pageNum is read when the request is built, so callers must set it first; it advances
        // only on success, so a failed page is requested again next time.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);

        HttpUtil.post(activity, "/atsSzTransferList/1.0/", params, new ResponseCallback<ArrayList<TransferRecordResponse>>() {
            @Override
            public void onSuccess(ArrayList<TransferRecordResponse> records) {
                pageNum++;
                switch (loadType) {
                    case 0:
                        adapter.setNewData(records);
                        refresh.refreshComplete();
                        break;
                    case 1:
                        adapter.addData(adapter.getData().size(), records);
                        // A short page means no more records: a page of 7 ends load-more, while a
                        // full page of 10 keeps it available.
                        if (records.size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        break;
                }

                // Checked after both paths so that an empty list shows the placeholder view.
                if (adapter.getData().isEmpty()) {
                    adapter.setEmptyView(View.inflate(activity, R.layout.view_empty_data, null));
                }

            }

            @Override
            public void showError(String code, String message) {
                super.showError(code, message);

                // Stops whichever indicator is active: the load-more footer is marked as failed,
                // or a pull-to-refresh still in progress is completed.
                if (loadType == 1) {
                    adapter.loadMoreFail();
                } else {
                    if (refresh.isRefreshing()) {
                        refresh.refreshComplete();
                    }
                }

                if (adapter.getData().isEmpty()) {
                    adapter.setEmptyView(View.inflate(activity, R.layout.view_empty_data, null));
                }
            }
        });
    }

    @Override
    public void setListeners() {
        super.setListeners();

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(1);
            }
        }, list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The two buttons of the row are looked up by position at tap time and given new
                // listeners; performClick on the tapped view then runs the listener just attached,
                // so one tap takes effect at once.
                TextView con = (TextView) TransferRecordActivity.this.adapter.getViewByPosition(position, R.id.btn_item_transfer_record_confirm);
                TextView cus = (TextView) TransferRecordActivity.this.adapter.getViewByPosition(position, R.id.btn_item_transfer_record_customer_service);

                con.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final TransferRecordResponse tr = (TransferRecordResponse) TransferRecordActivity.this.adapter.getData().get(position);
                        // Only outgoing records in state "0" can be confirmed; the confirm button
                        // does nothing on any other row.
                        if ("out".equals(tr.getIn_out()) && "0".equals(tr.getState())) {
                            DialogUtils.newBuilder(activity)
                                    .setMessage("目前转赠的SZ处于冻结状态，确认成功即时到账~")
                                    .setPositiveButton("确定", new DialogUtils.OnButtonClickListener() {
                                        @Override
                                        public void onClick2() {
                                            confirmTransfer(tr.getId());
                                        }
                                    })
                                    .show();
                        }

                    }
                });

                cus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "联系客服");
                        bundle.putString("url", "http://portal.example/view/apphelp/AppUserHelp.html");
                        UiUtil.startActivity(activity, H5Activity.class, bundle);
                    }
                });
                view.performClick();

            }
        });
    }

    private void confirmTransfer(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("dealNo", id);

        HttpUtil.postJson(activity, "/sureTransfer/1.0/", params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String str) {
                ToastUtil.showShortToast("确认到账");
                // Reloads from the first page so that the list shows the confirmed record's new
                // state.
                pageNum = 1;
                loadRecords(0);
            }

            @Override
            public void showError(String code, String message) {
                super.showError(code, message);
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down starts only when the library's default check says the list can be pulled,
        // which is when it is scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resets paging before the load so that page 1 replaces the current data.
        pageNum = 1;
        loadRecords(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
