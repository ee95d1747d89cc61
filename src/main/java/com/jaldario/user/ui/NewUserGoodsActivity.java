/*
 * Shows the new-user goods zone as a two-column grid under a banner image header. Data comes from
 * paged GET requests of 10 items, made by loadPage. Mode 0 replaces the list, for the first load
 * and for pull-to-refresh. Mode 1 appends, when the adapter asks for more. The shared pageNum
 * counter moves forward after each successful response and is reset to 1 by a refresh. Whether
 * another page is fetched depends on the size of the last page received. Tapping an item opens its
 * goods detail screen.
 */
package com.jaldario.user.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.NewUserAdapter;
import com.jaldario.user.bean.ToCCenterGoodsEntity;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.view.ItemDecorationHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新人专区
 */
public class NewUserGoodsActivity extends BaseActivity implements PtrHandler {

    private NewUserAdapter adapter;
    /**
     * Holds the most recent page that was parsed; load-more reads its size to decide whether more
     * pages exist.
     */
    private ArrayList<ToCCenterGoodsEntity> goodsList;

    @Bind(R.id.list)
    RecyclerView list;

    @Bind(R.id.refresh)
    PtrClassicFrameLayout refresh;

    /**
     * This is the page number for the next request; it starts at 1.
     */
    private int pageNum = 1;

    //autoParam添加总参数集合
    private HashMap<String, Object> params = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_user_goods;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen runs with no presenter.
        return null;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusBar(activity, true, -1);
        title.setText("新人专区");

        // The params extra is optional; when it is present, every request forwards it as
        // autoParam.
        if (getIntent().hasExtra("params")) {
            params = (HashMap) getIntent().getSerializableExtra("params");
        }

        refresh.setEnabledNextPtrAtOnce(true);
        refresh.setPtrHandler(this);

        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.addItemDecoration(new ItemDecorationHelper.GridDecorationBuilder(activity)
                .setHorizontalSpacing(UiUtil.dpToPx(5.0F))
                .setVerticalSpacing(UiUtil.dpToPx(5.0F))
                .setShowEdge(true)
                .setEdgeMargins(UiUtil.dpToPx(5.0F), UiUtil.dpToPx(5.0F))
                .build());
        list.setHasFixedSize(true);

        // The adapter must exist before addHeaderView, which attaches the banner to it.
        adapter = new NewUserAdapter(new ArrayList<ToCCenterGoodsEntity>());
        list.setAdapter(adapter);

        addHeaderView();
    }

    private void addHeaderView() {
        ImageView ivHeader = new ImageView(activity);
        ivHeader.setAdjustViewBounds(true);
        ivHeader.setImageResource(R.mipmap.cuxiao);
        adapter.setHeaderView(ivHeader);
    }

    @Override
    public void loadInitialData() {
        super.loadInitialData();
        // Mode 0 replaces the adapter data with the first page.
        loadPage(0);
    }

    @Override
    public void setListeners() {
        super.setListeners();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToCCenterGoodsEntity entity = (ToCCenterGoodsEntity) NewUserGoodsActivity.this.adapter.getData().get(position);

                Intent intent = new Intent(NewUserGoodsActivity.this, GoodsDetailActivity.class);
                intent.putExtra("GoodsId", entity.getGoodsId());
                intent.putExtra("showShuXing", "");
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A full page of 10 suggests that more data may follow. For example, if the last
                // page held 7 items, or nothing was parsed, loading ends; if it held 10, the next
                // page is appended.
                if (goodsList == null) {
                    adapter.loadMoreEnd();
                } else if (goodsList.size() == 10) {
                    loadPage(1);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, list);
    }

    /**
     * mode 0 replaces the list and mode 1 appends to it. Both send the current pageNum with a
     * fixed page size of 10.
     */
    private void loadPage(final int mode) {
        HashMap<String, Object> pars = new HashMap<>();
        pars.put("pageNum", pageNum);
        pars.put("pageSize", 10);
        // autoParam is added only when the launching intent supplied params.
        if (params != null) {
            pars.put("autoParam", params);
        }
        // The category, the keywords and the price filter are always sent as empty strings.
        pars.put("cateId", "");
        if (params != null) {
            pars.put("autoParam", params);
        }
        HashMap<String, Object> filterParam = new HashMap<>();
        filterParam.put("keywords", "");
        filterParam.put("price", "");
        pars.put("filter", filterParam);

        HttpUtil.get(activity, "/gsSearchWithOrdering/1.0/", pars, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                hideRefresh();
                goodsList = (ArrayList) GsonUtils.fromJson(data, new TypeToken<List<ToCCenterGoodsEntity>>() {
                }.getType());
                // The counter advances on any successful response. For example, the first load
                // asks for page 1, leaves pageNum at 2, and the next load-more then fetches page
                // 2.
                pageNum++;
                // When parsing yields null, the adapter data is left untouched.
                if (goodsList != null) {
                    switch (mode) {
                        case 0:
                            adapter.setNewData(goodsList);
                            break;
                        case 1:
                            // The new page is inserted after the last existing item, so earlier
                            // pages stay in place.
                            adapter.addData(adapter.getData().size(), goodsList);
                            break;
                    }
                }
                // Calling this on every success clears the load-more spinner, even when nothing
                // was added.
                adapter.loadMoreComplete();
            }

            @Override
            public void showError(String errNo, String strMsg) {
                super.showError(errNo, strMsg);
                hideRefresh();
                // Only a load-more failure marks the footer as failed so it can be retried; a
                // failed initial load or refresh only hides the refresh indicator.
                if (mode == 1) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void hideRefresh() {
        // The indicator is completed only while a pull-to-refresh is active, so an initial load or
        // a load-more leaves it alone.
        if (refresh != null && refresh.isRefreshing()) {
            refresh.refreshComplete();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the list is already scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The counter must be reset before the request so that page 1 is fetched and then replaces
        // the list.
        pageNum = 1;
        loadPage(0);
    }
}
