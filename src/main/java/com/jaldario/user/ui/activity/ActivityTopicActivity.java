/*
 * Shows a vertical list of images. initViews sets the status bar and the title, then attaches a
 * TopicActivityAdapter over an empty list. loadInitialData posts to AppConfig.topicActivityPath
 * with no parameters and, on success, replaces the adapter's items with the returned ResultBean
 * list. onSuccess uses the adapter created in initViews.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.jaldario.user.R;
import com.jaldario.user.adapter.TopicActivityAdapter;
import com.jaldario.user.bean.TopicActivityResponse;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import java.util.ArrayList;

/**
 * 活动专区: the images of the home page's activities, one under another.
 */
public class ActivityTopicActivity extends BaseActivity {

    @Bind(R.id.list)
    RecyclerView list;

    private TopicActivityAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_topic;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusBar(activity, true, -1);
        title.setText("活动专区");
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty so the list can be shown before the request answers.
        adapter = new TopicActivityAdapter(new ArrayList());
        list.setAdapter(adapter);
    }

    @Override
    public void loadInitialData() {
        HttpUtil.post(activity, AppConfig.topicActivityPath, null, new ResponseCallback<TopicActivityResponse>() {
            @Override
            public void onSuccess(TopicActivityResponse data) {
                // A null body, a null result, or a list field already cleared by unbind leaves the
                // items as they are.
                if (data != null && data.getResult() != null && list != null) {
                    adapter.setNewData(data.getResult());
                }
            }
        });
    }
}
