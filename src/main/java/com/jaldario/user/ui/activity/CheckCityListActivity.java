/*
 * Lets the user pick a city from a local SQLite city table and returns RESULT_OK once one is
 * chosen. onCreate fills a ListView sorted by city_letter whose header holds a location button, a
 * grid of up to three history rows and a grid of hot cities, and it builds a map from index
 * letters to list positions for the side letter bar. Typing in the search box swaps the full list
 * for a LIKE-filtered result list, and clearing the box swaps back. Every pick path copies the
 * city code and name into AppConfig.myPointPrevious, replaces that city's row in historys_city,
 * and finishes. A floating letter overlay is attached to the WindowManager in onCreate and
 * detached in finish or onDestroy, guarded by overlayInitialized, while a LOCATION_BROADCAST
 * receiver updates the location button.
 */
package com.jaldario.user.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.adapter.HotCityAdapter;
import com.jaldario.user.adapter.HotCityAdapter2;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.HotCityEntity;
import com.jaldario.user.bean.MyPointEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.view.MyLetterListView;
import com.jaldario.user.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Acts as the item-click listener for both the full list and the search list, telling them apart
 * by parent id in onItemClick; the scroll-listener methods only track the scrolling flag.
 */
public class CheckCityListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {


    @Bind(R.id.back)//            返回
            ImageView back;
    @Bind(R.id.clear_search_content)
    ImageView clearSearchContent;
    @Bind(R.id.sh)
    EditText sh;
    @Bind(R.id.search_result)
    ListView searchResult;
    @Bind(R.id.tv_noresult)
    TextView tvNoresult;
    @Bind(R.id.MyLetterListView01)
    MyLetterListView MyLetterListView01;

    private TextView overlayText;//   中间显示的大的字母
    ListView cityListView;
    WindowManager windowManager;
    TextView locationButton;
    MyRecyclerView historyRecycler;
    MyRecyclerView hotRecycler;

    /**
     * Maps each index label to the ListView position to jump to: the three header labels map to 0,
     * the header row, and each upper-cased initial maps to the first city with it, counted after
     * the header.
     */
    private HashMap<String, Integer> letterPositions;
    private HotCityAdapter cityAdapter;
    /**
     * Backs searchResult; it is cleared and refilled on every non-empty keystroke.
     */
    private HotCityAdapter searchAdapter;
    private HotCityAdapter2 historyAdapter;
    private HotCityAdapter2 hotAdapter;
    /**
     * Set when the user drags or flings a list and cleared when an index letter is touched.
     */
    private boolean scrolling = false;
    @Bind(R.id.title_tv)
    TextView titleTv;
    private View headerView;
    private Handler handler;
    /**
     * One shared Runnable instance, so removeCallbacks can cancel a pending hide before a new one
     * is posted.
     */
    private ClearOverlayTask hideOverlayTask;
    /**
     * True while overlayText is attached to windowManager; finish and onDestroy check and clear it
     * so the view is removed once.
     */
    private boolean overlayInitialized;
    /**
     * Orders cities by city_letter alone. Cities with the same letter compare equal and, since
     * Collections.sort is stable, keep the order the query returned them in.
     */
    Comparator cityComparator = new Comparator() {
        public int compare(Object obj, Object obj1) {
            return compareCities((HotCityEntity) obj, (HotCityEntity) obj1);
        }

        public int compareCities(HotCityEntity hotCityEntity, HotCityEntity hotCityEntity1) {
            String s1 = hotCityEntity.getCity_letter();
            String s2 = hotCityEntity1.getCity_letter();
            int cmp = s1.compareTo(s2);
            // A tie reaches the next return with the same comparison, which is 0, so no secondary
            // key is applied. Every entity needs a non-null city_letter, as compareTo is called on
            // it.
            if (cmp != 0) return (cmp);
            return (s1.compareTo(s2));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_city_list);
        // Binding must come before the init methods, which all read the bound views.
        ButterKnife.bind(this);
        // Runs first because it assigns cityListView, locationButton and both recyclers, which the
        // next three calls use.
        initHeaderAndList();
        initListeners();
        initHistoryList();
        initHotList();
        // Sets up the search-result adapter that onTextChanged fills; it has to exist before the
        // user can type.
        sendLocationBroadcast();
        initOverlay();
        initHandler();

    }

    /**
     * Gives searchResult an empty adapter with letter headings turned off and routes its clicks to
     * this activity's onItemClick, whose non-list_view branch handles them.
     */
    private void sendLocationBroadcast() {
        searchAdapter = new HotCityAdapter(this, new ArrayList<HotCityEntity>());
        searchAdapter.setShowLetter(false);
        searchResult.setAdapter(searchAdapter);
        searchResult.setOnItemClickListener(this);
    }

    /**
     * Registered for LOCATION_BROADCAST in initHeaderAndList and unregistered in onDestroy. It
     * reads the city from AppConfig.myPointCurrent rather than from the Intent, and leaves the
     * button unchanged while that is still null.
     */
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            try {
                if (AppConfig.myPointCurrent != null) {
                    locationButton.setText(AppConfig.myPointCurrent.getCityName());
                    Log.e("LocationBroadcast", "success");
                }
            } catch (Exception e) {
                // If reading the city name throws, the button shows a failure text instead.
                locationButton.setText("定位失败");
            }
        }


    };

    /**
     * Builds the header and main list, loads every city, computes the index positions and sizes
     * the location button.
     */
    private void initHeaderAndList() {
        cityListView = (ListView) findViewById(R.id.list_view);
        IntentFilter intentFilter = new IntentFilter("LOCATION_BROADCAST");
        registerReceiver(locationReceiver, intentFilter);
        headerView = getLayoutInflater().inflate(R.layout.check_city_list_header, null);
        locationButton = (TextView) ViewDateUtil.findView(headerView, R.id.location_btn);
        historyRecycler = (MyRecyclerView) ViewDateUtil.findView(headerView, R.id.history_rcv);
        hotRecycler = (MyRecyclerView) ViewDateUtil.findView(headerView, R.id.hot_rcv);
        // The three header labels all point at position 0, which is the header row itself.
        letterPositions = new HashMap<>();
        letterPositions.put("定位", 0);
        letterPositions.put("历史", 0);
        letterPositions.put("热门", 0);
        // The header becomes position 0 and shifts every city down by one; this is why the index
        // stores i + 1 and onItemClick ignores position 0.
        cityListView.addHeaderView(headerView);

        cityAdapter = new HotCityAdapter(this, new ArrayList<HotCityEntity>());
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(this);
        // Hides the soft keyboard on any touch of the list; returning false leaves the event to
        // the ListView, so scrolling and clicks still work.
        cityListView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                ((InputMethodManager) CheckCityListActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(sh.getWindowToken(), 0);
                return false;
            }
        });
        // An empty condition makes downloadApk return every city, already sorted by city_letter.
        ArrayList<HotCityEntity> entries = downloadApk("");
        // Records the first index of each new letter, plus one for the header. For letters a, a, b
        // the map gets A→1 and B→3; the i == 0 test always records the first city.
        for (int i = 0; i < entries.size(); i++) {
            String directoryName = entries.get(i).getCity_letter();
            String first = " ";
            if (i - 1 >= 0) first = entries.get(i - 1).getCity_letter();
            if (!first.equals(directoryName) || i == 0) {
                // The key is upper-cased while the comparison above is case-sensitive, so only
                // upper-case letters from the side bar find these entries.
                letterPositions.put(entries.get(i).getCity_letter().toUpperCase(), i + 1);
            }
        }
        cityAdapter.addCities(entries);
        cityAdapter.notifyDataSetChanged();
        MyLetterListView01.setShowBkg(false);
        MyLetterListView01.setOnTouchingLetterChangedListener(new LetterTouchListener());
        // Fits three buttons per row after 85dp of side space: on a 1080-pixel screen where 85dp
        // is 255 pixels, each button is (1080 - 255) / 3 = 275 pixels wide.
        int width = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPxWithContext(this, 85.0F)) / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        params.setMargins(10, 10, 10, 10);
        locationButton.setLayoutParams(params);

        // Without a current location a waiting text is shown and startLocation is called;
        // locationReceiver replaces the text when a LOCATION_BROADCAST arrives with
        // AppConfig.myPointCurrent set.
        if (AppConfig.myPointCurrent == null) {
            locationButton.setText("定位中");
            startLocation();
        } else {
            locationButton.setText(AppConfig.myPointCurrent.getCityName());
        }

    }

    /**
     * Must run after initHeaderAndList has set locationButton and cityListView.
     */
    private void initListeners() {
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a current location with a non-empty city code can be picked.
                // AppConfig.myPointPrevious must already exist here, as this handler does not
                // create it.
                if (AppConfig.myPointCurrent != null && !TextUtils.isEmpty(AppConfig.myPointCurrent.getCityCode())) {
                    AppConfig.myPointPrevious.setCityCode(AppConfig.myPointCurrent.getCityCode());
                    AppConfig.myPointPrevious.setCityName(AppConfig.myPointCurrent.getCityName());
                    // Deleting every row with this city_id before inserting leaves exactly one
                    // history row for it; the empty strings fill province_id, hot_city, city_jp
                    // and city_letter.
                    MyApplication.dbHelper.getWritableDatabase().execSQL("delete from historys_city where city_id=?", new Object[]{AppConfig.myPointCurrent.getCityCode()});
                    MyApplication.dbHelper.getWritableDatabase().execSQL(" insert into historys_city(city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter) values(?,?,?,?,?,?,?,?) ", new Object[]{
                            AppConfig.myPointCurrent.getCityCode(), AppConfig.myPointCurrent.getCityName(), "", AppConfig.myPointCurrent.getLongitude(),
                            AppConfig.myPointCurrent.getLatitude(), "", "", ""});
                    // The result Intent carries no extras; the chosen city is left in
                    // AppConfig.myPointPrevious.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    UiUtil.showToast(CheckCityListActivity.this, "定位失败，请选择城市!");
                }
            }
        });

        clearSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged with an empty string, which restores the
                // full list and index.
                sh.setText("");
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty keyword hides the main list and index and shows either the search
                // list or the no-result text.
                if (s.toString() != null && !"".equals(s.toString())) {
                    clearSearchContent.setVisibility(View.VISIBLE);
                    // Cleared first so results from the previous keystroke do not pile up.
                    searchAdapter.clear();
                    MyLetterListView01.setVisibility(View.GONE);
                    cityListView.setVisibility(View.GONE);
                    // escape quotes so the keyword stays inside the SQL string literal
                    String keyword = s.toString().replace("'", "''");
                    // Each column is matched anywhere in its value; for keyword bj the query ends
                    // in where city_name like '%bj%' or city_jp like '%bj%' or city_letter like
                    // '%bj%'. SQLite LIKE ignores case for ASCII letters.
                    String condition = " where city_name like '%" + keyword + "%' or city_jp like '%" + keyword + "%' or city_letter like '%" + keyword + "%'";
                    ArrayList<HotCityEntity> entities = downloadApk(condition);
                    if (entities.size() <= 0) {
                        tvNoresult.setVisibility(View.VISIBLE);
                        searchResult.setVisibility(View.GONE);
                    } else {
                        tvNoresult.setVisibility(View.GONE);
                        searchResult.setVisibility(View.VISIBLE);
                        searchAdapter.addCities(entities);
                        searchAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Empty text returns to browsing: full list and index visible; search list,
                    // no-result text and clear button hidden.
                    MyLetterListView01.setVisibility(View.VISIBLE);
                    cityListView.setVisibility(View.VISIBLE);
                    searchResult.setVisibility(View.GONE);
                    tvNoresult.setVisibility(View.GONE);
                    clearSearchContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reads up to three history rows with the highest id; on any exception the grid gets an empty
     * adapter so the screen still opens.
     */
    private void initHistoryList() {

        try {
            ArrayList<HotCityEntity> list = new ArrayList<>();
            String sql = " select  id, city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter from historys_city order by id desc limit 3 ";
            Cursor cursor = MyApplication.dbHelper.getReadableDatabase().rawQuery(sql, new String[]{});
            // Column indexes follow the select list, with id in column 0 and city_letter in column
            // 8.
            while (cursor.moveToNext()) {
                HotCityEntity entity = new HotCityEntity();
                entity.setId(cursor.getInt(0));
                entity.setCity_id(cursor.getString(1));
                entity.setCity_name(cursor.getString(2));
                entity.setProvince_id(cursor.getString(3));
                entity.setLongitude(cursor.getString(4));
                entity.setLatitude(cursor.getString(5));
                entity.setHot_city(cursor.getString(6));
                entity.setCity_jp(cursor.getString(7));
                entity.setCity_letter(cursor.getString(8));
                list.add(entity);
            }
            cursor.close();
            historyAdapter = new HotCityAdapter2(this, list, 3);
        } catch (Exception err) {
            historyAdapter = new HotCityAdapter2(this, new ArrayList<HotCityEntity>(), 3);
        }

        historyRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        historyRecycler.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(new HotCityAdapter2.OnHotCityClickListener() {
            @Override
            public void onItemClick(View view, int position, HotCityEntity entity) {
                // Needs both the tapped entity and an existing AppConfig.myPointPrevious;
                // otherwise the tap does nothing.
                if (entity != null && AppConfig.myPointPrevious != null) {
                    // A history row without a longitude is rejected with a toast and the screen
                    // stays open.
                    if (TextUtils.isEmpty(entity.getLongitude())) {
                        UiUtil.showToast(CheckCityListActivity.this, "数据异常，请选择其他城市!");
                        return;
                    }

                    AppConfig.myPointPrevious.setCityCode(entity.getCity_id());
                    AppConfig.myPointPrevious.setCityName(entity.getCity_name());
                    MyApplication.dbHelper.getWritableDatabase().execSQL("delete from historys_city where city_id=?", new Object[]{entity.getCity_id()});
                    MyApplication.dbHelper.getWritableDatabase().execSQL(" insert into historys_city(city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter) values(?,?,?,?,?,?,?,?) ", new Object[]{
                            entity.getCity_id(), entity.getCity_name(), "", entity.getLongitude(),
                            entity.getLatitude(), "", "", ""});
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Loads rows flagged hot_city='1'; unlike initHistoryList it also closes the database after
     * the cursor.
     */
    private void initHotList() {
        try {
            ArrayList<HotCityEntity> list = new ArrayList<>();
            String sql = " select id, city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter from city where hot_city='1' ";
            SQLiteDatabase db = MyApplication.dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                HotCityEntity entity = new HotCityEntity();
                entity.setId(cursor.getInt(0));
                entity.setCity_id(cursor.getString(1));
                entity.setCity_name(cursor.getString(2));
                entity.setProvince_id(cursor.getString(3));
                entity.setLongitude(cursor.getString(4));
                entity.setLatitude(cursor.getString(5));
                entity.setHot_city(cursor.getString(6));
                entity.setCity_jp(cursor.getString(7));
                entity.setCity_letter(cursor.getString(8));
                list.add(entity);
            }
            cursor.close();
            db.close();
            hotAdapter = new HotCityAdapter2(this, list, 3);
        } catch (Exception e) {
            hotAdapter = new HotCityAdapter2(this, new ArrayList<HotCityEntity>(), 3);
        }
        hotRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        hotRecycler.setAdapter(hotAdapter);

        hotAdapter.setOnItemClickListener(new HotCityAdapter2.OnHotCityClickListener() {
            @Override
            public void onItemClick(View view, int position, HotCityEntity entity) {
                if (entity != null) {
                    // The only pick handler that creates AppConfig.myPointPrevious when it is
                    // missing; the others expect it to exist.
                    if (AppConfig.myPointPrevious == null) {
                        AppConfig.myPointPrevious = new MyPointEntity();
                    }
                    AppConfig.myPointPrevious.setCityCode(entity.getCity_id());
                    AppConfig.myPointPrevious.setCityName(entity.getCity_name());
                    MyApplication.dbHelper.getWritableDatabase().execSQL("delete from historys_city where city_id=?", new Object[]{entity.getCity_id()});
                    MyApplication.dbHelper.getWritableDatabase().execSQL(" insert into historys_city(city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter) values(?,?,?,?,?,?,?,?) ", new Object[]{
                            entity.getCity_id(), entity.getCity_name(), "", entity.getLongitude(),
                            entity.getLatitude(), "", "", ""});
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 查询所有数据
     */
    private ArrayList<HotCityEntity> downloadApk(String condition) {
        // Appends condition verbatim after "from city", so it must be a complete clause beginning
        // with a space, as onTextChanged builds it; a null or empty condition returns every row.
        ArrayList<HotCityEntity> list = new ArrayList<>();
        try {
            String sql = " select id, city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter from city ";
            if (!TextUtils.isEmpty(condition)) {
                sql = sql + condition;
            }
            SQLiteDatabase db = MyApplication.dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                HotCityEntity entity = new HotCityEntity();
                entity.setId(cursor.getInt(0));
                entity.setCity_id(cursor.getString(1));
                entity.setCity_name(cursor.getString(2));
                entity.setProvince_id(cursor.getString(3));
                entity.setLongitude(cursor.getString(4));
                entity.setLatitude(cursor.getString(5));
                entity.setHot_city(cursor.getString(6));
                entity.setCity_jp(cursor.getString(7));
                entity.setCity_letter(cursor.getString(8));
                list.add(entity);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            // A failed query is only logged; the rows read so far, possibly none, are still sorted
            // and returned.
            e.printStackTrace();
        }
        // Sorting by city_letter is what lets initHeaderAndList find each letter's first row by
        // comparing neighbours.
        Collections.sort(list, cityComparator);
        return list;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread running onCreate, the UI thread,
     * so the hide task runs there.
     */
    private void initHandler() {
        handler = new Handler();
        hideOverlayTask = new ClearOverlayTask();
    }

    private void initOverlay() {
        // Set before addView so that finish and onDestroy know there is a view to remove.
        overlayInitialized = true;
        LayoutInflater inflater = LayoutInflater.from(this);
        overlayText = (TextView) inflater.inflate(R.layout.check_city_overlay, null);
        // Starts invisible; LetterTouchListener shows it and ClearOverlayTask hides it.
        overlayText.setVisibility(View.INVISIBLE);
        // A wrap-content application window that is neither focusable nor touchable, so it never
        // takes key input or touches from the list below; TRANSLUCENT allows a see-through
        // background.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(overlayText, lp);
    }

    /**
     * Marks that the user is dragging or flinging; the idle state leaves the flag as it is, and
     * LetterTouchListener clears it.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            scrolling = true;
        }
    }

    public void onScroll(AbsListView view, int i, int j, int k) {
        if (!scrolling) {
            return;
        }
    }


    /**
     * Shared by cityListView and searchResult, told apart by the parent's id.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.list_view) {
            // Position 0 is the header row, so only positions from 1 up are cities;
            // getItemAtPosition accounts for the header offset.
            if (position > 0) {
                HotCityEntity entity = (HotCityEntity) parent.getItemAtPosition(position);
                if (entity != null) {
                    // AppConfig.myPointPrevious must be non-null here; this handler does not
                    // create it.
                    AppConfig.myPointPrevious.setCityCode(entity.getCity_id());
                    AppConfig.myPointPrevious.setCityName(entity.getCity_name());
                    MyApplication.dbHelper.getWritableDatabase().execSQL("delete from historys_city where city_id=?", new Object[]{entity.getCity_id()});
                    MyApplication.dbHelper.getWritableDatabase().execSQL(" insert into historys_city(city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter) values(?,?,?,?,?,?,?,?) ", new Object[]{
                            entity.getCity_id(), entity.getCity_name(), "", entity.getLongitude(),
                            entity.getLatitude(), "", "", ""});
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            // Search results have no header, so every position is a city.
            HotCityEntity entity = (HotCityEntity) parent.getItemAtPosition(position);
            if (entity != null) {
                AppConfig.myPointPrevious.setCityCode(entity.getCity_id());
                AppConfig.myPointPrevious.setCityName(entity.getCity_name());
                MyApplication.dbHelper.getWritableDatabase().execSQL("delete from historys_city where city_id=?", new Object[]{entity.getCity_id()});
                MyApplication.dbHelper.getWritableDatabase().execSQL(" insert into historys_city(city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter) values(?,?,?,?,?,?,?,?) ", new Object[]{
                        entity.getCity_id(), entity.getCity_name(), "", entity.getLongitude(),
                        entity.getLatitude(), "", "", ""});
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onSupportActionModeFinished(@NonNull ActionMode mode) {
        super.onSupportActionModeFinished(mode);
    }

    /**
     * The overlay was added straight to the WindowManager, so it is removed before the activity
     * closes, or in onDestroy when the activity is destroyed without finish().
     */
    public void finish() {
        // Clearing the flag first makes a later onDestroy skip removal, since WindowManager throws
        // when asked to remove a view that is no longer attached.
        if (overlayInitialized) {
            overlayInitialized = false;
            windowManager.removeView(overlayText);
        }
        super.finish();
    }

    /**
     * Runs on the UI thread through handler, one second after the latest letter touch.
     */
    private class ClearOverlayTask implements Runnable {
        public void run() {
            overlayText.setVisibility(View.GONE);
        }
    }

    private class LetterTouchListener implements MyLetterListView.TouchingLetterListener {
        /**
         * Hides the soft keyboard, then jumps the list to the letter's stored position; a letter
         * not in letterPositions, such as one with no cities, changes nothing beyond the keyboard
         * and the scrolling flag.
         */
        @Override
        public void onTouchingLetter(String letter) {
            ((InputMethodManager) CheckCityListActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(sh.getWindowToken(), 0);
            scrolling = false;
            if (letterPositions.get(letter) != null) {
                int position = letterPositions.get(letter);
                cityListView.setSelection(position);
                overlayText.setText(letter);
                overlayText.setVisibility(View.VISIBLE);
                // Cancelling the pending hide before posting a new one keeps the overlay up until
                // one second after the last touch: touching A, then B half a second later, hides
                // it one second after B, not after A.
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 1000);
            }

        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in initHeaderAndList.
        unregisterReceiver(locationReceiver);
        if (overlayInitialized) {
            overlayInitialized = false;
            windowManager.removeView(overlayText);
        }
        super.onDestroy();
    }
}
