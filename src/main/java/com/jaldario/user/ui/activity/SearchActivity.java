/*
 * Search screen that combines server hot keywords, a locally stored search history and live
 * results that refresh as the user types. onCreate binds the views, sendLocationBroadcast builds
 * the toolbar search box and the three adapters, and loadHotKeywords sends the first request.
 * onResume reloads history from the historys_cart table and relies on those adapters already
 * existing. Replies to both the hot keyword and search requests arrive in handleResponse, which
 * fills the matching adapter. Picking a result, history entry, hot keyword or the search menu item
 * either opens another screen or, when the launching intent has a "class" extra, hands the keyword
 * back to the caller.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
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
import com.jaldario.user.adapter.SellerAdapter;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.HotKeyWordsEntity;
import com.jaldario.user.bean.SellerEntity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.SharedPrefsUtils;
import com.jaldario.user.utils.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity
        implements TextWatcher,View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.hot_search_gridview)
    GridView mHotSearchGridview;

    @Bind(R.id.search_history_listview)
    ListView mSearchHistoryListview;

    @Bind(R.id.search_result_listview)
    ListView mSearchResultListview;

    @Bind(R.id.search_history_tv)
    TextView searchHistoryTv;
    
    @Bind(R.id.search_clear_tv)
    TextView searchClearTv;

    /**
     * Search box and clear button live in search_layout, which is added to the toolbar in code, so
     * they are found there rather than bound, and they stay null until sendLocationBroadcast runs.
     */
    private EditText searchInput;
    private ImageView clearButton;
    private ArrayAdapter<String> hotKeywordsAdapter;
    /**
     * Holds history keywords newest first and is refilled from the database on every onResume.
     */
    private ArrayAdapter<String> historyAdapter;
    /**
     * Holds at most one page of results, because downloadApk asks for pageSize 5.
     */
    private SellerAdapter resultAdapter;

    /**
     * Order matters: binding must come first because sendLocationBroadcast uses mToolbar and the
     * bound lists, and the adapters it creates must exist before any reply reaches handleResponse.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        sendLocationBroadcast();
        loadHotKeywords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the input method to show the keyboard for the search box each time the screen
        // resumes.
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        m.showSoftInput(searchInput, 0);
        if(historyAdapter!=null){
            historyAdapter.clear();
            // Ordering by id descending lists the most recently inserted keyword first, and column
            // index 1 of each row is taken as the keyword text.
            Cursor allHistorys = MyApplication.dbHelper.getReadableDatabase().rawQuery(" select * from historys_cart order by id desc ", new String[]{});
            List<String> names = new ArrayList<String>();
            while(allHistorys.moveToNext()){
                historyAdapter.add(allHistorys.getString(1));
            }
            allHistorys.close();
            historyAdapter.notifyDataSetChanged();
            ScreenUtils.setListViewHeightToContent(mSearchHistoryListview);
            // The history header and the clear link are shown only when at least one history row
            // exists.
            searchHistoryTv.setVisibility((historyAdapter.getCount()>0)?View.VISIBLE:View.GONE);
            findViewById(R.id.search_clear_tv).setVisibility((historyAdapter.getCount()>0)?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Despite its name, this method builds the UI: it adds search_layout to the toolbar with a
     * 10dp right margin and routes text changes and clear-button clicks to this activity. It also
     * creates the hot keyword, history and result adapters, and each list sends its item clicks to
     * onItemClick.
     */
    public void sendLocationBroadcast() {
        View searchLayout = getLayoutInflater().inflate(R.layout.search_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = ScreenUtils.dpToPxWithContext(this, 10.0F);
        mToolbar.setNavigationIcon(R.drawable.back);
        mToolbar.addView(searchLayout, params);
        searchInput = (EditText) searchLayout.findViewById(R.id.search_et);
        clearButton = (ImageView) searchLayout.findViewById(R.id.clear_search_content);
        searchInput.addTextChangedListener(this);
        clearButton.setOnClickListener(this);

        // With only a layout id, ArrayAdapter needs the root of item_hot_keywords to be a
        // TextView.
        hotKeywordsAdapter = new ArrayAdapter<String>(this, R.layout.item_hot_keywords);
        mHotSearchGridview.setAdapter(hotKeywordsAdapter);
        mHotSearchGridview.setOnItemClickListener(this);

        // History rows show their string in history_item_txt inside item_history.
        historyAdapter = new ArrayAdapter<String>(this, R.layout.item_history, R.id.history_item_txt);
        mSearchHistoryListview.setAdapter(historyAdapter);
        mSearchHistoryListview.setOnItemClickListener(this);

        resultAdapter = new SellerAdapter(this, new ArrayList<SellerEntity>());
        mSearchResultListview.setAdapter(resultAdapter);
        mSearchResultListview.setOnItemClickListener(this);

        // Clearing history first asks for confirmation; on confirm it empties the historys_cart
        // table and the adapter, and hides the clear link.
        findViewById(R.id.search_clear_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.newBuilder(activity).setMessage("是否清除历史记录?").setPositiveButton("确定",new DialogUtils.OnButtonClickListener() {
                    @Override public void onClick2() {
                        MyApplication.dbHelper.getWritableDatabase().execSQL("delete from historys_cart", new Object[]{});
                        historyAdapter.clear();
                        historyAdapter.notifyDataSetChanged();
                        ScreenUtils.setListViewHeightToContent(mSearchHistoryListview);
                        findViewById(R.id.search_clear_tv).setVisibility(View.GONE);
                    }
                }).show();
            }
        });
    }

    /**
     * Deleting rows with the same name before the insert keeps each keyword once and gives a
     * repeated search the newest id. For example, with history a then b, searching a again deletes
     * a and inserts it with a higher id, so onResume lists a before b.
     */
    private void saveHistory(String keywords) {
        //插入条目,删除重复条目
        MyApplication.dbHelper.getWritableDatabase().execSQL("delete from historys_cart where name=?", new Object[]{keywords});
        MyApplication.dbHelper.getWritableDatabase().execSQL(" insert into historys_cart(name) values(?) ", new Object[]{keywords});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the clicked row's root view id, so the three item layouts must use
        // distinct ids: mind_item for results, history_item for history, hot_keywords for hot
        // keywords.
        switch (view.getId()) {
            case R.id.mind_item:
                // A result click saves the trimmed typed text as history. It opens
                // MerchantActivity when type is "1" and ProductDetailsActivity otherwise, passing
                // the id and name with empty strings for the other extras.
                SellerEntity seller = (SellerEntity)parent.getItemAtPosition(position);
                saveHistory(searchInput.getText().toString().trim());
                Intent intent = new Intent();
                intent.putExtra("id",""+seller.getId());
                intent.putExtra("name",seller.getName());
                if (seller.getType().equals("1")) {
                    intent.setClass(this,MerchantActivity.class);
                    intent.putExtra("pic","");
                    intent.putExtra("address","");
                } else {
                    intent.setClass(this,ProductDetailsActivity.class);
                    intent.putExtra("sales","");
                    intent.putExtra("img","");
                    intent.putExtra("prices","");
                    intent.putExtra("unit","");
                }
                startActivity(intent);
                break;
            case R.id.history_item:
                String keywords = parent.getItemAtPosition(position).toString();
                // Reuses the launching intent, so its existing extras, including "class", travel
                // on with the keyword.
                Intent intent2 = getIntent();
                intent2.putExtra("keyword", keywords);
                saveHistory(keywords);
                // A "class" extra means the caller expects a result, so the keyword goes back with
                // result code 0 and this screen closes. Otherwise SearchResultActivity opens and
                // this screen stays underneath.
                if(getIntent().hasExtra("class"))
                {
                    setResult(0, intent2);
                    finish();
                }
                else
                {
                    intent2.setClass(this, SearchResultActivity.class);
                    startActivity(intent2);
                }
            break;
            // Follows the same path as a history click, but the keyword is not saved to history.
            case R.id.hot_keywords:
                Intent intent3 = getIntent();
                intent3.putExtra("keyword", parent.getItemAtPosition(position).toString());
                if(getIntent().hasExtra("class"))
                {
                    setResult(0, intent3);
                    finish();
                }
                else
                {
                    intent3.setClass(this, SearchResultActivity.class);
                    startActivity(intent3);
                }
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Searches with the untrimmed text and saves that same untrimmed text, unlike a result
            // click. Empty input only shows a toast.
            case R.id.action_search:
                String keyword = searchInput.getText().toString();
                if(!TextUtils.isEmpty(keyword))
                {
                    Intent intent3 = getIntent();
                    intent3.setClass(this, SearchResultActivity.class);
                    intent3.putExtra("keyword", keyword);
                    startActivity(intent3);
                    saveHistory(searchInput.getText().toString());
                    //带有 class 参数打开本页面时,关闭本页面
                    if(getIntent().hasExtra("class"))
                    {
                        finish();
                    }
                }
                else
                {
                    UiUtil.showToast(this, "请输入要搜索的内容!");
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 当前文本框内容发生变化
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 当前文本框内容修改后触发此函数
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Empty text restores the default layout (hot keywords and history) and hides the results
        // and the clear button. Any other text sends a new search on every edit, hides any loading
        // dialog and shows the result list.
        if ("".equals(s.toString())) {
            //当文本框内容变为空字符串时，清除按钮隐藏
            clearButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.default_search_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.search_result_listview).setVisibility(View.GONE);
        } else {
            ApiClient.dismissLoadingDialog();
            downloadApk(s.toString());
            clearButton.setVisibility(View.VISIBLE);
            findViewById(R.id.search_result_listview).setVisibility(View.VISIBLE);
            findViewById(R.id.default_search_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Requests type "0" hot keywords, and handleResponse matches the reply by this same path
     * string.
     */
    public void loadHotKeywords(){
        Map<String,String> params = new HashMap();
        params.put("type","0");
        ApiClient.request(this,"/msHot/1.0/",1,params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // On success the hot keyword JSON is cached in shared preferences under GET_HOT_KEYWORDS.
        // On failure the cached copy is used instead, so the grid can still fill after one earlier
        // success. If no data is available, the grid is left as it was.
        if(result.url=="/msHot/1.0/"){
            String data = "";
            if(result.status==0){
                data = result.data;
                SharedPrefsUtils.putValue(this, "GET_HOT_KEYWORDS",result.data);
            } else {
                data = SharedPrefsUtils.getValue(this, "GET_HOT_KEYWORDS","").toString();
            }
            if(!TextUtils.isEmpty(data)){
                hotKeywordsAdapter.clear();
                // Parses a JSON array of HotKeyWordsEntity and keeps only each keyword; an empty
                // array leaves the grid cleared.
                ArrayList<HotKeyWordsEntity> hotkeys = new Gson().fromJson(data, new TypeToken<ArrayList<HotKeyWordsEntity>>(){}.getType());
                if(hotkeys!=null&&hotkeys.size()>0){
                    String[] keys = new String[hotkeys.size()];
                    for(int i=0;i<hotkeys.size();i++){
                        keys[i]=hotkeys.get(i).getKeyword();
                    }
                    hotKeywordsAdapter.addAll(keys);
                }
                hotKeywordsAdapter.notifyDataSetChanged();
                ScreenUtils.setGridViewHeight(mHotSearchGridview);
            }
        }  else if(result.url=="/msSearch/1.0/"){
            // On success the old results are cleared before parsing, so a parse error is reported
            // to analytics and leaves the list empty. On a non-zero status the previous results
            // stay.
            if(result.status==0){
                resultAdapter.clearSellers();
                try {
                    ArrayList<SellerEntity> sellers = new Gson().fromJson(result.data, new TypeToken<ArrayList<SellerEntity>>(){}.getType());
                    if(sellers!=null&&sellers.size()>0){
                        resultAdapter.addSellers(sellers);
                    }
                } catch (Exception e){
                    MobclickAgent.reportError(MyApplication.getInstance(), getClass()+"Error url = "+result.url+"\n"+e.toString());
                }
            }
            resultAdapter.notifyDataSetChanged();
        }
        // Passes every reply on to BaseActivity after this screen has handled its own.
        super.handleResponse(result);
    }

    /**
     * Despite its name, this method sends a search: it turns off ApiClient.loadingEnabled and asks
     * for page 1 of 5 results with orderBy 1 and type 1. Coordinates fall back to "0.0" when
     * AppConfig.myPointPrevious is null, so with no known point both lng and lat are sent as
     * "0.0".
     */
    public void downloadApk(String keyword) {
        ApiClient.loadingEnabled=false;
        Map<String,String> params = new HashMap();
        params.put("lng",AppConfig.myPointPrevious == null ? "0.0" : AppConfig.myPointPrevious.getLongitude()+"");
        params.put("lat",AppConfig.myPointPrevious == null ? "0.0" : AppConfig.myPointPrevious.getLatitude()+"");
        params.put("keyword",keyword);
        params.put("orderBy",1+"");
        params.put("type",1+"");
        params.put("pageNum",1+"");
        params.put("pageSize",5+"");
        ApiClient.request(this, "/msSearch/1.0/", 1, params);
    }

    /**
     * A no-op, like onTextChanged, because all the work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
    /**
     * 清除搜索框文本按钮的点击事件
     */
    @Override
    public void onClick(View v) {
        // Setting empty text fires afterTextChanged, which hides the results and shows the default
        // layout again.
        searchInput.setText("");
    }
}
