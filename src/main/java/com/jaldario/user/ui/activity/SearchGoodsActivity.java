/*
 * Shows a paged two-column grid of mall goods. initViews reads the keyword, category and extra
 * params from the intent and sets up the grid, loadInitialData fetches page 1, and the adapter's
 * load-more callback fetches each next page while the last page was full. Tapping a sort control
 * changes ordering and reloads from page 1; tapping a product opens GoodsDetailActivity with its
 * id. loadPage builds every request from the shared fields pageNum, params, cateId, keyword and
 * ordering, so changing any of them affects the next load.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.NewUserAdapter;
import com.jaldario.user.bean.ToCCenterGoodsEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.view.ItemDecorationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mall goods found by keyword (extra "keyword"), category (extra "CateId") or a home target's
 * params (extra "params"), sorted by sales, newest or price, 10 a page.
 */
public class SearchGoodsActivity extends BaseActivity {

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.search_result_xiaoliang)
    TextView searchResultXiaoliang;
    @Bind(R.id.search_result_new)
    TextView searchResultNew;
    @Bind(R.id.search_result_price_text)
    TextView searchResultPriceText;
    @Bind(R.id.price_img)
    ImageView priceImg;

    private NewUserAdapter adapter;
    /** The last page received; a full page (10) means more may follow. */
    private ArrayList<ToCCenterGoodsEntity> goodsList;
    /**
     * Next page to request: mode 0 resets it to 1 and each received page adds one, e.g. the first
     * load asks for 1 and leaves 2, the next load-more asks for 2 and leaves 3.
     */
    private int pageNum = 1;
    /**
     * Stays null unless the intent carries "params"; when set, it is sent as autoParam in every
     * request.
     */
    private HashMap<String, Object> params = null;
    private String cateId = "";
    private String keyword = "";
    /**
     * Empty until a sort control is tapped; it is sent as filter.ordering.
     */
    private String ordering = "";
    /**
     * When true, the next price tap sends "min_price desc"; each price tap flips it.
     */
    private boolean priceAscending = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusBar(activity, true, -1);
        if (getIntent().hasExtra("params")) {
            // The extra must be a HashMap, or this cast throws ClassCastException.
            params = (HashMap) getIntent().getSerializableExtra("params");
        }
        if (getIntent().getStringExtra("CateId") != null) {
            cateId = getIntent().getStringExtra("CateId");
        }
        if (getIntent().getStringExtra("keyword") != null) {
            keyword = getIntent().getStringExtra("keyword");
        }
        // With no keyword given, the title falls back to 商品列表.
        title.setText(keyword.length() > 0 ? keyword : "商品列表");

        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.addItemDecoration(new ItemDecorationHelper.GridDecorationBuilder(activity)
                .setHorizontalSpacing(UiUtil.dpToPx(5.0F))
                .setVerticalSpacing(UiUtil.dpToPx(5.0F))
                .setShowEdge(true)
                .setEdgeMargins(UiUtil.dpToPx(5.0F), UiUtil.dpToPx(5.0F))
                .build());
        adapter = new NewUserAdapter(new ArrayList<ToCCenterGoodsEntity>());
        list.setAdapter(adapter);
    }

    @Override
    public void loadInitialData() {
        loadPage(0);
    }

    @Override
    public void setListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                ToCCenterGoodsEntity entity = adapter.getData().get(position);
                Intent intent = new Intent(SearchGoodsActivity.this, GoodsDetailActivity.class);
                intent.putExtra("GoodsId", entity.getGoodsId());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // goodsList holds only the last page received. Exactly 10 items, the page size,
                // means another page may exist, so the next one is appended. Fewer, e.g. 7, or no
                // page yet makes the adapter stop offering more.
                if (goodsList != null && goodsList.size() == 10) {
                    loadPage(1);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, list);
    }

    /** Mode 0 replaces the list with the page, mode 1 appends it. */
    private void loadPage(final int mode) {
        // Mode 1 keeps pageNum, which already points past the last page received.
        if (mode == 0) {
            pageNum = 1;
        }
        HashMap<String, Object> pars = new HashMap<>();
        pars.put("pageNum", pageNum);
        pars.put("pageSize", 10);
        if (params != null) {
            pars.put("autoParam", params);
        }
        pars.put("cateId", cateId);
        // keywords and ordering go in a nested filter map; price is always sent empty.
        HashMap<String, Object> filterParam = new HashMap<>();
        filterParam.put("keywords", keyword);
        filterParam.put("price", "");
        filterParam.put("ordering", ordering);
        pars.put("filter", filterParam);

        HttpUtil.get(activity, AppConfig.goodsSearchOrderingPath, pars, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                goodsList = (ArrayList) GsonUtils.fromJson(data, new TypeToken<List<ToCCenterGoodsEntity>>() {
                }.getType());
                // A null parse result, or a grid already cleared by unbind, ends the loading state
                // without touching the data or pageNum.
                if (goodsList == null || list == null) {
                    adapter.loadMoreComplete();
                    return;
                }
                // pageNum only advances on a received page, so a failed load-more asks for the
                // same page again.
                pageNum++;
                if (mode == 0) {
                    adapter.setNewData(goodsList);
                } else {
                    adapter.addData(adapter.getData().size(), goodsList);
                }
                adapter.loadMoreComplete();
            }

            @Override
            public void showError(String errCode, String errMsg) {
                // A failed first load leaves the current grid as it is; only a failed load-more is
                // reported to the adapter as failed.
                super.showError(errCode, errMsg);
                if (mode == 1) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @OnClick({R.id.search_result_xiaoliang, R.id.search_result_new, R.id.search_result_price})
    public void onClick(View view) {
        // All three labels are reset to the normal colour first, then the tapped one gets the
        // accent colour.
        searchResultXiaoliang.setTextColor(getResources().getColor(R.color.text_color_grade2));
        searchResultNew.setTextColor(getResources().getColor(R.color.text_color_grade2));
        searchResultPriceText.setTextColor(getResources().getColor(R.color.text_color_grade2));
        switch (view.getId()) {
            case R.id.search_result_xiaoliang:// 销量
                ordering = "salesvolume";
                searchResultXiaoliang.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case R.id.search_result_new:// 新品
                ordering = "uptime";
                searchResultNew.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case R.id.search_result_price:// 价格, alternately high-to-low and low-to-high
                // E.g. on the first tap the flag is true, giving "min_price desc" and the small
                // icon, and the flag becomes false; the second tap gives "min_price" and the big
                // icon, and the flag goes back to true.
                if (priceAscending) {
                    ordering = "min_price desc";
                    priceImg.setImageDrawable(getResources().getDrawable(R.drawable.order_small_ico));
                } else {
                    ordering = "min_price";
                    priceImg.setImageDrawable(getResources().getDrawable(R.drawable.order_big_ico));
                }
                priceAscending = !priceAscending;
                searchResultPriceText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }
        // Every tap, including a repeat of the current sort, reloads from page 1.
        loadPage(0);
    }
}
