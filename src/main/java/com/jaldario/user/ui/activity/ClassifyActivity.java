/*
 * Shows the full category list. onCreate binds the views, attaches an empty ClassifyAdapter and
 * posts one category request. handleResponse fills that adapter when the request succeeds. The
 * adapter is the only state the two methods share.
 */
package com.jaldario.user.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.ClassifyAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.ClassifyEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.utils.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全部分类: every trade-area category with its sub-categories; a tap opens SearchResultActivity.
 */
public class ClassifyActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.classify_listview)
    ListView classifyListview;

    private ClassifyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.drawable.back);
        titleTv.setText("全部分类");
        // The adapter starts with an empty list so the ListView has an adapter before the response
        // arrives; handleResponse fills it in later.
        adapter = new ClassifyAdapter(new ArrayList<ClassifyEntity>(), this);
        classifyListview.setAdapter(adapter);

        // deep "2": the categories with their sub-categories.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("deep", "2");
        ApiClient.request(this, AppConfig.getCatasAltPath, ApiClient.TYPE_POST_STRING, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Only a successful result for the category path replaces the rows; a failed result, or
        // one for another url, leaves the list as it was.
        if (result.status == 0 && AppConfig.getCatasAltPath.equals(result.url)) {
            ArrayList<ClassifyEntity> entities = new Gson().fromJson(result.data,
                    new TypeToken<ArrayList<ClassifyEntity>>() {}.getType());
            // Clearing first means a repeated response replaces the rows instead of appending a
            // second copy.
            adapter.clearEntities();
            adapter.addEntities(entities);
            adapter.notifyDataSetChanged();
        }
        // super receives every result, success or not, after this activity's own handling.
        super.handleResponse(result);
    }
}
