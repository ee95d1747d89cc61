/*
 * Lists the user's saved addresses and lets them set a default, edit, delete or add one, or pick
 * one to return when the host intent has "isactivity". Every server call uses the same ApiClient
 * path, and handleResponse tells replies apart by the request's type parameter: "1" loads the
 * list, and "3" changes an entry and triggers a reload. The list loads on each onResume once
 * logged in, so returning from the add or edit form refreshes it. That form replaces this fragment
 * in frameLayout with a back-stack entry. Row buttons reach onAction through the adapter's
 * listener.
 */
package com.jaldario.user.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.jaldario.user.adapter.AddressManagerAdapter;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.bean.AddressEntity;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.CityDatabase;
import com.jaldario.user.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressManagerFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, AddressManagerAdapter.OnAddressActionListener {

    @Bind(R.id.enpty_layout)
    LinearLayout enpty_layout;
    @Bind(R.id.empty_tv)
    TextView emptyTv;

    /**
     * A new transaction is begun before each commit, since a committed transaction cannot be
     * committed again.
     */
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private AddressManagerAdapter adapter;
    private AddAddressFragment addAddressFragment;
    /**
     * Shared with the adapter: handleResponse refills this same list and then notifies the
     * adapter, so the list object must not be swapped for another.
     */
    private ArrayList<AddressEntity> addressList = new ArrayList<AddressEntity>();

    @Bind(R.id.address_manager_listView)
    ListView mAddressManagerListView;
    private boolean isTagged;

    // 传递参数有无收货地址
    public static final String HAS_ADDRESS_KEY = "isHasAddress";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_address_manager, container, false);
        setHasOptionsMenu(true);
        ButterKnife.bind(this, rootView);
        emptyTv.setText("您暂无收货地址哟，快去添加收货地址吧!");
        initToolbar();
        initList();

        return rootView;
    }

    @Override
    public void onResume() {
        // Logged-out users get a login prompt instead of a load request.
        if (!LoginHelper.isLoggedIn()) {
            checkLogin();
        } else {
            loadAddresses();
        }
        super.onResume();
    }

    public void checkLogin() {
        if (!LoginHelper.isLoggedIn()) {
            PopupHelper.showConfirmDialog(getActivity(), "登录提示",
                    "此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！", "去登录", "稍候再说", null, new PopupHelper.DialogCallback() {
                        @Override
                        public void onResult(int which, Object data) {
                            // Choice 1 opens LoginActivity; any other choice finishes the host
                            // activity.
                            if (which == 1) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else {
                                getActivity().finish();
                            }
                        }
                    });
        }
    }

    public void initToolbar() {
        // Only an empty-string tag gives false here. A null tag, which a fragment added without a
        // tag has, counts as tagged and leaves row clicks off in initList.
        isTagged = !"".equals(getTag());

        Toolbar toolbar = (Toolbar) getActivity().findViewById(com.jaldario.user.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        TextView titleView = (TextView) getActivity().findViewById(com.jaldario.user.R.id.title_tv);
        titleView.setText(getString(R.string.address_manager));

        fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
    }

    public void initList() {
        // The empty layout shows whenever the adapter has no rows, including after a reply with
        // empty data.
        mAddressManagerListView.setEmptyView(enpty_layout);

        adapter = new AddressManagerAdapter(getActivity(), addressList);
        adapter.setOnAddressActionListener(this);
        mAddressManagerListView.setAdapter(adapter);

        if (!isTagged) {
            mAddressManagerListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.status == 0) {
            // Type "1" replies replace the whole list; an empty data string just clears it.
            if (result.params.get("type").equals("1")) {
                addressList.clear();
                if ("".equals(result.data)) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Parses data as a JSON array of AddressEntity, using a TypeToken so that the
                // element type is kept.
                ArrayList<AddressEntity> addressInfo = new Gson().fromJson(result.data, new TypeToken<ArrayList<AddressEntity>>() {
                }.getType());
                addressList.addAll(addressInfo);
                adapter.notifyDataSetChanged();
            } else if (result.params.get("type").equals("3")) {
                // Any successful type "3" reply reloads the list. The isDel key in the request
                // separates a delete from a set-default for the message shown.
                loadAddresses();
                if (result.params.containsKey("isDel")) {
                    UiUtil.showToast(getActivity(), "删除成功!");
                } else {
                    UiUtil.showToast(getActivity(), "设置成功!");
                }
            }
        } else {
            UiUtil.showToast(getActivity(), result.msg);
        }
    }

    public void loadAddresses() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        ApiClient.request(this, "/usGetAddDeleteModifyAdress/1.0/", 1, params);
    }

    // 设置默认地址
    public void setDefaultAddress(int position, String addressId) {
        // Skips the request when the row is already the default, comparing against the string
        // "true".
        if (addressList.get(position).isDefault().equals("true")) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("adressId", addressId);
        params.put("isDefault", "1");
        params.put("type", "3");
        ApiClient.request(this, "/usGetAddDeleteModifyAdress/1.0/", 1, params);
    }

    // 删除地址
    public void deleteAddress(String addressId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adressId", addressId);
        params.put("isDel", "true");
        params.put("type", "3");
        ApiClient.request(this, "/usGetAddDeleteModifyAdress/1.0/", 1, params);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the whole activity, unlike the form's home, which only pops back to this
        // list.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        if (item.getItemId() == R.id.action_add) {
            // 替换为添加地址
            addAddressFragment = new AddAddressFragment();
            // 判断是否有收货地址
            if(adapter.getCount()==0){
                // An empty list makes the new address the default regardless of the form's
                // checkbox.
                addAddressFragment.forceDefault = true;
            }
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout, addAddressFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
        return super.onOptionsItemSelected(item);
    }


    // 选中收货地址，返回结果
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Works on the activity's own launch intent: the chosen address is added to it as extras
        // and returned with result code 0, then the activity finishes. Without "isactivity", a tap
        // does nothing.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("isactivity")) {
            String pro_id = "";
            String city_id = "";
            String area_id = "";
            AddressEntity addressEntity = addressList.get(position);
            // The province, city and county extras carry names from CityDatabase when the province
            // id starts with a digit, and the raw ids otherwise.
            if ("1234567890".indexOf(addressEntity.getProvinceId().substring(0, 1)) >= 0) {
                pro_id = CityDatabase.findAreaName(getActivity(), addressEntity.getProvinceId());
                city_id = CityDatabase.findAreaName(getActivity(), addressEntity.getCityId());
                area_id = CityDatabase.findAreaName(getActivity(), addressEntity.getCountyId());
            } else {
                pro_id = addressEntity.getProvinceId();
                city_id = addressEntity.getCityId();
                area_id = addressEntity.getCountyId();
            }
            intent.putExtra("id", addressEntity.getAdressId());
            intent.putExtra("name", addressEntity.getAcceptName());
            intent.putExtra("province", pro_id);
            intent.putExtra("city", city_id);
            intent.putExtra("county", area_id);
            intent.putExtra("phone", addressEntity.getMobile());
            intent.putExtra("address", addressEntity.getAddress());
            getActivity().setResult(0, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onAction(View view, int position) {
        // The id is read before the switch, so position must be valid in addressList for every
        // action.
        String addressId = addressList.get(position).getAdressId();
        switch (view.getId()) {
            case R.id.is_default_address:
                setDefaultAddress(position, addressId);
                break;
            case R.id.address_manager_edit:
                editAddress(position);
                break;
            case R.id.address_manager_delete:
                // Delete is refused for the default address and for the last remaining one; with
                // two rows, for example, only the non-default row can be deleted.
                if (addressList.get(position).isDefault().equals("true")) {
                    UiUtil.showToast(getActivity(), "不能删除默认地址");
                    return;
                }

                if(adapter.getCount()==1){
                    UiUtil.showToast(getActivity(), "收货地址不能为空");
                    return;
                }

                deleteAddress(addressId);
                break;
        }
    }

    public void editAddress(int position) {
        // Passing the edit title under "name" and the entity under "data" is what puts
        // AddAddressFragment into edit mode.
        addAddressFragment = new AddAddressFragment();
        Bundle args = new Bundle();
        args.putString("name", getString(R.string.edit_address));
        args.putSerializable("data", addressList.get(position));
        addAddressFragment.setArguments(args);
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, addAddressFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
