/*
 * Shows a home-style screen made of an image banner, a five-column category grid and a
 * location-based list of nearby merchants, with pull-to-refresh over the whole page. initViews
 * builds the adapters over three list fields, and loadHomeData and loadNearbyData fill those lists
 * from HTTP responses, so each adapter keeps working on the same list object. The banner and the
 * grid are fetched only while their lists are empty. The nearby list is fetched again on
 * pull-to-refresh, on a location broadcast and on a city picked from the city list. Location data
 * comes from the shared AppConfig points, and the two permission request codes route grant results
 * back to the step that asked for them.
 */
package com.jaldario.user.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.adapter.BannerImageHolder;
import com.jaldario.user.adapter.GuessLoveAdapter;
import com.jaldario.user.adapter.HomeMenuAdapter2;
import com.jaldario.user.bean.GuessLoveEntity;
import com.jaldario.user.bean.HomeBannerEntity;
import com.jaldario.user.bean.HomeCenterMenuEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.activity.CheckCityListActivity;
import com.jaldario.user.ui.activity.ClassifyActivity;
import com.jaldario.user.ui.activity.H5TopIcActivity;
import com.jaldario.user.ui.activity.MerchantActivity;
import com.jaldario.user.ui.activity.ProductDetailsActivity;
import com.jaldario.user.ui.activity.SearchActivity;
import com.jaldario.user.ui.activity.SearchResultActivity;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.PermissionUtils;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.v2.base.BaseFragment;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.view.recycler.DividerItemDecoration2;
import com.jaldario.user.view.recycler.ItemClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TradeAreaFragment extends BaseFragment implements PtrHandler {

    /**
     * Used both as the grid column count and as the adapter's span, and in the item-spacing
     * arithmetic in initViews; change them together through this one constant.
     */
    private static final int SPAN_COUNT = 5;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.refresh)
    PtrClassicFrameLayout refresh;

    /**
     * Lets onActivityResult tell the city-list result apart from other results.
     */
    private static final int REQUEST_CODE_CITY_LIST = 0x65;

    @Bind(R.id.home_location)
    TextView mHomeLocation;

    @Bind(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;

    @Bind(R.id.home_center_menu_recyclerView)
    RecyclerView menuList;

    @Bind(R.id.home_guess_you_love_recyclerView)
    RecyclerView nearbyList;

    /**
     * These lists are handed to the adapters in initViews and are later refilled in place with
     * clear and addAll rather than replaced, so the adapters always see current data.
     */
    private ArrayList<HomeBannerEntity> bannerEntities = new ArrayList<>();
    private ArrayList<HomeCenterMenuEntity> menuItems = new ArrayList<>();
    private ArrayList<GuessLoveEntity> nearbyItems = new ArrayList<>();

    private HomeMenuAdapter2 menuAdapter;

    private GuessLoveAdapter nearbyAdapter;

    private String lastCityCode = "";  //请求商圈列表使用

    /**
     * Safe to call at any time: refresh becomes null once the view is unbound, and refreshComplete
     * runs only while a refresh is actually in progress.
     */
    private void stopRefresh() {
        if (refresh != null && refresh.isRefreshing()) {
            refresh.refreshComplete();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mToolbar.setTitle("");

        refresh.setEnabledNextPtrAtOnce(true);
        // The fragment answers the pull gesture itself, through checkCanDoRefresh and
        // onRefreshBegin.
        refresh.setPtrHandler(this);

        /**
         * 设置轮播
         */
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenWidth(activity) * 260 / 750);
        // The banner height keeps a 750:260 ratio to the screen width; on a 1080 px wide screen
        // the height is 1080 * 260 / 750 = 374 px after integer division.
        mConvenientBanner.setLayoutParams(layoutParams);

        menuAdapter = new HomeMenuAdapter2(activity, menuItems, SPAN_COUNT);
        menuAdapter.setItemClickListener(new HomeMenuAdapter2.MenuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 9 opens the full category screen. Every other position opens search
                // results filtered by that entry's title and category id, with the "main" source
                // tag.
                if(position != 9) {
                    Intent intent = new Intent(activity, SearchResultActivity.class);
                    intent.putExtra("merchant_type_name", menuItems.get(position).getTitle());
                    intent.putExtra("merchant_type", menuItems.get(position).getCate_id());
                    intent.putExtra("class", "main");
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(activity, ClassifyActivity.class);
                    startActivity(intent);
                }
            }
        });
        menuList.setLayoutManager(new GridLayoutManager(activity, SPAN_COUNT));

        // Space left for each column after taking 30 dp per column. For example, on a 1080 px
        // screen where 30 dp is 90 px, itemWidth = (1080 - 450) / 5 = 126 and itemHeight = (216 -
        // 126) / 2 = 45.
        int itemWidth = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPxWithContext(activity, 30.0F) * SPAN_COUNT) / SPAN_COUNT;
        int itemHeight = (ScreenUtils.getScreenWidth(activity) / SPAN_COUNT - itemWidth)/2;

        // The bottom padding equals the half-gap worked out above, so the grid ends with the same
        // spacing that the cells use.
        menuList.setPadding(0, 0, 0, itemHeight);

        menuList.setAdapter(menuAdapter);


        nearbyList.setLayoutManager(new LinearLayoutManager(activity));
        nearbyList.addItemDecoration(new DividerItemDecoration2(activity, true, false));
        nearbyAdapter = new GuessLoveAdapter(activity, nearbyItems);
        nearbyList.setAdapter(nearbyAdapter);

        // The merchant screen gets id, name, address and pic from the tapped item; the banner's
        // merchant case passes the same keys with empty text.
        nearbyAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GuessLoveEntity entity = nearbyItems.get(position);
                Intent intent = new Intent(activity, MerchantActivity.class);
                intent.putExtra("id", entity.getId());
                intent.putExtra("name", entity.getTrueName());
                intent.putExtra("address", entity.getAddress());
                intent.putExtra("pic", entity.getPic());
                startActivity(intent);
            }
        });

        // The receiver registered here is unregistered in onDestroyView, so each view creation
        // must be paired with one destruction.
        IntentFilter intentFilter = new IntentFilter("LOCATION_BROADCAST");
        activity.registerReceiver(locationReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();

        //定位
        if (getUserVisibleHint() && AppConfig.myPointCurrent == null) {
            // When requestPermissions2 returns true, location starts at once. Otherwise the user's
            // answer arrives in onRequestPermissionsResult under code 1002, which starts location
            // there.
            if (PermissionUtils.requestPermissions2(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 1002)) {
                ((MainActivity) activity).startLocation();
            }
        }

        // Auto-scroll is paused in onPause and resumed here with a 4 second interval; loadHomeData
        // later sets it to 5 seconds.
        mConvenientBanner.startTurning(4000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_area;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The first load uses type 0, and pull-to-refresh uses type 1. The type only reaches the
        // nearby request, as its final flag.
        loadHomeData(0);
    }

    /**
     * Each section is requested only when needed: the banner and grid only when their lists are
     * still empty, and the nearby list only when the city-code check below passes. So on a
     * refresh, once the banner and grid have loaded, only the nearby list is requested again.
     */
    public void loadHomeData(int loadType) {
        if (bannerEntities == null || bannerEntities.size() == 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("appType", "2");
            HttpUtil.post(activity, "/ssQueryBannerList/1.0/", params, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // For a List target type Gson builds an ArrayList, which is what allows the
                    // result to be assigned to an ArrayList variable.
                    ArrayList<HomeBannerEntity> items = new Gson().fromJson(data,
                            new TypeToken<List<HomeBannerEntity>>() {
                            }.getType());
                    // The response can arrive after unbind has nulled the banner, so the page is
                    // built only if the view still exists.
                    if (items != null && mConvenientBanner != null) {
                        bannerEntities.clear();
                        bannerEntities.addAll(items);
                        List<String> bannerImages = new ArrayList<>();
                        for (HomeBannerEntity entity : bannerEntities) {
                            bannerImages.add(entity.getImgUrl());
                        }
                        // The banner shows image URLs in the order of bannerEntities, so a click
                        // position also indexes into bannerEntities.
                        mConvenientBanner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new BannerImageHolder();
                            }
                        }, bannerImages)
                                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

                        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                HomeBannerEntity entity = bannerEntities.get(position);
                                // The label marks this if statement so that the login check below
                                // can leave the whole click handling in one step.
                                HOME_CLICK:
                                if (!TextUtils.isEmpty(entity.getClick_url())) {
                                    // The type decides where click_url leads: "1" opens it as a
                                    // web page, "2" treats it as a merchant id, "3" as a product
                                    // id, and "5" as a web page that needs the user's id. Type "4"
                                    // and any type not listed do nothing.
                                    switch (entity.getType()) {
                                        case "1":
                                            Intent intent = new Intent(activity, H5TopIcActivity.class);
                                            intent.putExtra("title", entity.getTitle());
                                            intent.putExtra("url", entity.getClick_url());
                                            startActivity(intent);
                                            break;
                                        case "2":
                                            intent = new Intent(activity, MerchantActivity.class);
                                            intent.putExtra("id", entity.getClick_url());
                                            intent.putExtra("name", "");
                                            intent.putExtra("pic", "");
                                            intent.putExtra("address", "");
                                            startActivity(intent);
                                            break;
                                        case "3":
                                            intent = new Intent(activity, ProductDetailsActivity.class);
                                            intent.putExtra("id", entity.getClick_url());
                                            startActivity(intent);
                                            break;
                                        case "4":
                                            break;
                                        case "5":
                                            if (!LoginHelper.isLoggedIn()) {
                                                UiUtil.startActivity(activity, LoginActivity.class);
                                                // Leaves the labeled if without opening the page, so
                                                // a logged-out user sees only the login screen and
                                                // must tap the banner again afterwards.
                                                break HOME_CLICK;
                                            }
                                            // Assumes click_url already has a query string, since
                                            // the user id is joined with "&".
                                            String url = entity.getClick_url() + "&uid=" + MyApplication.getInstance().getLoginUser().getUserId();
                                            intent = new Intent(activity, H5TopIcActivity.class);
                                            intent.putExtra("title", entity.getTitle());
                                            intent.putExtra("url", url);
                                            startActivity(intent);
                                            break;
                                    }

                                }
                            }
                        });
                    }
                }
            });

        }

        // The grid is requested with type "1" and pageNum "9", and the adapter is refreshed in
        // place once the list is filled.
        if (menuItems == null || menuItems.size() == 0) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "1");
            params.put("pageNum", "9");
            HttpUtil.post(activity, "/msGetCatas/1.0/", params, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ArrayList<HomeCenterMenuEntity> items = new Gson().fromJson(data,
                            new TypeToken<List<HomeCenterMenuEntity>>() {
                            }.getType());
                    if (items != null && menuAdapter != null) {
                        menuItems.clear();
                        menuItems.addAll(items);
                        menuAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        // Names longer than 4 characters are cut to their first 4 plus "...", so a 6-character
        // name shows as 4 characters and an ellipsis. An empty name shows the fixed fallback text.
        if (AppConfig.myPointPrevious != null) {
            String cityName = "";
            if (!TextUtils.isEmpty(AppConfig.myPointPrevious.getCityName())) {
                cityName = AppConfig.myPointPrevious.getCityName();
            }
            if (cityName.length() > 4) {
                cityName = cityName.substring(0, 4) + "...";
            }
            mHomeLocation.setText(!TextUtils.isEmpty(cityName) ? cityName : "未知");
        }

        // The nearby list is loaded when no city code is stored, or when the stored one differs
        // from the current city's code, and only after initViews has created the adapter.
        if ((TextUtils.isEmpty(lastCityCode) || !lastCityCode.equals((AppConfig.myPointPrevious.getCityCode())))
                && nearbyAdapter != null) {
            loadNearbyData(loadType);
        }

        // This runs on every call, refresh included, and sets the banner interval to 5 seconds.
        mConvenientBanner.startTurning(5000);
    }

    /**
     * Sends the last known position and city code. The refresh indicator is stopped on success, on
     * error and on the early return, so a pull always ends.
     */
    public void loadNearbyData(int loadType) {
        // Without a known position there is nothing to send, so this only ends a refresh that is
        // in progress.
        if (AppConfig.myPointPrevious == null) {
            stopRefresh();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("lng", AppConfig.myPointPrevious.getLongitude() + "");
        params.put("lat", AppConfig.myPointPrevious.getLatitude() + "");
        params.put("cityId", AppConfig.myPointPrevious.getCityCode() + "");
        // The final argument is true only for loadType 0, the first load and location or city
        // changes, and false for pull-to-refresh.
        HttpUtil.postJsonRequest(activity, "/msSearchIndex/1.0/", params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The indicator stops before parsing, so it ends even if the data turns out empty.
                stopRefresh();
                ArrayList<GuessLoveEntity> items = (ArrayList<GuessLoveEntity>) GsonUtils.fromJson(data, new TypeToken<ArrayList<GuessLoveEntity>>() {
                }.getType());
                // On a null parse result the list shown before is kept unchanged.
                if (items != null) {
                    nearbyItems.clear();
                    nearbyItems.addAll(items);
                    nearbyAdapter.notifyDataSetChanged();
                }
            }

            // The base error handling runs first, then the pull indicator is released.
            @Override
            public void showError(String errorNo, String strMsg) {
                super.showError(errorNo, strMsg);
                stopRefresh();
            }
        }, loadType == 0);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with startTurning in onResume, so the banner only scrolls while the fragment is
        // resumed.
        mConvenientBanner.stopTurning();
    }

    @Override
    protected BasePresenter createPresenter() {
        // The fragment loads its data directly through HttpUtil instead of through a presenter.
        return null;
    }

    @OnClick({R.id.home_location, R.id.home_search, R.id.guess_you_love_more})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.home_location:
                // Uses request code 1003, so that a grant that arrives later opens the city list
                // from onRequestPermissionsResult.
                if (PermissionUtils.requestPermissions2(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, 1003)) {
                    intent.setClass(activity, CheckCityListActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CITY_LIST);
                } else {
                    // The toast appears only when the system will no longer show its rationale for
                    // the coarse-location permission.
                    if (!PermissionUtils.shouldShowRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION))
                        ToastUtil.showShortToast("定位权限未开启,请到设置中开启定位权限!");
                }
                break;
            case R.id.home_search:
                intent.setClass(activity, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.guess_you_love_more:
                intent.setClass(activity, SearchResultActivity.class);
                intent.putExtra("class", "main");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1002 comes from onResume and starts location only if the grant succeeded and no
        // current point exists yet. Code 1003 comes from the location tap and opens the city list.
        switch (requestCode) {
            case 1002:
                if (PermissionUtils.verifyPermissions(grantResults) && AppConfig.myPointCurrent == null) {
                    ((MainActivity) activity).startLocation();
                }
                break;
            case 1003:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, CheckCityListActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CITY_LIST);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked city is expected to be stored already in AppConfig.myPointPrevious. The label
        // uses the same 4-character cut as loadHomeData, and the nearby list is reloaded for that
        // city.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CITY_LIST) {
            String cityName = AppConfig.myPointPrevious.getCityName();
            if(cityName.length() > 4){
                cityName = cityName.substring(0, 4) + "...";
            }
            mHomeLocation.setText(cityName);
            loadNearbyData(0);
        }
    }

    //位置变化更新UI
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadNearbyData(0);
        }
    };

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling is allowed only when the content cannot scroll further up, so an upward scroll
        // inside the page is not taken for a refresh.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh goes through loadHomeData with type 1. Sections that are already loaded are
        // skipped, and the nearby list ends the indicator.
        loadHomeData(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initViews; leaving it out would keep the receiver tied
        // to the activity after the view is gone.
        activity.unregisterReceiver(locationReceiver);
    }
}
