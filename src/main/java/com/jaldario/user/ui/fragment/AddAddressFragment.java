/*
 * Shows a form for a consignee name, title (Mr or Mrs), phone, region and street address. The same
 * form adds a new address, or edits one when its arguments carry a title under "name" and an
 * AddressEntity under "data". The region comes back from SelectCityActivity through
 * onActivityResult, which fills the id and name fields. On save, validateInput copies the trimmed
 * inputs into fields, buildParams turns them and the ids into request parameters, and ApiClient
 * sends them; handleResponse shows the outcome and pops the back stack on success. A text watcher
 * caps the name's wide-aware length.
 */
package com.jaldario.user.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.bean.AddressEntity;
import com.jaldario.user.ui.activity.SelectCityActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.CityDatabase;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.TextInputFilters;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

public class AddAddressFragment extends BaseFragment implements TextWatcher {
    /**
     * Upper bound for StringFormatUtil.getWideAwareLength of the name; onTextChanged reverts any
     * edit that goes past it.
     */
    private static final int MAX_NAME_LENGTH = 20;

    @Bind(R.id.name)
    EditText mName;

    @Bind(R.id.radio_btn_mr)
    RadioButton mRadioBtnMr;

    @Bind(R.id.radio_btn_mrs)
    RadioButton mRadioBtnMrs;

    @Bind(R.id.phone_number)
    EditText mPhoneNumber;

    @Bind(R.id.select_city)
    TextView mSelectCity;

    @Bind(R.id.address_detail)
    EditText mAddressDetail;

    @Bind(R.id.checkBox)
    CheckBox mCheckBox;

    @Bind(R.id.preservation_btn)
    TextView preservationBtn;
    private String defaultStatus;
    public String provinceId = "";
    public String cityId = "";
    public String countyId = "";
    private String cityText = "";
    private String acceptName = "";
    private String mobile = "";
    private String detailAddress = "";
    private String title = "";
    /**
     * "0" marks a new address: buildParams sends type 2 for it, and type 3 with adressId for any
     * other value, which fillFormFromAddress supplies.
     */
    private String addressId = "0";
    private boolean isEdited = false;

    public String provinceName = "";
    public String cityName = "";
    public String countyName = "";
    /**
     * Set by AddressManagerFragment when its list is empty; makes buildParams send isDefault "1"
     * whatever the checkbox says.
     */
    public boolean forceDefault = false;
    /**
     * Name text captured just before each edit and put back by onTextChanged when the edit makes
     * the name too long.
     */
    private String lastName = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_address, container, false);
        setHasOptionsMenu(true);
        // Views must be bound before initViews, which uses them.
        ButterKnife.bind(this, rootView);

        initViews();
        return rootView;
    }

    public void initViews() {
        // Toolbar and title view are looked up in the host activity's layout, not this fragment's,
        // so the activity must provide both ids.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(com.jaldario.user.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);

        // The watcher is attached before fillFormFromAddress sets the name, so that setText also
        // goes through the length check.
        mName.addTextChangedListener(this);
        mName.setFilters(new InputFilter[]{TextInputFilters.removeEmojiFilter()});

        mAddressDetail.setFilters(new InputFilter[]{TextInputFilters.removeEmojiFilter()});
        // The phone field gets the space filter in addition to the emoji filter used on the name
        // and address.
        mPhoneNumber.setFilters(new InputFilter[]{TextInputFilters.noSpaceFilter(), TextInputFilters.removeEmojiFilter()});

        // 修改地址
        if (getArguments() != null) {
            // A "name" argument switches the form to edit mode: it becomes the title and the
            // entity under "data" is loaded. Without it, the add-address string is shown as the
            // title.
            String titleAgr = getArguments().getString("name");
            if (titleAgr != null) {
                title = titleAgr;
                // 填充地址
                fillFormFromAddress();
            }
        }

        TextView titleView = (TextView) getActivity().findViewById(com.jaldario.user.R.id.title_tv);
        if ("".equals(title)) {
            titleView.setText(getString(R.string.add_address));
        } else {
            titleView.setText(title);
        }
    }

    // 填充地址输入框
    public void fillFormFromAddress() {
        // Requires an AddressEntity under "data" in the arguments.
        AddressEntity entity = (AddressEntity) getArguments().getSerializable("data");
        assert entity != null;
        // The default checkbox is hidden while editing, but its state is still loaded below and
        // still sent by buildParams.
        mCheckBox.setVisibility(View.GONE);
        mName.setText(entity.getAcceptName());
        // Sex "1" checks Mr; any other value, null included, checks Mrs.
        if ("1".equals(entity.getSex())) {
            mRadioBtnMr.setChecked(true);
        } else {
            mRadioBtnMrs.setChecked(true);
        }
        mPhoneNumber.setText(entity.getMobile());

        // 判断返回值
        if ("1234567890".indexOf(entity.getProvinceId().substring(0, 1)) >= 0) {
            // Taken when the province id's first character is a digit: each of the three ids is
            // looked up in CityDatabase for display. Otherwise the ids themselves are shown. The
            // province id must be non-empty for substring to succeed.
            String province = CityDatabase.findAreaName(getActivity(), entity.getProvinceId());
            String city = CityDatabase.findAreaName(getActivity(), entity.getCityId());
            String area = CityDatabase.findAreaName(getActivity(), entity.getCountyId());
            mSelectCity.setText(province + " " + city + " " + area);
        } else {
            mSelectCity.setText(entity.getProvinceId() + " " + entity.getCityId() + " " + entity.getCountyId());
        }
        provinceId = entity.getProvinceId();
        cityId = entity.getCityId();
        countyId = entity.getCountyId();
        mAddressDetail.setText(entity.getAddress());
        defaultStatus = entity.isDefault();
        addressId = entity.getAdressId();
        // isDefault is a string, and only the exact value "true" checks the box.
        mCheckBox.setChecked(entity.isDefault().equals("true"));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home pops this fragment off the back stack, bringing back the fragment it replaced.
            getActivity().getSupportFragmentManager().popBackStack();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.select_city, R.id.radio_btn_mr, R.id.radio_btn_mrs, R.id.preservation_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicking one title button unchecks the other, so at most one is checked when
            // buildParams reads them.
            case R.id.radio_btn_mr:
                mRadioBtnMrs.setChecked(false);
                break;
            case R.id.radio_btn_mrs:
                mRadioBtnMr.setChecked(false);
                break;
            case R.id.preservation_btn:
                submit();
                break;
            // Request code 0 is the one onActivityResult accepts.
            case R.id.select_city:
                // 启动城市选择页面
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), 0);
                break;
            default:
                break;
        }
    }

    public void submit() {
        // validateInput returns true when a field is missing, so the request goes out only when it
        // returns false. It must run before buildParams, because it fills acceptName, mobile and
        // detailAddress.
        if (!validateInput()) {
            ApiClient.request(this, "/usGetAddDeleteModifyAdress/1.0/", 1, buildParams());
        }
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        String message;
        // The type parameter of the request tells an add ("2") from a modify ("3") when picking
        // the success message; the message is shown in every case.
        if (result.status == 0) {
            if ("2".equals(result.params.get("type"))) {
                message = "添加地址成功";
            } else {
                message = "修改地址成功";
            }
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            message = result.msg;
        }
        UiUtil.showToast(getActivity(), message);
    }


    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("acceptName", acceptName);
        params.put("mobile", mobile);
        // Sends "1" for Mr, "2" for Mrs, and an empty string when neither is checked.
        params.put("sex", mRadioBtnMr.isChecked() ? "1" : mRadioBtnMrs.isChecked() ? "2" : "");

        // The province id keeps at most its first three characters; for example, "12345" becomes
        // "123".
        if (provinceId.length() > 3) {
            params.put("provinceId", provinceId.substring(0, 3));
        } else {
            params.put("provinceId", provinceId);
        }
        // City and county ids shorter than 12 characters get six zeros appended once: "123456"
        // becomes "123456000000", "" becomes "000000", and a 12-character id is sent unchanged.
        if (cityId.length() < 12) {
            params.put("cityId", cityId + "000000");
        } else {
            params.put("cityId", cityId);
        }
        if (countyId.length() < 12) {
            params.put("countyId", countyId + "000000");
        } else {
            params.put("countyId", countyId);
        }
        params.put("address", detailAddress);
        params.put("isDefault", mCheckBox.isChecked() ? "1" : "0");

        // Overrides the checkbox value put just above.
        if (forceDefault) {
            params.put("isDefault", "1");
        }
        if ("0".equals(addressId)) {
            params.put("type", "2"); // 添加地址
        } else {
            params.put("type", "3"); // 修改地址
            params.put("adressId", addressId);
        }

        return params;
    }

    // 验证输入
    public boolean validateInput() {
        // Stores the trimmed inputs in fields that buildParams reads afterwards.
        acceptName = mName.getText().toString().trim();
        mobile = mPhoneNumber.getText().toString().trim();
        detailAddress = mAddressDetail.getText().toString().trim();

        // The region check uses the selector's displayed text, not the ids.
        cityText = mSelectCity.getText().toString();

        String errorText = "";

        // Checks run in form order, and only the first empty field is reported.
        if ("".equals(acceptName)) {
            errorText = "收货人名字不能为空";
        } else if ("".equals(mobile)) {
            errorText = "手机号不能为空";
        } else if ("".equals(cityText)) {
            errorText = "所在地区不能为空";
        } else if ("".equals(detailAddress)) {
            errorText = "详细地址不能为空";
        }

        if (!"".equals(errorText)) {
            UiUtil.showToast(getActivity(), errorText);
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 0:
                // Only result code 0 for request code 0 is handled. The "data" extra must be a
                // HashMap holding the ids, names and a display address, which replaces the
                // selector text.
                if (requestCode == 0) {
                    if (data != null) {
                        @SuppressWarnings("unchecked")
                        HashMap<String, String> args = (HashMap<String, String>) data.getSerializableExtra("data");
                        provinceId = args.get("provinceID");
                        cityId = args.get("cityID");
                        countyId = args.get("areaID");
                        provinceName = args.get("provinceName");
                        cityName = args.get("cityName");
                        countyName = args.get("areaName");
                        cityText = args.get("address");
                        mSelectCity.setText(cityText);
                    }
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastName = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An edit that exceeds the limit is undone by restoring lastName. setText calls this
        // watcher again with that text, and the cursor is then moved to the end of the restored
        // name.
        if (StringFormatUtil.getWideAwareLength(s.toString()) > MAX_NAME_LENGTH) {
            mName.setText(lastName);
            mName.setSelection(mName.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
