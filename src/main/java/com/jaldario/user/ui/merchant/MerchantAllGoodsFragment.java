/*
 * Shows one seller's goods in a two-column grid that loads from the server twenty items at a time,
 * with pull-to-refresh, load-more, sorting and a grid/list toggle. Every load goes through
 * requestGoods, which posts pageNum, pageSize, sellerId and an ordering filter. handleResponse
 * then replaces the list for page 1, appends for later pages, and updates hasMore. pageNum,
 * ordering and hasMore are shared by the listeners and the response handler, so each entry point
 * sets pageNum before it calls requestGoods. initRecyclerView must run before the first request
 * because it reads sellerId from the arguments.
 */
package com.jaldario.user.ui.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.ItemDecoration.SpacesItemDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.CenterGoodsAdapter;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.bean.ToCCenterGoodsEntity;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MerchantAllGoodsFragment extends BaseFragment {


    @Bind(R.id.search_result_xiaoliang)
    TextView searchResultXiaoliang;
    @Bind(R.id.search_result_new)
    TextView searchResultNew;
    @Bind(R.id.search_result_price_text)
    TextView searchResultPriceText;
    @Bind(R.id.price_img)
    ImageView priceImg;
    @Bind(R.id.shaixuan_img)
    ImageView shaixuanImg;
    @Bind(R.id.search_goods_recyclerview)
    LRecyclerView searchGoodsRecyclerview;
    /**
     * The 1-based page to request next. Refresh and sort changes reset it to 1, load-more raises
     * it, and a failed later page steps it back.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * The sort expression sent inside the filter; when it is empty, no ordering key is sent.
     */
    private String ordering = "";
    private CenterGoodsAdapter goodsAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private String sellerId ;
    // whether the last page was full, i.e. more pages may follow
    private boolean hasMore = true;

    /**
     * Stores the seller id in the arguments under seller_id, where initRecyclerView reads it, so
     * the id is kept when the fragment is recreated.
     */
    public static MerchantAllGoodsFragment newInstance(String sellerId) {
        MerchantAllGoodsFragment fragment = new MerchantAllGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("seller_id", sellerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstance) {
        View view = inflater.inflate(R.layout.fragment_toc_goods, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        // The first page is requested right after setup, with pageNum still 1, so the response
        // takes the replace branch.
        requestGoods();
        return view;
    }

    private void initRecyclerView() {
        // sellerId is read here so it is set before the first request. Without arguments it stays
        // null.
        Bundle args = getArguments();
        if (args != null) {
            sellerId = args.getString("seller_id");
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        searchGoodsRecyclerview.setLayoutManager(layoutManager);
        //addItemDecoration 设置分割线
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_4);
        // The spacing decoration takes its span count from the same layout manager, so it matches
        // the two columns.
        searchGoodsRecyclerview.addItemDecoration(SpacesItemDecoration.newInstance(spacing, spacing, layoutManager.getSpanCount(), getResources().getColor(R.color.background)));
        searchGoodsRecyclerview.setHasFixedSize(true);
        goodsAdapter = new CenterGoodsAdapter(getActivity(), new ArrayList<ToCCenterGoodsEntity>());
        lRecyclerAdapter = new LRecyclerViewAdapter(goodsAdapter);
        searchGoodsRecyclerview.setAdapter(lRecyclerAdapter);
        //设置头部加载颜色
        searchGoodsRecyclerview.setHeaderViewColor(R.color.colorAccent, R.color.colorAccent, R.color.background);
        //设置底部加载文字
        searchGoodsRecyclerview.setFooterViewHint("正在加载中...", "没有更多了", "网络异常");
        //允许刷新
        searchGoodsRecyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                // The shared ApiClient.loadingEnabled flag is cleared before refresh and load-more
                // requests; nothing in this file sets it back.
                ApiClient.loadingEnabled = false;
                requestGoods();

            }
        });

        //允许加载更多
        searchGoodsRecyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // hasMore comes from the last response. With pageSize 20, a page of 20 items
                // allows another request, while a page of 13 sends control to the else branch,
                // which marks the list as finished.
                if (hasMore) {
                    pageNum += 1;
                    ApiClient.loadingEnabled = false;
                    requestGoods();
                } else {
                    if (searchGoodsRecyclerview != null)
                        searchGoodsRecyclerview.setNoMore(true);
                }
            }
        });
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is read from goodsAdapter's list at the clicked position. Its goods id
                // is passed on with a flag that marks the merchant page as the caller.
                ToCCenterGoodsEntity goodsEntity = goodsAdapter.getItems().get(position);
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("GoodsId", goodsEntity.getGoodsId());
                intent.putExtra("lastActivityIsMerchant", true);
                startActivity(intent);
            }
        });

    }


    /**
     * Builds the form. Page values are sent as strings and the filter as JSON: ordering uptime
     * gives {"ordering":"[\"uptime\"]"}, an array written inside a string value, and an empty
     * ordering gives {}.
     */
    private void requestGoods() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("sellerId", sellerId);
        HashMap<String, String> filterMap = new HashMap<>();
        if (!TextUtils.isEmpty(ordering)) {
            filterMap.put("ordering", "[\"" + ordering + "\"]");
        }
        params.put("filter", new Gson().toJson(filterMap));
        // The fragment is passed as the receiver, and the reply comes back through handleResponse
        // carrying this same path.
        ApiClient.postForm(this, "/gsSearchBySellerId/1.0/", params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // A non-zero status shows the server message and steps a load-more page number back; the
        // list stays as it was.
        if (result.status == 0) {
            if (result.url.equals("/gsSearchBySellerId/1.0/")) {
                Gson gson = new Gson();
                ArrayList<ToCCenterGoodsEntity> data = gson.fromJson(result.data,
                        new TypeToken<List<ToCCenterGoodsEntity>>() {
                        }.getType());
                // A null body, or an adapter that was never created, leaves the list and the
                // refresh indicator unchanged.
                if (data == null || goodsAdapter == null) {
                    return;
                }
                // Page 1 replaces the list, so refresh and sort changes start over; later pages
                // are appended.
                if (pageNum == 1) {
                    goodsAdapter.clearItems();
                    goodsAdapter.addItems(data);
                    lRecyclerAdapter.notifyDataSetChanged();
                } else {
                    goodsAdapter.addItems(data);
                }

                // Ends the refresh or load-more indicator. It is passed pageSize, not the number
                // of items received.
                searchGoodsRecyclerview.refreshComplete(pageSize);

                // Example: 20 items set hasMore to true and 7 set it to false. An exactly full
                // last page therefore leads to one more load-more request.
                hasMore = data.size() == pageSize;
            }
        } else {
            // Undoing the increment makes the next load-more ask for the same page again. Page 1
            // is never stepped back.
            if (pageNum > 1 && "/gsSearchBySellerId/1.0/".equals(result.url)) {
                pageNum -= 1;
            }
            ToastUtil.showShortToast(result.msg);
        }
    }

    /**
     * State kept across taps: the price direction, whether the grid is showing, and the last sort
     * chosen (0 sales, 1 newest, 2 price).
     */
    boolean priceAscending = true;
    boolean gridMode = true;
    int sortType = -1;

    @OnClick({R.id.search_result_xiaoliang, R.id.search_result_new, R.id.search_result_price, R.id.search_result_order})
    public void onClick(View view) {
        // Every button except the layout toggle first greys all three sort labels, so the chosen
        // one can be highlighted again below.
        if (view.getId() != R.id.search_result_order) {
            searchResultXiaoliang.setTextColor(getResources().getColor(R.color.text_color_grade2));
            searchResultNew.setTextColor(getResources().getColor(R.color.text_color_grade2));
            searchResultPriceText.setTextColor(getResources().getColor(R.color.text_color_grade2));
        }
        switch (view.getId()) {
            case R.id.search_result_xiaoliang:// 销量
                ordering = "salesvolume";
                sortType = 0;
                pageNum = 1;
                requestGoods();
                searchResultXiaoliang.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case R.id.search_result_new:// 最新
                ordering = "uptime";
                sortType = 1;
                pageNum = 1;
                requestGoods();
                searchResultNew.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case R.id.search_result_order:// 表格或列表
                // The adapter is passed !gridMode: false when leaving the grid for the list and
                // true when returning to the grid.
                goodsAdapter.setShowSearchLayout(!gridMode);
                if (gridMode) {
                    searchGoodsRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // The adapter is set again after each layout manager swap. gridMode is flipped
                    // only at the end, so both branches read the old mode.
                    searchGoodsRecyclerview.setAdapter(lRecyclerAdapter);
                    shaixuanImg.setImageDrawable(getResources().getDrawable(R.drawable.grid_list_ico));
                } else {
                    searchGoodsRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    searchGoodsRecyclerview.setAdapter(lRecyclerAdapter);
                    shaixuanImg.setImageDrawable(getResources().getDrawable(R.drawable.list_ico));
                }
                lRecyclerAdapter.notifyDataSetChanged();
                gridMode = !gridMode;
                break;
            case R.id.search_result_price:// 价格
                // Each tap flips the direction: the first tap sorts by min_price descending, the
                // next by min_price ascending. Either one reloads from page 1.
                if (priceAscending) {
                    // 降序
                    ordering = "min_price desc ";
                    priceImg.setImageDrawable(getResources().getDrawable(R.drawable.order_small_ico));
                    priceAscending = false;
                } else {
                    priceAscending = true;
                    ordering = "min_price";
                    priceImg.setImageDrawable(getResources().getDrawable(R.drawable.order_big_ico));
                }
                sortType = 2;
                pageNum = 1;
                requestGoods();
                searchResultPriceText.setTextColor(getResources().getColor(R.color.colorAccent));
                break;

        }
    }
}
