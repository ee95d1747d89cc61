/*
 * Shows a merchant's reviews as a paged list with a load-more footer. onCreateView binds the
 * views, takes the merchant id from the host activity's "id" intent extra, installs an adapter
 * with an empty-state layout and asks for page 1. onLoadMore advances pageNum and asks again. Each
 * request goes through ApiClient to "/gsAppraiseByPage/1.0/", and handleResponse reads the shared
 * pageNum to decide whether to replace or append the adapter's reviews.
 */
package com.jaldario.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.MerchantReviewAdapter;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.bean.ToOMerchantPinJiaEntity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.view.loadmore.LoadMoreContainer;
import com.jaldario.user.view.loadmore.LoadMoreHandler;
import com.jaldario.user.view.loadmore.LoadMoreListViewContainer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ToOMerchantPingJiaFragment extends BaseFragment implements LoadMoreHandler {


    @Bind(R.id.product_details_lv)
    ListView productDetailsLv;
    @Bind(R.id.enpty_img)
    ImageView enptyImg;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.enpty_layout)
    LinearLayout enptyLayout;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    /**
     * getInstance hands out the one fragment kept here, creating it on the first call.
     */
    private static ToOMerchantPingJiaFragment sInstance;
    /**
     * One-based page to request next; page 1 makes handleResponse clear the list before adding.
     */
    private int pageNum = 1;
    /**
     * A page that comes back with exactly this many reviews is taken to mean another page may
     * follow.
     */
    private final int pageSize = 20;
    private boolean hasMore = false;
    public String merchantId = "";//商铺id
    private MerchantReviewAdapter adapter;

    public static ToOMerchantPingJiaFragment getInstance() {
        ToOMerchantPingJiaFragment instance = sInstance;
        if (instance == null) {
            sInstance = new ToOMerchantPingJiaFragment();
        }
        return sInstance;
    }

    public ToOMerchantPingJiaFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oto_merchant_pingjia, container, false);
        ButterKnife.bind(this, view);

        // Overwrites any merchantId set before the view is created.
        merchantId = getActivity().getIntent().getStringExtra("id");
        adapter = new MerchantReviewAdapter(new ArrayList<ToOMerchantPinJiaEntity>(), getActivity());
        productDetailsLv.setAdapter(adapter);
        productDetailsLv.setEmptyView(enptyLayout);
        adapter.notifyDataSetChanged();
        loadMoreListViewContainer.setLoadMoreHandler(this);
        // Resets paging so a recreated view starts again from the first page and its old rows are
        // cleared.
        pageNum = 1;
        requestComments();  //评论列表
        return view;
    }

    /**
     * 评论列表
     */
    private void requestComments() {
        HashMap params = new HashMap<>();
        params.put("sellerId", merchantId);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        ApiClient.request(this, "/gsAppraiseByPage/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.status == 0) {
            if (result.url.equals("/gsAppraiseByPage/1.0/")) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<ToOMerchantPinJiaEntity>>() {
                }.getType();
                ArrayList<ToOMerchantPinJiaEntity> reviews = gson.fromJson(result.data, type);
                if (pageNum == 1) {
                    adapter.clear();
                }
                adapter.addReviews(reviews);
                // For example, 20 reviews on page 2 leaves load-more enabled, while 7, or 0 after
                // a full page, turns it off.
                hasMore = reviews.size() == pageSize;
                loadMoreListViewContainer.loadMoreFinish(true, hasMore);
                adapter.notifyDataSetChanged();
            }
        } else {
            // A failed later page steps pageNum back, so the next load-more asks for the same page
            // again; a failed first page only shows the message.
            if (pageNum > 1) {
                pageNum--;
                loadMoreListViewContainer.loadMoreError(0, result.msg);
            }
            UiUtil.showToast(getActivity(), result.msg);
        }
    }

    @Override
    public void onLoadMore(final LoadMoreContainer container) {
        // pageNum must be raised before requestComments, because both the request and the later
        // handleResponse read it.
        pageNum++;
        ApiClient.loadingEnabled = false;
        hasMore = false;
        requestComments();
    }
}
