/*
 * Searches trade-area merchants. onCreate reads the starting keyword and category from the intent,
 * fires the category and county/town lookups, and requests page 1; handleResponse tells the three
 * kinds of result apart by url. Opening a tab fills the filter panel from the lookup results. A
 * tap in the left list loads that group's children into the right list, and a tap in the right
 * list sets the filter fields and searches again from page 1. onScroll asks for the next page near
 * the end of the list, guarded by hasMore and loading.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.AreaClassifyAdapter;
import com.jaldario.user.adapter.CategoryListAdapter;
import com.jaldario.user.adapter.NearbyCommodityAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.AreaEntity;
import com.jaldario.user.bean.ClassifyEntity;
import com.jaldario.user.bean.NearbyCommodityEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.utils.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Trade-area merchants with their goods, found by keyword, category (merchant_type /
 * erji_merchant_type) and area, nearest first, 10 a page. The search bar asks SearchActivity for a
 * new keyword; the two filter tabs open a two-level list (category or county/town).
 */
public class SearchResultActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Request code for the keyword screen; onActivityResult only acts on results carrying it.
     */
    private static final int REQUEST_KEYWORD = 1;
    /**
     * Sent as pageSize and also used as the full-page test for hasMore.
     */
    private static final int PAGE_SIZE = 10;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.search_result_keyword)
    TextView keywordTv;
    @Bind(R.id.filter_classify_tv)
    TextView filterClassifyTv;
    @Bind(R.id.filter_area_tv)
    TextView filterAreaTv;
    @Bind(R.id.filter_layout)
    LinearLayout filterLayout;
    @Bind(R.id.filter_left_listview)
    ListView filterLeftListview;
    @Bind(R.id.filter_right_listview)
    ListView filterRightListview;
    @Bind(R.id.search_result_listview)
    ListView resultListview;

    /**
     * Each filter is "" when unset and is sent as is on every search. merchantType and
     * erjiMerchantType may come from the intent or the category panel; county and town come only
     * from the area panel.
     */
    private String keyword = "";
    private String merchantType = "";
    private String erjiMerchantType = "";
    private String county = "";
    private String town = "";

    /**
     * The result adapter holds this same list, so it is changed in place and then notified rather
     * than replaced.
     */
    private ArrayList<NearbyCommodityEntity> commodities = new ArrayList<>();
    private NearbyCommodityAdapter resultAdapter;
    /**
     * Both lists are replaced whole by their lookup responses. The panel copies them into
     * leftItems only when it opens, so a response that arrives while it is open shows at the next
     * opening.
     */
    private ArrayList<ClassifyEntity> classifies = new ArrayList<>();
    private ArrayList<AreaEntity> areas = new ArrayList<>();
    /**
     * Holds ClassifyEntity items in mode 0 and AreaEntity items in mode 1; the casts in
     * onItemClick rely on filterMode matching.
     */
    private ArrayList<Object> leftItems = new ArrayList<>();
    private CategoryListAdapter leftAdapter;
    private AreaClassifyAdapter rightAdapter;
    /** 0: the panel shows categories, 1: areas. */
    private int filterMode = 0;
    /**
     * Position tapped in the left list, or -1 after the panel opens. The right list is cleared at
     * the same time, so it has no rows to tap until a left tap sets this.
     */
    private int leftSelected = -1;

    private int pageNum = 1;
    private boolean hasMore = false;
    /**
     * True from a search request until its response, so onScroll does not ask for the same next
     * page twice.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.drawable.back);

        Intent intent = getIntent();
        if (intent.getStringExtra("keyword") != null) keyword = intent.getStringExtra("keyword");
        if (intent.getStringExtra("merchant_type") != null) merchantType = intent.getStringExtra("merchant_type");
        if (intent.getStringExtra("erji_merchant_type") != null) erjiMerchantType = intent.getStringExtra("erji_merchant_type");
        String typeName = intent.getStringExtra("merchant_type_name");
        titleTv.setText(!TextUtils.isEmpty(typeName) ? typeName : "附近商家");
        keywordTv.setText(keyword);
        if (!TextUtils.isEmpty(typeName)) filterClassifyTv.setText(typeName);

        resultAdapter = new NearbyCommodityAdapter(this, commodities);
        resultListview.setAdapter(resultAdapter);
        resultListview.setOnScrollListener(this);

        leftAdapter = new CategoryListAdapter(this, leftItems);
        filterLeftListview.setAdapter(leftAdapter);
        filterLeftListview.setOnItemClickListener(this);
        // Starts with no items; setItems fills it from the chosen left group.
        rightAdapter = new AreaClassifyAdapter(this, null);
        filterRightListview.setAdapter(rightAdapter);
        filterRightListview.setOnItemClickListener(this);

        // The category and area lookups go out alongside the first search; until they succeed, the
        // panel opens with empty lists.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("deep", "2");
        ApiClient.request(this, AppConfig.getCatasAltPath, ApiClient.TYPE_POST_STRING, params);
        HashMap<String, String> areaParams = new HashMap<>();
        areaParams.put("cityId", AppConfig.myPointPrevious == null ? "" : AppConfig.myPointPrevious.getCityCode() + "");
        ApiClient.request(this, AppConfig.countyTownPath, ApiClient.TYPE_POST_STRING, areaParams);
        search(1);
    }

    /** Requests page n; page 1 replaces the list. */
    private void search(int n) {
        // Set before the request goes out, so the response is handled against the page it answers:
        // page 1 clears the list.
        pageNum = n;
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("lng", AppConfig.myPointPrevious == null ? "0.0" : AppConfig.myPointPrevious.getLongitude() + "");
        params.put("lat", AppConfig.myPointPrevious == null ? "0.0" : AppConfig.myPointPrevious.getLatitude() + "");
        params.put("cityId", AppConfig.myPointPrevious == null ? "" : AppConfig.myPointPrevious.getCityCode() + "");
        params.put("keyword", keyword);
        params.put("merchant_type", merchantType);
        params.put("erji_merchant_type", erjiMerchantType);
        params.put("county", county);
        params.put("town", town);
        params.put("orderBy", "1");
        // type "2": merchants with their goods, as the result list shows them.
        params.put("type", "2");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", PAGE_SIZE + "");
        ApiClient.request(this, AppConfig.searchAltPath, ApiClient.TYPE_POST_STRING, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        if (AppConfig.searchAltPath.equals(result.url)) {
            // Any search response, failed or not, clears loading so scrolling can try again; a
            // failure leaves the list and hasMore unchanged.
            loading = false;
            if (result.status == 0) {
                ArrayList<NearbyCommodityEntity> page = new Gson().fromJson(result.data,
                        new TypeToken<ArrayList<NearbyCommodityEntity>>() {}.getType());
                // E.g. page 1 with 10 rows clears the list, adds them and sets hasMore; a later
                // page with 4 rows appends them and clears hasMore; a null page adds nothing and
                // clears hasMore.
                if (pageNum == 1) commodities.clear();
                if (page != null) commodities.addAll(page);
                hasMore = page != null && page.size() == PAGE_SIZE;
                resultAdapter.notifyDataSetChanged();
            }
        } else if (result.status == 0 && AppConfig.getCatasAltPath.equals(result.url)) {
            ArrayList<ClassifyEntity> list = new Gson().fromJson(result.data,
                    new TypeToken<ArrayList<ClassifyEntity>>() {}.getType());
            // A null parse keeps the previous categories; the area branch below does the same.
            if (list != null) classifies = list;
        } else if (result.status == 0 && AppConfig.countyTownPath.equals(result.url)) {
            ArrayList<AreaEntity> list = new Gson().fromJson(result.data,
                    new TypeToken<ArrayList<AreaEntity>>() {}.getType());
            if (list != null) areas = list;
        }
        super.handleResponse(result);
    }

    @OnClick({R.id.search_result_keyword, R.id.filter_classify_tv, R.id.filter_area_tv, R.id.filter_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_result_keyword:
                // SearchActivity started with "class" hands the keyword back instead of opening
                // another result page.
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("class", "result");
                startActivityForResult(intent, REQUEST_KEYWORD);
                break;
            case R.id.filter_classify_tv:
                showFilter(0);
                break;
            case R.id.filter_area_tv:
                showFilter(1);
                break;
            case R.id.filter_layout:
                // A tap on the panel background closes it without changing any filter.
                filterLayout.setVisibility(View.GONE);
                break;
        }
    }

    /** Opens the panel for the mode, or closes it when it already shows that mode. */
    private void showFilter(int mode) {
        // E.g. with the category panel open, tapping the category tab closes it, while tapping the
        // area tab switches the panel to areas.
        if (filterLayout.getVisibility() == View.VISIBLE && filterMode == mode) {
            filterLayout.setVisibility(View.GONE);
            return;
        }
        filterMode = mode;
        leftItems.clear();
        // The left adapter holds leftItems, so it is refilled in place. The selection and the
        // right list are reset so nothing from the previous opening remains.
        leftItems.addAll(mode == 0 ? classifies : areas);
        leftSelected = -1;
        leftAdapter.setSelectedPosition(-1);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.clear();
        rightAdapter.notifyDataSetChanged();
        filterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == filterLeftListview) {
            leftSelected = position;
            leftAdapter.setSelectedPosition(position);
            leftAdapter.notifyDataSetChanged();
            Object item = leftItems.get(position);
            // The right list gets the tapped group's children; the item's type decides which
            // getSon is used.
            rightAdapter.setItems(item instanceof ClassifyEntity ? ((ClassifyEntity) item).getSon() : ((AreaEntity) item).getSon());
            rightAdapter.setSelectedPosition(-1);
            rightAdapter.notifyDataSetChanged();
        } else if (parent == filterRightListview) {
            // The first entry of each group stands for the whole group.
            Object left = leftItems.get(leftSelected);
            if (filterMode == 0) {
                ClassifyEntity group = (ClassifyEntity) left;
                ClassifyEntity.SonBean son = (ClassifyEntity.SonBean) rightAdapter.getItem(position);
                merchantType = group.getCate_id();
                // E.g. right position 0 searches the whole category with erjiMerchantType "" and
                // shows the group's name; position 2 sends that child's cate_id and shows its
                // name.
                erjiMerchantType = position == 0 ? "" : son.getCate_id();
                filterClassifyTv.setText(position == 0 ? group.getName() : son.getName());
            } else {
                AreaEntity group = (AreaEntity) left;
                AreaEntity.SonBean son = (AreaEntity.SonBean) rightAdapter.getItem(position);
                // County always comes from the left group; town is "" for position 0, and the tab
                // shows whichever of the two is narrower.
                county = group.getArea_name();
                town = position == 0 ? "" : son.getArea_name();
                filterAreaTv.setText(position == 0 ? county : town);
            }
            rightAdapter.setSelectedPosition(position);
            rightAdapter.notifyDataSetChanged();
            filterLayout.setVisibility(View.GONE);
            // The keyword and the other panel's filters are kept; only this panel's pair changes
            // before the search restarts at page 1.
            search(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data or no keyword extra, as when the user backs out, leaves the
        // keyword and the list unchanged.
        if (requestCode == REQUEST_KEYWORD && data != null && data.getStringExtra("keyword") != null) {
            keyword = data.getStringExtra("keyword");
            keywordTv.setText(keyword);
            search(1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The next page is asked for once the last row shows and the last page was full.
        if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            ApiClient.loadingEnabled = false;
            // E.g. after page 2 came back full, reaching the last row requests page 3. search sets
            // loading at once, so later scroll callbacks wait for the response.
            search(pageNum + 1);
        }
    }
}
