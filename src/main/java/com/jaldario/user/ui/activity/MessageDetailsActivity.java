/*
 * Shows the logged-in user's messages as a list paged 20 at a time; pull-to-refresh reloads page
 * one, and reaching the end of the list fetches the next page. onResume starts a load only while
 * the list is empty and only if sendLocationBroadcast confirms a login. loadMessages picks the
 * message category from the launching intent and posts the page request. Replies come back through
 * handleResponse, which sends list replies to handleMessageList to clear or append rows and report
 * the load-more state. pageNum is the shared page counter: refresh resets it, load-more raises it,
 * and a failed later page lowers it again.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.adapter.NotifyAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.NotifyEntity;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.view.loadmore.LoadMoreListViewContainer;
import com.jaldario.user.view.loadmore.LoadMoreContainer;
import com.jaldario.user.view.loadmore.LoadMoreHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MessageDetailsActivity extends BaseActivity implements LoadMoreHandler, PtrHandler{
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private Bundle extras;
    private Drawable foldDrawable, unfoldDrawable;
    /**
     * One-based page index sent as pageNum; only page 1 clears the list and stops the refresh
     * header.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    private int messageType = 0;
    private NotifyAdapter adapter;
    @Bind(R.id.lvw_message_list)
    ListView mLvwMessageList;
    @Bind(R.id.enpty_layout)
    LinearLayout enpty_layout;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify);
        ButterKnife.bind(this);
        emptyTv.setText("您暂无消息!");

        initView();
    }

    @Override protected void onResume() {
        // Loading only into an empty list keeps rows already shown when the user returns to this
        // screen; the first resume after onCreate finds the new empty adapter and loads page 1.
        if (adapter != null && adapter.getCount() == 0) {
            if (sendLocationBroadcast()) loadMessages();
        }
        super.onResume();
    }

    /**
     * Returns true when LoginHelper reports a login. Otherwise it shows a confirm dialog and
     * returns false, so no request is made; confirming opens LoginActivity, and the other choice
     * opens MainActivity.
     */
    public boolean sendLocationBroadcast() {
        boolean isLogin=LoginHelper.isLoggedIn();
        if (!isLogin){
            PopupHelper.showConfirmDialog(this, "登录提示", "此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！","去登录", "稍候再说", null, new PopupHelper.DialogCallback() {
                @Override
                public void onResult(int which, Object value) {
                    // 1 is the confirm button
                    if (which == 1) {
                        startActivity(new Intent(MessageDetailsActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(MessageDetailsActivity.this, MainActivity.class));
                    }
                }
            });
            return false;
        }
        return true;
    }

    public void initView() {
        foldDrawable = getResources().getDrawable(R.drawable.fold);
        unfoldDrawable = getResources().getDrawable(R.drawable.unfold);

        foldDrawable.setBounds(0, 0, foldDrawable.getMinimumWidth(), foldDrawable.getMinimumHeight());
        unfoldDrawable.setBounds(0, 0, unfoldDrawable.getMinimumWidth(), unfoldDrawable.getMinimumHeight());

        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
        mPtrFrameLayout.setPtrHandler(this);
        mLoadMoreListViewContainer.setLoadMoreHandler(this);

        titleTv.setText("全部消息");
        toolbar.setNavigationIcon(R.drawable.back);
        adapter = new NotifyAdapter(new ArrayList<NotifyEntity>(), this);
        // The ListView shows enpty_layout instead of rows whenever the adapter has no items.
        mLvwMessageList.setEmptyView(enpty_layout);
        mLvwMessageList.setAdapter(adapter);

        // extras is only stored here; loadMessages reads it later, from onResume or a refresh or
        // load-more callback.
        extras = getIntent().getExtras();
    }

    private void loadMessages() {
        // An explicit "type" extra wins, with a default of 1. Otherwise the push JSON's dealType
        // is used, also defaulting to 1. With no extras at all, the type is 1.
        if (extras != null) {
            if (extras.containsKey("type")) {
                messageType = extras.getInt("type", 1);
            } else {
                // Opened from a push notification: the type is in its JSON extras
                String json = extras.getString("cn.jpush.android.EXTRA");
                try {
                    JSONObject obj = new JSONObject(json);
                    messageType = obj.optInt("dealType", 1);
                    // The parsed type is kept, so refresh and load-more stay in this category.
                    extras.putInt("type", messageType);
                } catch (Exception ex) {
                    // A parse failure ends here and leaves messageType at its previous value,
                    // which is 0 if it was never set.
                    ex.printStackTrace();
                }
            }
        } else {
            messageType = 1;
        }

        // Every value is sent as a string; for example, page 3 of type 2 becomes pageNum "3",
        // pageSize "20" and messageType "2". The reply arrives later in handleResponse.
        HashMap params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("messageType", messageType + "");
        ApiClient.postJson( this,
                "/ssQueryMessageList/1.0/", params);
    }

    public void handleMessageList(ApiClient.Result result) {
        // Page 1 comes from a refresh or a first load, so the refresh header is stopped whatever
        // the status.
        if (pageNum == 1) {
            mPtrFrameLayout.refreshComplete();
        }
        if (result.status == 0) {
            Gson gson = new Gson();
            ArrayList<NotifyEntity> notifys = gson.fromJson(result.data,
                    new TypeToken<ArrayList<NotifyEntity>>() {
                    }.getType());
            int size = notifys != null ? notifys.size() : 0;
            // A full page means more may follow: 20 rows give hasMore true and 13 give false. A
            // null list counts as 0 rows.
            boolean hasMore = pageSize == size;
            if (pageNum == 1) {
                adapter.clear();
            }

            if (notifys != null) {
                adapter.addNotifications(notifys);
                adapter.notifyDataSetChanged();
            }
            mLoadMoreListViewContainer.loadMoreFinish(true, hasMore);
        } else {
            // A failed later page undoes the increment made in onLoadMore. For example, pageNum 3
            // goes back to 2, so the next load-more asks for page 3 again; a failed first page
            // stays at 1.
            if (!"1".equals(result.params.get("pageNum"))) {
                pageNum--;
            }
            mLoadMoreListViewContainer.loadMoreError(0, result.msg);
            UiUtil.showToast(this, result.msg);
        }
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        super.handleResponse(result);
        // Both statuses go to handleMessageList, which does its own success and failure split.
        if ("/ssQueryMessageList/1.0/".equals(result.url)) {
            if (result.status == 0) {
                handleMessageList(result);
            } else {
                handleMessageList(result);
            }
        }else if("/ssUpdateMesReadSta/1.0/".equals(result.url)){
            String msg = "";
            if (result.status == 0) {
                // A successful read-state update reloads the list from the first page.
                pageNum = 1;
                loadMessages();
            } else {
                msg = result.msg;
            }

            // Only a failed read-state update shows a toast, and only when the server sent a
            // message.
            if (!TextUtils.isEmpty(msg)) {
                UiUtil.showToast(this, msg);
            }
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        pageNum++;
        // loadingEnabled is a static field, so setting it to false here is seen by every ApiClient
        // caller, not just this activity.
        ApiClient.loadingEnabled=false;
        loadMessages();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests the message ListView rather than the passed content view, so a pull starts a
        // refresh only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLvwMessageList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With pageNum back at 1, the reply makes handleMessageList clear old rows and stop the
        // refresh.
        pageNum = 1;
        ApiClient.loadingEnabled=false;
        loadMessages();
    }
}
