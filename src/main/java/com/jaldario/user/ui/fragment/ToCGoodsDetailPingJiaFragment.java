/*
 * Shows the ratings of the goods open in the host activity as a row of four filter tabs with their
 * counts and a paged list of comments below. Creating the view binds the layout, attaches an empty
 * adapter and sends two requests, one for the counts and one for the first page. handleResponse
 * tells the two replies apart by URL. The fields commentType and page are the shared query state:
 * a tab tap picks a type and resets page to 1, onLoadMore bumps page, and a failed page request
 * rolls it back.
 */
package com.jaldario.user.ui.fragment;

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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.CommentListAdapter;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.bean.CommentEntity;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.view.loadmore.LoadMoreContainer;
import com.jaldario.user.view.loadmore.LoadMoreHandler;
import com.jaldario.user.view.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 评价
 */
public class ToCGoodsDetailPingJiaFragment extends BaseFragment implements LoadMoreHandler {
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.product_details_haopingdu)
    TextView productDetailsHaopingdu;
    @Bind(R.id.product_details_quanbu_txt)
    TextView productDetailsQuanbuTxt;
    @Bind(R.id.product_details_quanbu)
    TextView productDetailsQuanbu;
    @Bind(R.id.quanbu_layout)
    LinearLayout quanbuLayout;
    @Bind(R.id.product_details_haopin_txt)
    TextView productDetailsHaopinTxt;
    @Bind(R.id.product_details_haopin)
    TextView productDetailsHaopin;
    @Bind(R.id.haoping_layout)
    LinearLayout haopingLayout;
    @Bind(R.id.product_details_zhongpin_txt)
    TextView productDetailsZhongpinTxt;
    @Bind(R.id.product_details_zhongpin)
    TextView productDetailsZhongpin;
    @Bind(R.id.zhongping_layout)
    LinearLayout zhongpingLayout;
    @Bind(R.id.product_details_chapin_txt)
    TextView productDetailsChapinTxt;
    @Bind(R.id.product_details_chapin)
    TextView productDetailsChapin;
    @Bind(R.id.chaping_layout)
    LinearLayout chapingLayout;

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
     * Set once in onCreate, and both requests read currentGoodsId from it. The host must therefore
     * be a GoodsDetailActivity, or the cast there throws ClassCastException.
     */
    private GoodsDetailActivity activity;
    boolean loading = false;
    int commentType = 0;//评论类型 0全部 1好评 2中评 3差评
    private CommentListAdapter adapter;
    /**
     * 1-based page number sent as pageNum. A reply while page is 1 clears the list before filling
     * it, and any higher page appends.
     */
    private int page = 1;
    /**
     * Page size compared with each reply's length to decide whether more pages exist. It must stay
     * equal to the "20" sent as pageSize in loadAppraises.
     */
    private final int rows = 20;
    /**
     * Last known answer to whether another page exists, passed to the load-more container after
     * each successful page reply.
     */
    private boolean hasMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (GoodsDetailActivity)getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_toc_goods_detail_pingjia, container, false);
        ButterKnife.bind(this, v);
        ArrayList<CommentEntity> comments = new ArrayList<>();
        adapter = new CommentListAdapter(comments, getActivity());
        productDetailsLv.setAdapter(adapter);
        // The list shows enptyLayout while the adapter is empty. This covers the time before the
        // first page arrives and any filter that has no comments.
        productDetailsLv.setEmptyView(enptyLayout);
        adapter.notifyDataSetChanged();
        // Registers this fragment as the handler whose onLoadMore the container calls.
        loadMoreListViewContainer.setLoadMoreHandler(this);
        // Both requests start with page 1 and type 0. Each reply is matched by URL in
        // handleResponse, so neither request depends on the other.
        loadAppraiseCount();
        loadAppraises();
        return v;
    }

    /**
     * 评级数量
     */
    private void loadAppraiseCount() {
        HashMap params = new HashMap<>();
        params.put("goodsId", activity.currentGoodsId);
        // This URL string must match the one handleResponse compares against, or the reply is
        // never applied.
        ApiClient.request(this, "/gsAppraiseCount/1.0/", 1, params);
    }

    /**
     * 查询评论
     */
    private void loadAppraises() {
        HashMap params = new HashMap<>();
        params.put("goodsId", activity.currentGoodsId);
        // Type 0 sends no type key at all. Types 1 to 3 are sent as an Integer, while the paging
        // values are sent as strings.
        if (commentType != 0) {
            params.put("type", commentType);
        }
        params.put("pageNum", ""+page);
        params.put("pageSize", "20");
        ApiClient.request(this, "/gsAppraiseByPage/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Status 0 is success, and any other status goes to the failure branch.
        if (result.status == 0) {
            if (result.url.equals("/gsAppraiseCount/1.0/")) {
                // A reply that cannot be read as a JSON object is caught and ignored, leaving the
                // count texts as they were.
                try {
                    JSONObject data = new JSONObject(result.data);
                    // optInt yields 0 for a missing key, so an absent count shows as 0 rather than
                    // failing. The total is the sum: 12 + 3 + 1 gives "评价: (16)" and 16 under the
                    // first tab.
                    int good = data.optInt("goodNum");
                    int mid = data.optInt("midNum");
                    int bad = data.optInt("badNum");
                    int all = good+mid+bad;
                    textView.setText("评价: ("+all+")");
                    productDetailsQuanbu.setText(""+all);
                    productDetailsHaopin.setText(""+good);
                    productDetailsZhongpin.setText(""+mid);
                    productDetailsChapin.setText(""+bad);
                } catch (Exception ex) {
                }
            } else if (result.url.equals("/gsAppraiseByPage/1.0/")) {
                // The data is parsed as a JSON array of CommentEntity.
                ArrayList<CommentEntity> comments = new Gson().fromJson(result.data, new TypeToken<ArrayList<CommentEntity>>() {}.getType());
                // Page 1 comes from the initial load or a tab tap, so the old list, possibly of
                // another type, is replaced. Later pages are appended.
                if (page == 1) {
                    adapter.clearComments();
                }
                adapter.addComments(comments);
                // A full page means there may be more: 20 items give true and 13 give false. After
                // the last full page, one more load is attempted.
                hasMore = comments.size() == rows;
                // Guarded against the field having been cleared before the reply arrives.
                if (loadMoreListViewContainer != null) {
                    loadMoreListViewContainer.loadMoreFinished(true, hasMore);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // Only a failed later page is undone. page goes back, for example from 3 to 2, so the
            // next onLoadMore asks for 3 again, and hasMore is restored to true. The container is
            // told through loadMoreError with the server message.
            if (result.url.equals("/gsAppraiseByPage/1.0/") && page > 1) {
                page--;
                hasMore = true;
                if (loadMoreListViewContainer != null) {
                    loadMoreListViewContainer.loadMoreError(0, result.msg);
                }
            }
            // Every failure, including a failed count request or a failed first page, is shown as
            // a toast.
            UiUtil.showToast(getActivity(), result.msg);
        }
    }

    @OnClick({R.id.chaping_layout, R.id.haoping_layout, R.id.quanbu_layout, R.id.zhongping_layout})
    public void onClick(View v) {
        // All eight tab texts are reset to the plain color first, so only the tapped tab is
        // highlighted after the switch.
        productDetailsQuanbu.setTextColor(getActivity().getResources().getColor(R.color.text_color_grade3));
        productDetailsQuanbuTxt.setTextColor(getActivity().getResources().getColor(R.color.text_color_grade3));
        productDetailsHaopin.setTextColor(getActivity().getResources().getColor(R.color.text_color_grade3));
        productDetailsHaopinTxt.setTextColor(getActivity().getResources().getColor(R.color.text_color_grade3));
        productDetailsZhongpin.setTextColor(getActivity().getResources().getColor(R.color.text_color_grade3));
        productDetailsZhongpinTxt.setTextColor(getActivity().getResources().getColor(R.color.text_color_grade3));
        productDetailsChapin.setTextColor(getActivity().getResources().getColor(R.color.text_color_grade3));
        productDetailsChapinTxt.setTextColor(getActivity().getResources().getColor(R.color.text_color_grade3));
        switch (v.getId()) {
            case R.id.quanbu_layout:
                // Resetting page to 1 makes the reply clear the list before filling it with the
                // new type.
                commentType = 0;
                page = 1;
                productDetailsQuanbu.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                productDetailsQuanbuTxt.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                break;
            case R.id.haoping_layout:
                commentType = 1;
                page = 1;
                productDetailsHaopin.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                productDetailsHaopinTxt.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                break;
            case R.id.zhongping_layout:
                commentType = 2;
                page = 1;
                productDetailsZhongpin.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                productDetailsZhongpinTxt.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                break;
            case R.id.chaping_layout:
                commentType = 3;
                page = 1;
                productDetailsChapin.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                productDetailsChapinTxt.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
                break;
        }
        // Runs on every tap, including a tap on the tab already selected, which reloads that tab's
        // first page.
        loadAppraises();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The page is advanced before the request and rolled back in handleResponse if the request
        // fails.
        page++;
        // Clears ApiClient's static loadingEnabled flag before the page request is sent.
        ApiClient.loadingEnabled = false;
        // hasMore stays false until a reply reports a full page.
        hasMore = false;
        loadAppraises();
    }
}
