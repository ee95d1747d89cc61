package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.MerchantSearchAdapter;
import com.jaldario.user.adapter.SearchKeyAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.LianXiangSearchKeyEntity;
import com.jaldario.user.bean.ToCSearchMerchantEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商城搜索: suggestions and shops while typing; a suggestion or the search action opens the goods
 * list for the keyword, a shop opens its page.
 */
public class ToCSearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.search_key_listview)
    ListView searchKeyListview;
    @Bind(R.id.search_merchant_listview)
    ListView searchMerchantListview;

    private EditText searchInput;
    private ImageView clearButton;
    private SearchKeyAdapter keyAdapter;
    private MerchantSearchAdapter merchantAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toc_search);
        ButterKnife.bind(this);

        View searchLayout = getLayoutInflater().inflate(R.layout.search_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = ScreenUtils.dpToPxWithContext(this, 10.0F);
        mToolbar.setNavigationIcon(R.drawable.back);
        mToolbar.addView(searchLayout, params);
        searchInput = (EditText) searchLayout.findViewById(R.id.search_et);
        searchInput.setHint("请输入商品或店铺名称");
        clearButton = (ImageView) searchLayout.findViewById(R.id.clear_search_content);
        clearButton.setVisibility(View.INVISIBLE);
        searchInput.addTextChangedListener(this);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });

        keyAdapter = new SearchKeyAdapter(this, new ArrayList<LianXiangSearchKeyEntity>());
        searchKeyListview.setAdapter(keyAdapter);
        searchKeyListview.setOnItemClickListener(this);
        merchantAdapter = new MerchantSearchAdapter(new ArrayList<ToCSearchMerchantEntity>(), this);
        searchMerchantListview.setAdapter(merchantAdapter);
        searchMerchantListview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == searchKeyListview) {
            LianXiangSearchKeyEntity key = (LianXiangSearchKeyEntity) parent.getItemAtPosition(position);
            openGoods(key.getLenovoName());
        } else {
            ToCSearchMerchantEntity merchant = (ToCSearchMerchantEntity) parent.getItemAtPosition(position);
            Intent intent = new Intent(this, ToCMerchantActivity.class);
            intent.putExtra("sellerId", merchant.getSellerId());
            startActivity(intent);
        }
    }

    private void openGoods(String keyword) {
        Intent intent = new Intent(this, SearchGoodsActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                String keyword = searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    UiUtil.showToast(this, "请输入要搜索的内容!");
                } else {
                    openGoods(keyword);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if (keyword.length() == 0) {
            clearButton.setVisibility(View.INVISIBLE);
            keyAdapter.reset();
            keyAdapter.notifyDataSetChanged();
            merchantAdapter.clear();
            merchantAdapter.notifyDataSetChanged();
            return;
        }
        clearButton.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        // Typing sends both requests without the loading dialog.
        ApiClient.loadingEnabled = false;
        ApiClient.request(this, AppConfig.searchSuggestPath, ApiClient.TYPE_POST_STRING, params);
        ApiClient.loadingEnabled = false;
        ApiClient.request(this, AppConfig.searchB2CStorePath, ApiClient.TYPE_POST_STRING, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        boolean stale = result.params != null
                && !searchInput.getText().toString().trim().equals(result.params.get("keyword"));
        if (stale) {
            // The reply is for text that is no longer entered; keep the lists as they are.
        } else if (result.status == 0 && AppConfig.searchSuggestPath.equals(result.url)) {
            ArrayList<LianXiangSearchKeyEntity> keys = new Gson().fromJson(result.data,
                    new TypeToken<ArrayList<LianXiangSearchKeyEntity>>() {}.getType());
            keyAdapter.reset();
            if (keys != null) {
                keyAdapter.addKeys(keys);
            }
            keyAdapter.notifyDataSetChanged();
        } else if (result.status == 0 && AppConfig.searchB2CStorePath.equals(result.url)) {
            ArrayList<ToCSearchMerchantEntity> merchants = new Gson().fromJson(result.data,
                    new TypeToken<ArrayList<ToCSearchMerchantEntity>>() {}.getType());
            merchantAdapter.clear();
            if (merchants != null) {
                merchantAdapter.addMerchants(merchants);
            }
            merchantAdapter.notifyDataSetChanged();
        }
        super.handleResponse(result);
    }
}
