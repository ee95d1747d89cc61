/*
 * Shows a drill-down list of regions read from CityDatabase and returns the user's pick to the
 * calling activity. onCreate binds the views, makes sure city.db exists under the app's databases
 * directory, then lists the children of the starting id. When a nonzero classIndex extra is given,
 * a tap returns its region at once. Otherwise taps walk province, city and county in turn: each
 * fills its id and name fields and reloads the list with the tapped region's children, and the
 * third pick returns all of them in one map.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.adapter.GenericListAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.utils.AssetFileUtils;
import com.jaldario.user.utils.CityDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * An empty id marks a level not yet chosen; onItemClick fills these fields strictly in
     * province, city, area order.
     */
    public String provinceId = "", provinceName = "";
    public String cityId = "", cityName = "";
    public String areaId = "", areaName = "";
    /**
     * Accumulates the chosen names, each followed by a space except the last, so picks A, B and C
     * give "A B C".
     */
    public String address = "";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.select_city_list)
    ListView mSelectCityList;
    private GenericListAdapter<HashMap<String, String>> adapter;
    /**
     * Nonzero means a single pick: the first tap returns that row's id and name.
     */
    private int classIndex = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // Must run before initView, which reads the bound fields.
        ButterKnife.bind(this);
        initView();
        sendLocationBroadcast();
        initData();
    }

    private void initView() {
        mTitleTv.setText(R.string.region);
        mToolbar.setNavigationIcon(R.drawable.back);
    }


    private void initData() {
        mSelectCityList = (ListView) findViewById(R.id.select_city_list);
        assert mSelectCityList != null;
        mSelectCityList.setOnItemClickListener(this);
        adapter = new GenericListAdapter<HashMap<String, String>>(
                SelectCityActivity.this);

        // Without an "id" extra the list starts from the children of "0".
        String id = "0";
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("classIndex")) {
            classIndex = getIntent().getIntExtra("classIndex", 0);
        }

        downloadApk(id);

    }

    private void downloadApk(String id) {
        List<HashMap<String, String>> city_data = CityDatabase
                .listChildAreas(id);
        adapter.setItems(city_data);
        mSelectCityList.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Relies on the adapter tagging each row view with that row's map; the position argument
        // is not used.
        @SuppressWarnings("unchecked")
        HashMap<String, String> area = (HashMap<String, String>) view.getTag();
        String aId = area.get("area_id");
        // Each tap takes the first branch whose level is still empty; once all three ids are
        // filled, no branch matches.
        if (classIndex!=0){
            Intent intent = new Intent();
            intent.putExtra("id", aId);
            intent.putExtra("name", area.get("area_name"));
            this.setResult(0, intent);
            this.finish();
        }else if("".equals(provinceId)){//选中省份
            provinceId=aId;
            provinceName=area.get("area_name");
            loadChildren(aId, area);
        }else if("".equals(cityId)){//选中城市
            cityId=aId;
            cityName=area.get("area_name");
            loadChildren(aId, area);
        }else if("".equals(areaId)){//选中县城
            areaId=aId;
            areaName =area.get("area_name");
            address = address + area.get("area_name");
            Intent intent = new Intent();
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("provinceID",provinceId);
            hashMap.put("cityID",cityId);
            hashMap.put("areaID",areaId);
            hashMap.put("provinceName",provinceName);
            hashMap.put("cityName",cityName);
            hashMap.put("areaName",areaName);
            hashMap.put("address",address);
            intent.putExtra("data",hashMap);
            this.setResult(0, intent);
            this.finish();
        }


    }

    public void loadChildren(String id, HashMap<String, String> area) {
        adapter.clear();
        List<HashMap<String, String>> city_data = CityDatabase
                .listChildAreas(id);
        adapter.setItems(city_data);
        // Scrolls back to the top so the new level is not shown at the old list's offset.
        mSelectCityList.setSelection(0);
        address = address + area.get("area_name") + " ";


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    public void sendLocationBroadcast() {
        // 获取安装目录的数据库
        File file = new File("/data/data/com.jaldario.user/databases", "city.db");;
        // Copies the bundled asset only when the file is absent, so an existing copy is never
        // overwritten; onCreate calls this before initData's first CityDatabase query.
        if (!file.exists()) {
            AssetFileUtils.copyAsset(this, "city.db", file.getAbsolutePath());
            Log.e("CopyRegion", "文件不存在");
        } else {
            Log.e("CopyRegion", "文件已存在");
        }
    }
}
