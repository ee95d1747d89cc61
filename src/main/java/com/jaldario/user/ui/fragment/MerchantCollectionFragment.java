/*
 * Shows a paged list of favorite merchants with pull-to-refresh, load-more and an edit mode for
 * deleting entries. Requests go through ApiClient and come back in handleResponse, which branches
 * on the request path: a list response replaces or extends the shared favorites list depending on
 * pageNum, and a delete response shows a toast. The fragment, its inner Adapter and each row's
 * delete listener all read and change that same list. pageNum must be set before loadFavorites is
 * called, because handleResponse reads it to decide whether to clear the list.
 */
package com.jaldario.user.ui.fragment;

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
import com.jaldario.user.R;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.bean.MerchantCollectionEntity;
import com.jaldario.user.ui.activity.MerchantActivity;
import com.jaldario.user.ui.activity.ToCMerchantActivity;
import com.jaldario.user.utils.ApiClient;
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
 * 商家收藏界面
 *
 */

public class MerchantCollectionFragment extends BaseFragment implements AdapterView.OnItemClickListener, LoadMoreHandler, PtrHandler {

    /**
     * Single backing list for the adapter; page 1 responses clear it and later pages append to it.
     */
    private ArrayList<MerchantCollectionEntity> favorites = new ArrayList<>();

    @Bind(R.id.merchant_collection_listview)
    ListView mMerchantCollectionListview;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.enpty_img)
    ImageView enptyImg;
    @Bind(R.id.enpty_layout)
    LinearLayout enpty_layout;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    private Adapter adapter;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the edit item appears.
        setHasOptionsMenu(true);
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_merchant_collection, container, false);
        ButterKnife.bind(this, v);
        // Text and image for the empty state, which the list shows whenever the adapter count is
        // zero.
        emptyTv.setText("您没有收藏商家哟，快去收藏吧!");
        enptyImg.setImageDrawable(getResources().getDrawable(R.drawable.null_all));
        setupListView();
        return v;
    }

    public void setupListView() {
        // Registers this fragment as both the pull-to-refresh handler and the load-more handler,
        // so onRefreshBegin and onLoadMore drive the paging.
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
        mPtrFrameLayout.setPtrHandler(this);
        mLoadMoreListViewContainer.setLoadMoreHandler(this);
        adapter = new Adapter();
        // The list hides itself and shows enpty_layout while favorites is empty.
        mMerchantCollectionListview.setEmptyView(enpty_layout);
        mMerchantCollectionListview.setAdapter(adapter);
        mMerchantCollectionListview.setOnItemClickListener(this);
    }

    /**
     * Sent with every list request and compared against the size of the response to decide
     * hasMore.
     */
    private final int pageSize = 20;
    /**
     * Page index starting at 1. onResume and onRefreshBegin reset it to 1, and onLoadMore
     * increments it.
     */
    private int pageNum = 1;
    private boolean loading = false;
    private boolean hasMore = false;
    /**
     * Fragment-side edit flag; the menu toggle copies it into the adapter's own flag.
     */
    private boolean editMode = false;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so returning to the screen replaces the list with a
        // fresh first page.
        pageNum = 1;
        loadFavorites();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_edit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            // Toggles edit mode and swaps the item title between the two labels.
            // notifyDataSetChanged redraws the visible rows so their delete icons show or hide.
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

    private void loadFavorites() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Paging values are sent as strings. The reply arrives in handleResponse with url
        // "/msGetFavorites/1.0/".
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        ApiClient.request(this, "/msGetFavorites/1.0/", 1, params);
    }

    public void removeFavorite(String sellerId) {
        // Sends the delete request for one seller. The reply only triggers a toast in
        // handleResponse; the caller changes the local list itself.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sellerId", sellerId);
        params.put("type", 1 + "");
        ApiClient.request(this, "/msFavoriteEdit/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Only status 0 results are processed. Any other status skips to the final redraw and
        // completion calls, so the indicators still stop.
        if (result.status == 0) {
            if (result.url.equals("/msGetFavorites/1.0/")) {
                try {
                    // An empty data string on page 1 means no favorites. This returns early, so it
                    // clears the list and notifies here.
                    if(pageNum==1 && "".equals(result.data)){
                        adapter.clearFavorites();
                        adapter.notifyDataSetChanged();
                        mMerchantCollectionListview.setEmptyView(enpty_layout);
                        hasMore=false;
                        mPtrFrameLayout.refreshComplete();
                        mLoadMoreListViewContainer.finishLoadMore(true, hasMore);
                        return;
                    }
                    Gson gson = new Gson();
                    // Gson parses the data string as a JSON array of entities. If parsing throws,
                    // this happens before the page-1 clear, so the current list stays and only the
                    // final redraw and completion calls run.
                    ArrayList<MerchantCollectionEntity> favoritesTemp = gson.fromJson(result.data, new TypeToken<ArrayList<MerchantCollectionEntity>>() {
                    }.getType());
                    // Page 1 replaces the list instead of appending to it, so a refresh does not
                    // duplicate entries.
                    if (pageNum == 1) {
                        adapter.clearFavorites();
                    }

                    if (favoritesTemp != null && favoritesTemp.size() > 0) {
                        favorites.addAll(favoritesTemp);
                        // A full page suggests more may follow. With pageSize 20, a reply of 20
                        // items sets hasMore true and enables the next request; a reply of 13 sets
                        // it false. If the last page holds exactly 20 items, one more request is
                        // made, which comes back empty and sets hasMore false.
                        hasMore = favoritesTemp.size() == pageSize;
                    } else {
                        hasMore = false;
                        if (pageNum == 1) {
                            mMerchantCollectionListview.setEmptyView(enpty_layout);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (result.url.equals("/msFavoriteEdit/1.0/")) {
                UiUtil.showToast(getActivity(), "删除成功");
            }
        }
        // Runs for every response, failed ones included, so the list redraws and both the
        // pull-to-refresh and load-more indicators finish, with hasMore passed along.
        adapter.notifyDataSetChanged();
        mPtrFrameLayout.refreshComplete();
        mLoadMoreListViewContainer.finishLoadMore(true, hasMore);
    }



    /**
     * Adapter over the fragment's favorites list. Rows are recycled through a ViewHolder stored in
     * each view's tag.
     */
    class Adapter extends BaseAdapter {
        /**
         * Set only through setEditMode; bindView reads it to show or hide the delete icon.
         */
        private boolean editMode = false;

        @Override
        public int getCount() {
            return favorites.size();
        }

        public void clearFavorites() {
            // Empties the shared list in place; this is the same list the fragment appends to.
            if (favorites != null) {
                favorites.clear();
            }
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        @Override
        public Object getItem(int position) {
            return favorites.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only new rows are inflated and given a holder; recycled rows reuse the holder from
            // their tag. Because of this, bindView must reset every child it uses, including the
            // visibility of the delete icon.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.merchant_collection_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindView(position,(ViewHolder) convertView.getTag());
            return convertView;
        }

        public void bindView(final int position, ViewHolder holder) {
            final MerchantCollectionEntity entity = favorites.get(position);

            // Appending "" turns a null URL into the string "null" instead of passing null.
            UiUtil.loadImage(getActivity(), entity.getImgUrl() + "", holder.mMerchantCollectionImg);
            // The address view is filled with the entity's update time.
            holder.mMerchantCollectionAddress.setText(entity.getUpdateTime());
            holder.mMerchantCollectionName.setText(entity.getTrueName());

            if (adapter.editMode) {
                holder.mMerchantDelete.setVisibility(View.VISIBLE);
            } else {
                holder.mMerchantDelete.setVisibility(View.GONE);
            }

            holder.mMerchantDelete.setTag(position);
            // The listener is replaced on every bind, so it refers to the row's current position
            // and entity. A click sends the request, then removes the item from the local list and
            // redraws without waiting for the server's reply.
            holder.mMerchantDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeFavorite(entity.getSellerId());
                    favorites.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Holds references to one row's child views, bound once for each inflated row.
         */
        class ViewHolder {
            @Bind(R.id.merchant_collection_img)
            ImageView mMerchantCollectionImg;
            @Bind(R.id.merchant_collection_name)
            TextView mMerchantCollectionName;
            @Bind(R.id.merchant_collection_distance)
            TextView mMerchantCollectionDistance;
            @Bind(R.id.merchant_collection_address)
            TextView mMerchantCollectionAddress;
            @Bind(R.id.merchant_delete)
            ImageView mMerchantDelete;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the clicked position directly as an index into favorites.
        final MerchantCollectionEntity entity = favorites.get(position);

        // A sellerType of 0 opens MerchantActivity with id, name, address and picture extras. Any
        // other value opens ToCMerchantActivity with only the seller id.
        if( entity.getSellerType() ==0){
            Intent i = new Intent(getActivity(), MerchantActivity.class);
            i.putExtra("id", entity.getSellerId());
            i.putExtra("name", entity.getTrueName());
            i.putExtra("address", entity.getAddress());
            i.putExtra("pic", entity.getImgUrl());
            startActivity(i);
        }else{
            Intent i = new Intent(getActivity(), ToCMerchantActivity.class);
            i.putExtra("sellerId", entity.getSellerId());
            startActivity(i);
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Advances to the next page and clears hasMore until the reply sets it again. The static
        // ApiClient.loadingEnabled flag is switched off before the request is sent.
        pageNum++;
        ApiClient.loadingEnabled = false;
        hasMore = false;
        loadFavorites();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the list can be pulled down, that is, when it is scrolled to
        // its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                mMerchantCollectionListview, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Pull-to-refresh restarts from page 1, so handleResponse clears the list before adding
        // the new results.
        pageNum = 1;
        ApiClient.loadingEnabled = false;
        loadFavorites();
    }
}
