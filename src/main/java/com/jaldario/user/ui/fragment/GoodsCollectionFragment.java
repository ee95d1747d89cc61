/*
 * Shows the user's favourite goods as a paged list with pull-to-refresh, load-more and an edit
 * mode for removing entries. Every fetch goes through loadPage, which sends the shared pageNum and
 * a fixed page size. handleResponse receives both the list reply and the delete reply, fills or
 * clears goodsList, then redraws and ends both progress indicators. onResume and pull-to-refresh
 * reset pageNum to 1 and load-more increments it, so the first page replaces the list and later
 * pages append to it. The inner Adapter reads goodsList directly, and the options menu toggles its
 * edit flag to show the delete icons.
 */
package com.jaldario.user.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.bean.GoodsCollectionEntity;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.ui.activity.ProductDetailsActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.view.loadmore.LoadMoreContainer;
import com.jaldario.user.view.loadmore.LoadMoreHandler;
import com.jaldario.user.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品收藏
 */
public class GoodsCollectionFragment extends BaseFragment implements AdapterView.OnItemClickListener, LoadMoreHandler, PtrHandler {
    @Bind(R.id.goods_collection_listview)
    ListView mGoodsCollectionListview;
    @Bind(R.id.enpty_layout)
    LinearLayout enpty_layout;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.enpty_img)
    ImageView enptyImg;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;

    /**
     * Backing data for the adapter: replies append pages, clearGoods empties it and a row's delete
     * click removes from it, so adapter positions are indexes into this list.
     */
    private ArrayList<GoodsCollectionEntity> goodsList = new ArrayList<GoodsCollectionEntity>();
    private Adapter adapter;
    /**
     * The page to request. On reply, page 1 replaces the list and higher pages append. onLoadMore
     * increments it before requesting, and onResume and a refresh reset it.
     */
    private int pageNum = 1;
    /**
     * This also tests for further pages: a reply of exactly 20 items sets hasMore, and a shorter
     * reply clears it.
     */
    private final int pageSize = 20;
    /**
     * The fragment's own copy of the toggle; the adapter keeps a separate flag that
     * onOptionsItemSelected pushes to it.
     */
    private boolean editMode = false;
    private boolean hasMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called and the edit item never appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_goods_collection, container, false);
        ButterKnife.bind(this, layout);
        emptyTv.setText("您没有收藏商品哟，快去收藏吧!");
        enptyImg.setImageDrawable(getResources().getDrawable(R.drawable.null_all));
        setupViews();
        return layout;
    }

    public void setupViews() {
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
        mPtrFrameLayout.setPtrHandler(this);
        mLoadMoreListViewContainer.setLoadMoreHandler(this);

        adapter = new Adapter();
        // With an empty view set, ListView shows enpty_layout in its place whenever the adapter
        // count is zero, so no manual toggling is needed.
        mGoodsCollectionListview.setEmptyView(enpty_layout);
        mGoodsCollectionListview.setAdapter(adapter);
        mGoodsCollectionListview.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches from the first page, and the reply replaces the rows currently
        // shown.
        pageNum = 1;
        loadPage();

    }

    private void loadPage() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Parameters are sent as strings; for the third page this sends pageNum "3" and pageSize
        // "20".
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        // The reply arrives in handleResponse, which recognises it by this same path string.
        ApiClient.request(this, "/gsQueryFavoriteGoods/1.0/", 1, params);
    }

    //取消收藏商品
    public void deleteFavorite(String goodsId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        params.put("typeId", "2");
        // The row has already been removed from goodsList when this is sent; the reply is
        // recognised in handleResponse by this path.
        ApiClient.request(this, "/gsFavoriteGoods/1.0/", 1, params);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the item whose id onOptionsItemSelected checks for.
        getActivity().getMenuInflater().inflate(R.menu.menu_edit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_edit) {

            // Flips the mode and swaps the item title between its two labels, then passes the flag
            // to the adapter and redraws so every visible row shows or hides its delete icon.
            if (editMode) {
                editMode = false;
                item.setTitle("编辑");
            } else {
                editMode = true;
                item.setTitle("完成");
            }
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void handleResponse(ApiClient.Result r) {
        // A non-zero status skips both branches but still reaches the redraw and indicator resets
        // at the end, so the spinners stop either way.
        if (r.status == 0) {
            if (r.url.equals("/gsQueryFavoriteGoods/1.0/")) {
                //请求 已收藏商品列表
                try {
                    // An empty body on the first page clears and redraws the list, stops
                    // pull-to-refresh and load-more, and returns.
                    if (pageNum == 1 && "".equals(r.data)) {
                        adapter.clearGoods();
                        adapter.notifyDataSetChanged();
                        mGoodsCollectionListview.setEmptyView(enpty_layout);
                        hasMore = false;
                        mPtrFrameLayout.refreshComplete();
                        mLoadMoreListViewContainer.loadMoreFinish(true, hasMore);
                        return;
                    }

                    // Parses the body as a JSON array; malformed data throws into the catch below,
                    // which leaves the list unchanged and still lets the indicators end.
                    ArrayList<GoodsCollectionEntity> resultGoods = new Gson().fromJson(r.data, new TypeToken<ArrayList<GoodsCollectionEntity>>() {
                    }.getType());
                    // The list is cleared only after a successful parse, so a first-page body that
                    // cannot be parsed keeps the old rows.
                    if (pageNum == 1) {
                        adapter.clearGoods();
                    }

                    if (null != resultGoods && resultGoods.size() > 0) {
                        goodsList.addAll(resultGoods);
                        // Example: a reply of 20 items sets hasMore and a reply of 7 clears it. If
                        // the last page holds exactly 20, one more request follows and its empty
                        // reply clears the flag.
                        hasMore = resultGoods.size() == pageSize;
                    } else {
                        hasMore = false;
                        if (pageNum == 1) {
                            mGoodsCollectionListview.setEmptyView(enpty_layout);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (r.url.equals("/gsFavoriteGoods/1.0/")) {
                // The row was already removed locally on click, so this only redraws and shows a
                // confirmation toast.
                adapter.notifyDataSetChanged();
                UiUtil.showToast(getActivity(), "删除成功");

            }
        }
        adapter.notifyDataSetChanged();
        mPtrFrameLayout.refreshComplete();
        mLoadMoreListViewContainer.loadMoreFinish(true, hasMore);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes goodsList directly, which is correct because the adapter's rows are
        // goodsList in order.
        GoodsCollectionEntity entity = goodsList.get(position);
        // Goods type 0 opens ProductDetailsActivity with the listed fields; any other type opens
        // GoodsDetailActivity with only the id, under a different extra key.
        if (entity.getGoodsType() == 0) {
            Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
            intent.putExtra("id", entity.getGoodsId());
            intent.putExtra("img", entity.getImgUrl());
            intent.putExtra("name", entity.getGoodsName());
            intent.putExtra("sales", entity.getSalesVolume());
            intent.putExtra("prices", entity.getAppPrice());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("GoodsId", entity.getGoodsId());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // Increments before the request so the reply appends. hasMore stays false until a
        // successful reply sets it again.
        pageNum++;
        ApiClient.loadingEnabled = false;
        hasMore = false;
        loadPage();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // This tests the list itself rather than the content view passed in, so a refresh can
        // start only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGoodsCollectionListview, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh restarts at page 1, so handleResponse clears the list before adding the reply.
        pageNum = 1;
        ApiClient.loadingEnabled = false;
        loadPage();
    }

    /**
     * An inner class, so it reads the fragment's goodsList and calls deleteFavorite directly;
     * apart from the edit flag it holds no data of its own.
     */
    class Adapter extends BaseAdapter {
        /**
         * bindView reads this flag through the fragment's adapter field, which refers to this same
         * instance.
         */
        private boolean editMode = false;


        @Override
        public int getCount() {
            return goodsList.size();
        }

        public void clearGoods() {
            if (goodsList != null) {
                goodsList.clear();
            }
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever a row is removed.
            return position;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }


        @Override
        public View getView(int position, View reuseView, ViewGroup parent) {
            View view = reuseView;
            // A newly inflated row gets a holder stored in its tag; a recycled view already has
            // one, so the tag lookup below serves both cases.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_center_jingxuan_goods_item_2,
                        parent, false);
                ViewHolder viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            bindView(position, viewHolder);
            return view;
        }

        public void bindView(final int position, ViewHolder holder) {
            final GoodsCollectionEntity entity = goodsList.get(position);

            // The image is a square one third of the screen width, for example 360 px on a 1080 px
            // screen, and its size is set again on each bind.
            int sw = ScreenUtils.getScreenWidth((Context) getActivity());
            int w = sw / 3;  //设置item中商品图片的大小
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, w);
            holder.centerSearchGoodsItemImg.setLayoutParams(param);
            UiUtil.loadImage(getActivity(), "" + entity.getImgUrl(), holder.centerSearchGoodsItemImg);

            holder.centerJingxuanItemName.setText(entity.getGoodsName());
            holder.centerJingxuanPresentPrice.setText(com.jaldario.user.utils.StringFormatUtil.formatMoney(entity.getAppPrice()));
            // Takes the second entry of the cached "payScale" dictionary and combines it with the
            // price through multiplyToMoney, so that cache must hold at least two entries before
            // any row binds.
            holder.centerJingxuanJifen.setText(com.jaldario.user.utils.StringFormatUtil.multiplyToMoney(MyApplication.dictCache.get("payScale").get(1).getDictValue(), entity.getAppPrice()));

            if (adapter.editMode) {
                holder.goodsDelete.setVisibility(View.VISIBLE);
            } else {
                holder.goodsDelete.setVisibility(View.GONE);
            }

            holder.centerJingxuanItemZengsong.setText("赠 " + entity.getScore() + " 积分");

            holder.goodsDelete.setTag(position);
            // The listener is replaced on every bind and captures this bind's position and entity.
            // A click sends the delete request, removes the row locally at once and redraws
            // without waiting for the reply.
            holder.goodsDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteFavorite(entity.getGoodsId());
                    goodsList.remove(position);
                    Adapter.this.notifyDataSetChanged();
                }
            });


        }

        /**
         * Holds one row's views; the constructor fills them through ButterKnife so that bindView
         * can set them without searching the row each time.
         */
        class ViewHolder {
            @Bind(R.id.center_search_goods_item_img)
            ImageView centerSearchGoodsItemImg;
            @Bind(R.id.center_jingxuan_item_name)
            TextView centerJingxuanItemName;
            @Bind(R.id.center_jingxuan_item_zengsong)
            TextView centerJingxuanItemZengsong;
            @Bind(R.id.center_jingxuan_present_price)
            TextView centerJingxuanPresentPrice;
            @Bind(R.id.center_jingxuan_jifen)
            TextView centerJingxuanJifen;
            @Bind(R.id.center_pinglun)
            TextView centerPinglun;
            @Bind(R.id.center_haopingdu)
            TextView centerHaopingdu;
            @Bind(R.id.pingjia_layout)
            LinearLayout pingjiaLayout;
            @Bind(R.id.center_jingxuan_item_layout)
            LinearLayout centerJingxuanItemLayout;

            @Bind(R.id.goods_delete)
            ImageView goodsDelete;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
