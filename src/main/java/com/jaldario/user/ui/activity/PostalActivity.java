/*
 * Lists the user's withdrawal records in pages of pageSize, using pull-to-refresh to reload page 1
 * and load-more to fetch the next page. Tapping a row sends a cancel request for that record. Both
 * requests go out through ApiClient, and their results come back to handleResponse, which tells
 * them apart by result.url. pageNum and hasMore are shared between the request methods and
 * handleResponse: pageNum decides whether a reply replaces or extends the adapter's items. A login
 * prompt is shown on resume when no user is logged in.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.adapter.PostalListAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.PostalEntity;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;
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
 * 余额提现列表
 *
 */
public class PostalActivity extends BaseActivity implements LoadMoreHandler, PtrHandler {

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.postal_list)
    ListView postalList;

    @Bind(R.id.enpty_layout)
    LinearLayout enpty_layout;
    @Bind(R.id.empty_tv)
    TextView emptyTv;


    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;

    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;


    /**
     * 1-based. onResume and onRefreshBegin reset it to 1 and onLoadMore raises it by one.
     * handleResponse reads it again when the reply arrives to decide whether to clear the list
     * first.
     */
    private int pageNum = 1;
    private final int pageSize = 20; // 分页大小
    /**
     * True only when the last page came back with exactly pageSize items.
     */
    private boolean hasMore = false;


    PostalListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postal_list);
        ButterKnife.bind(this);
        //刷新
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
        mPtrFrameLayout.setPtrHandler(this);
        //加载更多
        mLoadMoreListViewContainer.setLoadMoreHandler(this);

        titleTv.setText(R.string.postal_list_title);
        emptyTv.setText("您暂无提现记录!");
        toolbar.setNavigationIcon(R.drawable.back);

        // The empty layout, with its "no records" text, is shown whenever the adapter has no
        // items.
        postalList.setEmptyView(enpty_layout);
        adapter = new PostalListAdapter(new ArrayList<PostalEntity>(), this);
        postalList.setAdapter(adapter);
        // Any tap sends a cancel request straight away, with no confirmation. The row position
        // goes with the request so the reply can find the row again.
        postalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cancelWithdraw((PostalEntity) adapter.getItem(position), position);
            }
        });

    }

    /**
     * Runs on first display and on every return, for example from AddPostalActivity or
     * LoginActivity, so the list is reloaded from page 1 each time. The list request is sent even
     * while the login dialog is showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!LoginHelper.isLoggedIn()) {
            showLoginDialog();
        }
        pageNum = 1;
        sendLocationBroadcast();
    }

    public void sendLocationBroadcast() {

        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // Sends the current pageNum and pageSize. The reply comes back to handleResponse with this
        // path as result.url.
        ApiClient.request(this, "/atsTakeMoneyList/1.0/", 1, params);
    }

    public void cancelWithdraw(PostalEntity obj, int index) {
        HashMap<String, String> params = new HashMap<>();
        params.put("logId", obj.getLogId());
        // index is sent as a parameter so that it comes back in result.params, where
        // handleResponse reads it to update the matching row.
        params.put("index", index+"");
        ApiClient.request(this, "/atsWithdrawCancel/1.0/", 1, params);
    }


    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.url.equals("/atsTakeMoneyList/1.0/")) {
            if (result.status == 0) {
                // A reply for page 1 replaces the items and later pages append to them.
                if (pageNum == 1) {
                    adapter.clearItems();
                }
                ArrayList<PostalEntity> list = new Gson().fromJson(result.data,new TypeToken<ArrayList<PostalEntity>>() {}.getType());
                if(list!=null){
                    adapter.addItems(list);
                    // For example, 20 items gives true, so the next scroll to the bottom asks for
                    // the following page. 7 items gives false.
                    hasMore = list.size()==pageSize ? true: false;
                    adapter.notifyDataSetChanged();
                }
            } else {
                mLoadMoreListViewContainer.showLoadMoreError(0, result.msg);
                UiUtil.showToast(this, result.msg);
            }
            // Runs after every list reply, success or failure, so the refresh header and the
            // load-more footer both stop, whichever one started the request.
            mPtrFrameLayout.refreshComplete();
            mLoadMoreListViewContainer.finishLoadMore(true, hasMore);
        }else if(result.url.equals("/atsWithdrawCancel/1.0/")){
            if (result.status == 0) {
                // data is parsed as a boolean. Any value other than "true" (ignoring case) does
                // nothing, with no toast.
                if (Boolean.parseBoolean(result.data)) {
                    UiUtil.showToast(PostalActivity.this, "取消成功!");
                    // Uses the echoed index to mark that row with status "3" in place instead of
                    // reloading the list.
                    int index=Integer.parseInt(result.params.get("index").toString());
                    PostalEntity obj=(PostalEntity)adapter.getItem(index);
                    obj.setStatus("3");
                    adapter.notifyDataSetChanged();
                }
            }else {
                UiUtil.showToast(PostalActivity.this,  result.msg);
            }
        }

        // The base class receives every result after the handling above.
        super.handleResponse(result);
    }

    // 未登录弹出框
    public void showLoginDialog() {
        if (!LoginHelper.isLoggedIn()) {
            PopupHelper.showConfirmDialog(this, "登录提示",
                    "此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！",
                    "去登录", "稍候再说", null, new PopupHelper.DialogCallback() {
                        @Override
                        public void onResult(int action, Object params) {
                            if (action == 1) {
                                startActivity(new Intent(PostalActivity.this, LoginActivity.class));
                            } else {
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_postal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_postal:
                // Opens the add-withdrawal screen. When the user comes back, onResume reloads page
                // 1.
                startActivity(new Intent(PostalActivity.this, AddPostalActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Moves to the next page and clears the static ApiClient.loadingEnabled flag before the
        // request. hasMore is set to false first and only set true again by a full page in the
        // reply.
        pageNum=pageNum+1;
        ApiClient.loadingEnabled=false;
        hasMore=false;
        sendLocationBroadcast();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks postalList rather than the content view, so a pull starts a refresh only when the
        // list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, postalList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Going back to page 1 makes handleResponse clear the old items before adding the reply.
        pageNum=1;
        ApiClient.loadingEnabled=false;
        sendLocationBroadcast();
    }
}
