/*
 * Lists licences (开工证) page by page through LicensePresenter, which reports back through
 * onDataLoaded or onLoadFailed with the loadType that was requested. The status filter, the type
 * filter and the isBuy flag come from the launching Intent. Pull-to-refresh and a
 * TransferLicenceEvent both reset to page 1 and reload, and scrolling to the end requests the next
 * page. When isBuy is set, the screen works as a picker: tapping an unused licence returns its id
 * and term label to the caller and finishes.
 */
package com.jaldario.user.ui.mining.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldario.user.R;
import com.jaldario.user.adapter.MiningLicenceListAdapter;
import com.jaldario.user.bean.MinerLicenceResponse;
import com.jaldario.user.bean.TransferLicenceEvent;
import com.jaldario.user.ui.activity.H5WithJSActivity;
import com.jaldario.user.utils.EventBusUtils;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.mvp.mining.contract.MiningLicenceContract;
import com.jaldario.user.v2.mvp.mining.presenter.LicensePresenter;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开工证
 */

public class LicenceActivity extends BaseActivity implements MiningLicenceContract.View2,PtrHandler {


    @Bind(R.id.ll_activity_mining_licence_transfer)
    LinearLayout llTransfer;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    PtrClassicFrameLayout refresh;

    private MiningLicenceListAdapter adapter;

    /**
     * Next page to request. It is reset to 1 on refresh and advanced in onDataLoaded.
     */
    private int pageNum = 1;
    /**
     * True when the screen is opened to pick a licence. Set from the isBuy extra, with false as
     * the default.
     */
    private boolean isBuy = false;
    private String status = "", licenceType = "";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returns a concrete LicensePresenter, because loadData casts presenter to that type.
     */
    protected LicensePresenter newPresenter() {
        return new LicensePresenter();
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(true, -1);
        tvTitle.setText("开工证");
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MiningLicenceListAdapter(new ArrayList<MinerLicenceResponse>(), false);
        list.setAdapter(adapter);

        refresh.setEnabledNextPtrAtOnce(true);
        refresh.setPtrHandler(this);
        isBuy = getIntent().getBooleanExtra("isBuy", false);
        status = getIntent().getStringExtra("status");
        licenceType = getIntent().getStringExtra("licenceType");
        // The first page is requested as a refresh (loadType 0) as soon as the views are set up.
        loadData(0);
    }

    // loadType: 0 刷新, 1 加载更多
    private void loadData(int loadType) {
        ((LicensePresenter) presenter).getLicenceList(
                pageNum, 10,
                TextUtils.isEmpty(status) ? "" : status,
                TextUtils.isEmpty(licenceType) ? "" : licenceType
                , loadType
        );
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_licence;
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // pageNum is reset before loading, so a refresh always asks for page 1 however far the
        // list was paged.
        pageNum = 1;
        loadData(0);
    }


    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No page limit is checked here. Paging ends in onDataLoaded when a page comes
                // back short.
                loadData(1);
            }
        }, list);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any toolbar menu item opens an in-app web page with a title and URL. Returning
                // false reports the click as not consumed.
                Bundle bundle = new Bundle();
                bundle.putString("title", "获取开工证");
                bundle.putString("url", "http://center.example/view/apphelp/convert.html");
                UiUtil.startActivity(context, H5WithJSActivity.class, bundle);
                return false;
            }
        });
        // In picker mode the transfer row is hidden and tapping an item selects a licence.
        // Otherwise no item click listener is set.
        if (isBuy) {
            llTransfer.setVisibility(View.GONE);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is read from this activity's adapter field, not from the adapter
                    // parameter, and is cast to MinerLicenceResponse.
                    MinerLicenceResponse minerLicenceResponse = (MinerLicenceResponse) LicenceActivity.this.adapter.getData().get(position);

                    // STATUS 0 can be selected. STATUS 1 shows an "already used" toast, and any
                    // other value shows an "expired" toast.
                    switch (minerLicenceResponse.getSTATUS()) {
                        case 0:
                            Intent intent = new Intent();
                            intent.putExtra("licenceNo", minerLicenceResponse.getId());
                            intent.putExtra("licenceId", minerLicenceResponse.getId());
                            String qixian = "";
                            // Term 1, 2 or 3 maps to a one-, two- or three-year label. Any other
                            // term leaves the label as an empty string.
                            if (minerLicenceResponse.getLicence_term() == 1) {
                                qixian = "一年期";
                            } else if (minerLicenceResponse.getLicence_term() == 2) {
                                qixian = "二年期";
                            } else if (minerLicenceResponse.getLicence_term() == 3) {
                                qixian = "三年期";
                            }
                            intent.putExtra("qixian", qixian);
                            // Hands the selection back to the starting activity with RESULT_OK and
                            // closes this screen.
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 1:
                            ToastUtil.showShortToast("开工证已被使用!");
                            break;
                        default:

                            ToastUtil.showShortToast("开工证已失效!");
                            break;
                    }
                }
            });
        }


    }

    @Override
    public void onDataLoaded(ArrayList<MinerLicenceResponse> data, int loadType) {
        // Advanced before either load type is handled, so after a refresh returns page 1, the next
        // load-more asks for page 2.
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
                // Example: a page of 7 items is fewer than the page size of 10, so loading stops.
                // Exactly 10 items allows another request, which may come back empty and then end
                // paging.
                if (data.size() < 10) adapter.loadMoreEnd();
                else adapter.loadMoreComplete();
                break;

        }
    }

    @Override
    public void onLoadFailed(int loadType) {
        // A failed load-more puts the adapter into its retry state and leaves pageNum as it was. A
        // failed refresh stops the spinner if it is running and shows the empty layout when
        // nothing is listed.
        if (loadType == 1) adapter.loadMoreFail();
        else {
            if (refresh.isRefreshing()) refresh.refreshComplete();
            if (adapter.getData().isEmpty()) {
                adapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
            }
        }
    }

    @OnClick(R.id.ll_activity_mining_licence_transfer)
    public void onViewClicked() {
        // With an empty list there is nothing to transfer, so a toast is shown instead of opening
        // the chooser.
        if (adapter.getData().size() == 0)
            ToastUtil.showShortToast("暂无可转赠的开工证");
        else
            UiUtil.startActivity(context, ChooseMiningLicenceActivity.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_licence, menu);
        // Inflates the menu that supplies the toolbar items handled in initListener.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so transfer events reach this activity
        // until it is destroyed.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread. A completed transfer makes the list reload from page 1 as a
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferLicenceEvent event) {
        pageNum = 1;
        loadData(0);
    }
}
