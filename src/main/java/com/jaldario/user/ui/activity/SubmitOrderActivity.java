/*
 * Shows the order screen for one merchant's cart, lets the user choose pickup or delivery, a date
 * and a time, and an address, and then submits the order. The cart lines and prices come from
 * AppConfig.sharedStore, keyed by the "mid" intent extra. The merchant details come from
 * AppConfig.storage. Button clicks go through onClick, which switches the mode, opens the address
 * list or the date and time popup, or builds the submit request. Server replies for the default
 * address, order submission and cash-back queries all arrive in handleResponse, matched by URL.
 * The text shown in the date and time fields is the shared state: the picker reads it to mark the
 * current choice, and submission parses it.
 */
package com.jaldario.user.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.adapter.DateAdapter;
import com.jaldario.user.adapter.SubmitOrderAdapter;
import com.jaldario.user.adapter.TimeAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.AddressEntity;
import com.jaldario.user.bean.BackCash;
import com.jaldario.user.bean.SubmitOrderItemEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.my.AddressManagerActivity;
import com.jaldario.user.ui.order.CheckPayActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.CityDatabase;
import com.jaldario.user.utils.FullWidthPopupWindow;
import com.jaldario.user.utils.PermissionUtils;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.TypedMap;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.view.RoundForImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity {
    /**
     * "1" means pickup at the store and "2" means delivery. The value is sent as tpType, and it
     * sets how many days the picker offers.
     */
    private String deliveryType = "2";
    /**
     * When this is null or empty, onResume fetches the default address. The value "0" comes from
     * an address result without an id. Submission treats all three as no address chosen.
     */
    private String addressId;
    /**
     * Recomputed by updatePriceViews from the shared store. The submit check compares it against
     * the minimum spend.
     */
    private double totalPrice;
    private double totalJifen;
    private String merchantId;
    private ArrayList<SubmitOrderItemEntity> submitItems;
    /**
     * Uses the same number as the call-permission request. The two never collide, because results
     * come back through onActivityResult and onRequestPermissionsResult separately.
     */
    private int addressRequestCode = 1001;
    /**
     * Shared by the picker and its date-click listener. The listener reuses this instance to
     * rebuild the time list, so it is only valid after showDateTimePicker has run.
     */
    Calendar calendar;
    DateAdapter dateAdapter;
    /**
     * -1 means nothing has been chosen yet. The date index is reset when the picker opens, so a
     * date that is not found in a new list leaves it at -1.
     */
    private int selectedDateIndex = -1;
    /**
     * -1 means no time is selected. The confirm button refuses to close the popup while it is
     * negative.
     */
    private int selectedTimeIndex = -1;
    ListView timeListView;
    TimeAdapter timeAdapter;// 提交订单里预购时间
    public final int LOGIN_PROMPT_ID = 2;
    /**
     * Pickup offers this many consecutive days. Delivery offers 2.
     */
    public final int MAX_DATE_DAYS = 15;    //最多选取距离当前时间15天以内
    /**
     * These hold the strings shown in the popup, and the confirm button reads the chosen entries
     * back out of them. Both are cleared and refilled each time the picker opens.
     */
    ArrayList<String> dateList = new ArrayList<String>();
    ArrayList<String> timeList = new ArrayList<String>();
    FullWidthPopupWindow dialog;
    /**
     * Single entry shown in the contact dialog. initView appends the merchant phone to this text,
     * and the entry without its label is what follows "tel:" when dialling.
     */
    private String[] phoneArray = {"电话："};

    // 返现资产类型
    private final int ASSET_TYPE_BEANS = 7;
    /**
     * handleResponse compares asset types with the literals 5, 7 and 6, which match these values.
     */
    private final int ASSET_TYPE_JIFEN = 5;
    private final int ASSET_TYPE_MAKER_SCORE = 6;

    @Bind(R.id.submit_order_onstore_rb)
    RadioButton submitOrderOnstoreRb; // 到店自取rb
    @Bind(R.id.submit_order_distribution_rb)
    RadioButton submitOrderDistributionRb; // 配送上门rb
    @Bind(R.id.submit_order_date_tv)
    TextView submitOrderDateTv; // 日期TextView && onClick()
    @Bind(R.id.submit_order_time_tv)
    TextView submitOrderTimeTv; // 时间TextView && onClick()
    @Bind(R.id.submit_order_onstore_layout)
    LinearLayout submitOrderOnstoreLayout;
    @Bind(R.id.submit_order_distribution_layout)
    LinearLayout submitOrderDistributionLayout; // 收货地址
    @Bind(R.id.submit_order_lv)
    ListView submitOrderLv; // listview
    @Bind(R.id.submit_order_price)
    TextView submitOrderPrice; // 支付金额TextView
    @Bind(R.id.submit_order_address_name)
    TextView submitOrderAddressName; // 收货人TextView
    @Bind(R.id.submit_order_address_phone)
    TextView submitOrderAddressPhone;  // 收货电话
    @Bind(R.id.submit_order_address_address)
    TextView submitOrderAddressAddress; // 详细地址
    @Bind(R.id.name_layout)
    LinearLayout nameLayout;
    @Bind(R.id.text_yuyue)
    TextView textYuyue;
    @Bind(R.id.submit_order_merchant_img)
    RoundForImageView submitOrderMerchantImg;
    @Bind(R.id.submit_order_merchant_name_tv)
    TextView submitOrderMerchantNameTv;
    @Bind(R.id.submit_order_merchant_business_hours_tv)
    TextView submitOrderMerchantBusinessHoursTv;
    @Bind(R.id.submit_order_location_img)
    ImageView submitOrderLocationImg;
    @Bind(R.id.submit_order_merchant_address_tv)
    TextView submitOrderMerchantAddressTv;
    @Bind(R.id.submit_order_call_phone_img)
    ImageView submitOrderCallPhoneImg;
    @Bind(R.id.submit_order_merchant_layout)
    RelativeLayout submitOrderMerchantLayout;
    @Bind(R.id.submit_order_jifen)
    TextView submitOrderJifen;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title_tv)
    TextView titleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before initView. initView reads the bound fields and
        // uses performClick, which reaches onClick only through the listeners that the bind call
        // attaches.
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        titleTv.setText("提交订单");
        toolbar.setNavigationIcon(R.drawable.back);
        initView();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // The default address is requested only while no address id is held. This way an address
        // picked in the address list is not replaced on the way back.
        if (LoginHelper.isLoggedIn()) {
            if (TextUtils.isEmpty(addressId))
                requestDefaultAddress();
            nameLayout.setVisibility(View.VISIBLE);
        } else {
            nameLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Acts only when the user is logged out. Result type 1 opens the login screen. Any other
     * result finishes this screen only when finishIfDenied is false, so the submit path, which
     * passes true, stays open.
     */
    public void checkLogin(final boolean finishIfDenied) {
        if (!LoginHelper.isLoggedIn()) {
            PopupHelper.showConfirmDialog(SubmitOrderActivity.this, "登录提示", "此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！", "去登录", "稍候再说", null, new PopupHelper.DialogCallback() {
                @Override
                public void onResult(int resultType, Object data) {
                    if (resultType == 1) {
                        startActivity(new Intent(SubmitOrderActivity.this, LoginActivity.class));
                    } else {
                        if (!finishIfDenied)finish();
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for one page of size 1, so handleResponse only ever reads the first entry as the
     * default.
     */
    private void requestDefaultAddress(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "1");
        params.put("pageNum", "1");
        params.put("pageSize", "1");
        ApiClient.request(SubmitOrderActivity.this, "/usGetAddDeleteModifyAdress/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) { // 处理异步回调
        // Each reply is matched by URL. A failed or empty address reply hides the consignee block
        // instead of showing stale text.
        if (result.url.equals("/usGetAddDeleteModifyAdress/1.0/")) {
            if (result.status == 0) {
                Gson gson = new Gson();
                ArrayList<AddressEntity> list = gson.fromJson(result.data, new TypeToken<ArrayList<AddressEntity>>() {
                }.getType());
                if (list!=null&&list.size()>0) {
                    AddressEntity localEntity = list.get(0);
                    String addressStr = "";
                    // If the province id starts with a digit, the three ids are turned into area
                    // names through CityDatabase. Otherwise they are already display text and are
                    // joined as they are. In both cases the street address is appended after a
                    // space.
                    if ("1234567890".indexOf(localEntity.getProvinceId().substring(0, 1)) >= 0) {
                        addressStr = CityDatabase.findAreaName(this, localEntity.getProvinceId());
                        addressStr += " " + CityDatabase.findAreaName(this, localEntity.getCityId());
                        addressStr += " " + CityDatabase.findAreaName(this, localEntity.getCountyId());
                        addressStr += " " + localEntity.getAddress();
                    } else {
                        addressStr = localEntity.getProvinceId();
                        addressStr += " " + localEntity.getCityId();
                        addressStr += " " + localEntity.getCountyId();
                        addressStr += " " + localEntity.getAddress();
                    }
                    submitOrderAddressAddress.setText(addressStr);
                    submitOrderAddressName.setText(localEntity.getAcceptName());
                    submitOrderAddressPhone.setText(localEntity.getMobile());
                    // Storing the id here also stops onResume from asking again.
                    addressId = localEntity.getAdressId();
                    nameLayout.setVisibility(View.VISIBLE);
                }else {
                    nameLayout.setVisibility(View.GONE);
                }
            } else {
                nameLayout.setVisibility(View.GONE);
            }
        } else if (result.url.equals("/bsOrderSub/1.0/")) {
            // On success the cart lines for the first item's merchant are removed, and the reply's
            // order number and payment fields go to CheckPayActivity together with the address
            // text shown on screen. After that the shared cart list is emptied.
            if (result.status == 0) {
                try {
                    UiUtil.showToast(this, "订单提交成功!");
                    PopupHelper.removeCartItem("", submitItems.get(0).getMid(), false);
                    JSONObject o = new JSONObject(result.data);
                    String orderNo = o.optString("orderNo");
                    AppConfig.selectedIndex = 1;
                    Intent intent = new Intent(SubmitOrderActivity.this, CheckPayActivity.class);
                    intent.putExtra("orderno", orderNo);
                    intent.putExtra("isToO",true);
                    intent.putExtra("score",o.optString("score"));
                    intent.putExtra("transAmount",o.optString("transAmount"));
                    intent.putExtra("orderTime",o.optString("orderTime"));
                    intent.putExtra("payMode",o.optString("payMode"));
                    intent.putExtra("isOrderList",true);
                    intent.putExtra("tpAddress",submitOrderAddressAddress.getText().toString());
                    intent.putExtra("consignee",submitOrderAddressName.getText().toString());
                    intent.putExtra("mobileNo",submitOrderAddressPhone.getText().toString());
                    startActivity(intent);
                    AppConfig.shopCartItems.clear();
                } catch (Exception e) {
                }
                // Runs even if parsing the reply threw, so the screen closes after any successful
                // submission.
                finish();
            } else {
                UiUtil.showToast(this, "订单提交失败,"+"失败原因:\n"+result.msg);
            }
        }else if(result.url.equals("/rsQueryBackInfo/1.0/")){
            if (result.status==0) {
                Gson gson = new Gson();
                ArrayList<BackCash> items = gson.fromJson(result.data, new TypeToken<ArrayList<BackCash>>(){}.getType());
                // Each cash-back amount is parsed by asset type. Parse errors for types 7 and 6
                // are logged, while an error for type 5 propagates out of this method.
                for (BackCash item:items){
                    if (item.getAssetType()==5)
                        Double.parseDouble(item.getAmount());
                    else if (item.getAssetType()==7)
                        try {
                            Integer.parseInt(item.getAmount());
                        }catch (Exception e){
                            Log.e("美享豆转换",e.getMessage());
                        }
                    else if (item.getAssetType()==6)
                        try{
                            Integer.parseInt(item.getAmount());
                        }catch (Exception e){
                            Log.e("创客积分转换",e.getMessage());
                        }

                }

            }
                }
            // Every response, matched or not, also goes to the base class.
            super.handleResponse(result);
    }

    private void initView() {
        initDefaultTime();

        // 判断是否需要配送服务
        if (!TextUtils.isEmpty(AppConfig.defaultTypeIds)&&!AppConfig.defaultTypeIds.equals("1,2,")) {
            if (AppConfig.defaultTypeIds.equals("1")||AppConfig.defaultTypeIds.equals("1,")){
                // performClick goes through onClick, which sets deliveryType and the visibility of
                // the layouts, rather than only checking the button.
                submitOrderOnstoreRb.performClick();
                submitOrderDistributionRb.setEnabled(false);
            } else if (AppConfig.defaultTypeIds.equals("2")||AppConfig.defaultTypeIds.equals("2,")) {
                submitOrderOnstoreRb.setEnabled(false);
                submitOrderDistributionRb.performClick();
            }
        }else {
            submitOrderDistributionRb.performClick(); //默认为配送上门
        }

        if (AppConfig.storage != null) {
            if (AppConfig.storage.containsKey("img")) {
                // Makes the image a square scaled from a 640-wide design. For example, a
                // 1080-pixel-wide screen gives 1080*100/640 = 168 pixels per side.
                int imgWidthHeight=ScreenUtils.getScreenWidth(SubmitOrderActivity.this)*100/640;
                submitOrderMerchantImg.setLayoutParams(new RelativeLayout.LayoutParams(imgWidthHeight,imgWidthHeight));
                UiUtil.loadImage(this, "" + AppConfig.storage.getString("img"), submitOrderMerchantImg);
            }
            submitOrderMerchantNameTv.setText(AppConfig.storage.containsKey("name") ? AppConfig.storage.getString("name") : "");
            submitOrderMerchantAddressTv.setText(AppConfig.storage.containsKey("address") ? AppConfig.storage.getString("address") : "");
            submitOrderMerchantBusinessHoursTv.setText(AppConfig.storage.containsKey("date") ? AppConfig.storage.getString("date") : "");
            if (AppConfig.storage.containsKey("phone")) {
                // Appends the number to the label, so the dialog shows label plus number, and
                // dialling strips the label off again.
                phoneArray[0] += AppConfig.storage.getString("phone");
                submitOrderCallPhoneImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the permission is already held, the dialog opens at once. Otherwise
                        // the answer arrives in onRequestPermissionsResult under code 1001.
                        if (PermissionUtils.requestPermission(SubmitOrderActivity.this, "android.permission.CALL_PHONE", 1001))
                            sendLocationBroadcast();
                    }
                });
            }
        }

        getLayoutInflater().inflate(R.layout.submit_order_listview_item, null);
        submitItems = new ArrayList<SubmitOrderItemEntity>();
        // The intent's "mid" must be a key in AppConfig.sharedStore. Each value in that store is a
        // TypedMap per product, holding id, mid, img, name, sales, price, count and store.
        merchantId = getIntent().getStringExtra("mid");
        TypedMap merchantInfo = (TypedMap) AppConfig.sharedStore.get(merchantId);
        for (Map.Entry<String, Object> item:merchantInfo.entrySet()){
            TypedMap mp = (TypedMap) item.getValue();
            // Only the display price gets the "¥" prefix. updatePriceViews reads the raw price
            // from the store.
            submitItems.add(new SubmitOrderItemEntity(mp.getString("id"), mp.getString("mid"), mp.getString("img"), mp.getString("name"), mp.getString("sales"), "¥" + mp.getString("price"), mp.getString("count"),mp.getString("store")));
        }
        SubmitOrderAdapter adapter = new SubmitOrderAdapter(submitItems, this,merchantId);
        submitOrderLv.setAdapter(adapter);
        // Sizes the list to its full content height, so every cart line is laid out at once.
        ScreenUtils.setListViewHeightToContent(submitOrderLv);
        updatePriceViews();
    }

    /**
     * Picks the next half hour as the default time. For example, 14:10 gives 14:30 today and 14:45
     * gives 15:00 today. From 23:30 on, the default becomes 00:00 tomorrow, so the default is
     * never in the past.
     */
    private void initDefaultTime(){
        Calendar calendar = Calendar.getInstance();
        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        int startMinute = calendar.get(Calendar.MINUTE);

        int hour;
        int minute;

        if (startHour==23&&startMinute>=30){ // 当下单时间为23:30之后, 初始化默认时间为明日的00:00
            calendar.add(Calendar.DATE, 1);
            submitOrderDateTv.setText(AppConfig.dateFormat.format(calendar.getTime()));
            hour = 0;
            minute = 0;
        } else {
            if (startMinute >= 30) {
                hour = startHour + 1;
                minute = 0;
            }else{ hour = startHour; minute = 30; } // 默认取下一个半点
            submitOrderDateTv.setText(AppConfig.dateFormat.format(calendar.getTime()));
        }
        // Only hour and minute matter here, because the result is formatted with timeFormat. The
        // year, month and day of this Date are ignored.
        calendar.setTime(new Date(0, 0, 0, hour, minute));
        submitOrderTimeTv.setText(AppConfig.timeFormat.format(calendar.getTime())); // 时间初始化
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001: // 拨打电话权限请求
                // The dialog opens only when every requested permission was granted. A denial does
                // nothing.
                if (PermissionUtils.verifyPermissions(grantResults)){
                    sendLocationBroadcast();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // 弹出商家电话列表，点击后打开拨号界面
    public void sendLocationBroadcast() {
        // Builds a list dialog from phoneArray. Tapping an entry dials the number after its label.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.contact_merchant).setItems(phoneArray,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the number filled in. It does not
                        // place the call.
                        intent.setData(Uri.parse("tel:" + phoneArray[which].replace("电话：", "")));
                        startActivity(intent);
                    }
                }
        );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reads the counts straight from the shared store rather than from submitItems, so count
     * changes made in the store show up when this is called again.
     */
    public void updatePriceViews() {
        totalPrice = 0;
        totalJifen = 0;
        TypedMap storeMap = (TypedMap) AppConfig.sharedStore.get(merchantId);
        for (Map.Entry<String,Object> item:storeMap.entrySet()){
            TypedMap mp= (TypedMap) item.getValue();
            // The line total is count times unit price. For example, 3 items at 12.5 add 37.5 to
            // the total, and the points total uses each line's "jifen" value in the same way.
            totalPrice+=(Integer.parseInt(mp.getString("count"))*Double.parseDouble(mp.getString("price")));
            totalJifen+=(Integer.parseInt(mp.getString("count"))*Double.parseDouble(mp.getString("jifen")));
        }
        String priceStr = AppConfig.moneyFormat.format(totalPrice);
        String jifenStr = AppConfig.moneyFormat.format(totalJifen);
        // If the formatted value has no fractional part, or its fractional part is "0", it is
        // rewritten with ".00". For example, "37" and "37.0" both become "37.00", while "37.5" is
        // kept as it is.
        String[] priceSpl = priceStr.split("\\.");
        if(priceSpl.length==2&&!TextUtils.isEmpty(priceSpl[1])&&!priceSpl[1].equals("0")){
        }else{
            priceStr = priceSpl[0] + ".00";
        }
        submitOrderPrice.setText(priceStr);
        String[] jifenSpl = jifenStr.split("\\.");
        if(jifenSpl.length==2&&!TextUtils.isEmpty(jifenSpl[1])&&!jifenSpl[1].equals("0")){
        }else{
            jifenStr = jifenSpl[0] + ".00";
        }
        submitOrderJifen.setText(jifenStr);
    }

    /**
     * Sends the current totalPrice as text. The reply is handled under the /rsQueryBackInfo/
     * branch of handleResponse.
     */
    private void requestCashBack(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sellerId", merchantId);
        params.put("transAmount", ""+totalPrice);
        params.put("cataScale", merchantId);
        ApiClient.request(SubmitOrderActivity.this, "/rsQueryBackInfo/1.0/", 1, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For an address result, an absent extra becomes an empty string and an absent id becomes
        // "0", which submission rejects. A null Intent leaves everything unchanged. Any other
        // request code reloads the default address.
        if (requestCode == addressRequestCode) {
            if (data != null) {
                addressId = data.hasExtra("id") ? data.getStringExtra("id") : "0";
                String adrStr = (data.hasExtra("province") ? data.getStringExtra("province") : "")
                        + " " +
                        (data.hasExtra("city") ? data.getStringExtra("city") : "")
                        + " " +
                        (data.hasExtra("county") ? data.getStringExtra("county") : "")
                        + " " +
                        (data.hasExtra("address") ? data.getStringExtra("address") : "");
                submitOrderAddressName.setText(data.hasExtra("name") ? data.getStringExtra("name") : "");
                submitOrderAddressPhone.setText(data.hasExtra("phone") ? data.getStringExtra("phone") : "");
                submitOrderAddressAddress.setText(adrStr);
            }
        } else
            requestDefaultAddress();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds both lists from the current clock and from the text in the date and time fields,
     * then opens the popup with that choice marked. A date or time text that fails to parse skips
     * the popup entirely.
     */
    private void showDateTimePicker() {
        try {
            calendar = Calendar.getInstance();
            Calendar selectedTime = Calendar.getInstance(); //选定时间

            String dateStr = submitOrderDateTv.getText().toString();
            selectedTime.setTime(AppConfig.dateFormat.parse(dateStr));
            dateList.clear();
            timeList.clear();

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // From 23:30 on, today has no half-hour slot left, so the first offered day is
            // tomorrow.
            if (hour == 23 && minute >= 30) { // 23:30后只能选取明日及以后的日子
                calendar.add(Calendar.DATE, 1);
            }

            // For any deliveryType other than "1" or "2", count stays 0 and the date list is
            // empty.
            int count=0;
            if (deliveryType.equals("1")) //到店
                count=MAX_DATE_DAYS;
            else if (deliveryType.equals("2"))//配送上门
                count=2;
            selectedDateIndex = -1;
            for (int i = 0; i < count; i++) {
                // Only the day of the month is compared. Within at most 15 consecutive days no day
                // number repeats, so at most one entry matches.
                if (calendar.get(Calendar.DATE) == selectedTime.get(Calendar.DATE)) //相同日期的下标
                    selectedDateIndex = i;
                dateList.add(AppConfig.monthDayFormat.format(calendar.getTime()));
                calendar.add(Calendar.DATE, 1); //往后加一天
            }

            String timeStr = submitOrderTimeTv.getText().toString();
            selectedTime.setTime(AppConfig.timeFormat.parse(timeStr));

            // Days after the first one start at 00:00. For the first day, the slots start at the
            // next half hour from now.
            if (selectedDateIndex>0||(hour == 23 && minute >= 30))  // 今日当前时间已过23:30或选中预订时间为非今日, 一天起点为00:00
                calendar.setTime(new Date(0, 0, 0, 0, 0));
            else { // 默认钟点
                int startHour;
                int startMinute;
                // This uses > 30 where initDefaultTime uses >= 30. At exactly 14:30 the list
                // therefore starts at 14:30.
                if (minute > 30) {
                    startHour = hour + 1;
                    startMinute = 0;
                } else {
                    startHour = hour;
                    startMinute = 30;
                }
                calendar.setTime(new Date(0, 0, 0, startHour, startMinute));
            }

            int index = 0;
            // The Date built from (0,0,0,h,m) falls on the last day of a month, so adding 30
            // minutes until the day of the month becomes 1 stops at midnight. For example,
            // starting at 22:30 gives 22:30, 23:00 and 23:30.
            while (calendar.get(Calendar.DATE) != 1) { // 逐个半点累加, 到次日0点为止
                // selectedTimeIndex is not reset before this loop, so when nothing matches it
                // keeps its value from the last time the picker was open.
                if ((calendar.get(Calendar.HOUR_OF_DAY) == selectedTime.get(Calendar.HOUR_OF_DAY)) && (calendar.get(Calendar.MINUTE) == selectedTime.get(Calendar.MINUTE)))
                    selectedTimeIndex = index;
                timeList.add(AppConfig.timeFormat.format(calendar.getTime()));
                calendar.add(Calendar.MINUTE, 30); // 每个时间以后加30分钟
                index++;
            }

            final View dialogView = getLayoutInflater().inflate(R.layout.set_make_date, null);
            dialog = PopupHelper.showPopupWindow(this, dialogView);
            final TextView cancelButton = (TextView) ViewDateUtil.findView(dialogView, R.id.cancel);
            final ListView setDateList = (ListView) ViewDateUtil.findView(dialogView, R.id.setdate);
            dateAdapter = new DateAdapter(this);
            setDateList.setAdapter(dateAdapter);
            dateAdapter.addDates(dateList);
            dateAdapter.selectedPosition = selectedDateIndex;
            dateAdapter.notifyDataSetChanged();

            timeListView = (ListView) ViewDateUtil.findView(dialogView, R.id.settime);
            timeAdapter = new TimeAdapter(this);
            timeListView.setAdapter(timeAdapter);
            timeAdapter.addTimes(timeList);
            timeAdapter.selectedPosition = selectedTimeIndex;
            timeAdapter.notifyDataSetChanged();
            // Scrolls so that the selected slot has up to two rows visible above it.
            if (selectedTimeIndex-2>=0){
                timeListView.setSelection(selectedTimeIndex -2);
            }else{
                timeListView.setSelection(selectedTimeIndex);
            }

            timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a time enables the confirm button, which a date change without a
                    // matching time had disabled.
                    timeAdapter.selectedPosition = position;
                    timeAdapter.selectedPosition = position;
                    selectedTimeIndex = position;
                    timeAdapter.notifyDataSetChanged();
                    cancelButton.setEnabled(true);
                }
            });

            setDateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Rebuilds the time list for the tapped day and carries the current time
                    // choice over only if the tapped day is the one already shown in the date
                    // field.
                    try {
                        Calendar selectedTime = Calendar.getInstance();
                        timeList.clear();
                        selectedTimeIndex = -1;

                        String timeStr = submitOrderTimeTv.getText().toString();
                        selectedTime.setTime(AppConfig.timeFormat.parse(timeStr));

                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int minute = Calendar.getInstance().get(Calendar.MINUTE);

                        // Only the first day starts at the next half hour, and only before 23:30.
                        // After 23:30 the first day is already tomorrow, so it starts at 00:00.
                        if (position == 0 && !(hour == 23 && minute >= 30)) {
                            int startHour;
                            int startMinute;
                            if (minute > 30) {
                                startHour = hour + 1;
                                startMinute = 0;
                            } else {
                                startHour = hour;
                                startMinute = 30;
                            }
                            calendar.setTime(new Date(0, 0, 0, startHour, startMinute));
                        } else {
                            calendar.setTime(new Date(0, 0, 0, 0, 0));
                        }

                        Date d = AppConfig.dateFormat.parse(submitOrderDateTv.getText().toString());
                        String dateStr = AppConfig.monthDayFormat.format(d);
                        boolean isSameDay = dateStr.equals(parent.getItemAtPosition(position).toString());
                        int index = 0;
                        while (calendar.get(Calendar.DATE) != 1) {
                            // Matches the slot in the same hour whose half hour contains the
                            // stored minute. For example, with a stored time of 14:10, the slot
                            // 14:30 gives 10 < 30, then 10 + 30 = 40 > 30, so 14:30 is selected. A
                            // stored 14:45 matches no slot.
                            if (isSameDay && calendar.get(Calendar.HOUR_OF_DAY) == selectedTime.get(Calendar.HOUR_OF_DAY)) {
                                int calMinute = calendar.get(Calendar.MINUTE);
                                int selectMinute = selectedTime.get(Calendar.MINUTE);
                                if (calMinute != selectMinute) {
                                    if (selectMinute < calMinute) {
                                        selectMinute = selectMinute + 30;
                                        if (calMinute < selectMinute) { // 选中时间落在该半小时区间内
                                            selectedTimeIndex = index;
                                        }
                                    }
                                } else {
                                    selectedTimeIndex = index;
                                }
                            }
                            timeList.add(AppConfig.timeFormat.format(calendar.getTime()));
                            calendar.add(Calendar.MINUTE, 30);
                            index++;
                        }

                        // The adapter is refilled from timeList. Otherwise it would keep showing
                        // the old day's slots.
                        timeAdapter.clear();
                        timeAdapter.addTimes(timeList);
                        timeAdapter.selectedPosition = selectedTimeIndex;
                        timeAdapter.notifyDataSetChanged();

                        dateAdapter.selectedPosition = position;
                        selectedDateIndex = position;
                        dateAdapter.notifyDataSetChanged();

                        // With no time carried over, confirming is blocked and the list scrolls to
                        // the top.
                        if(selectedTimeIndex < 0){
                            cancelButton.setEnabled(false);
                            timeListView.setSelection(0);
                        }else{
                            cancelButton.setEnabled(true);
                            if (selectedTimeIndex-2>=0){
                                timeListView.setSelection(selectedTimeIndex -2);
                            }else{
                                timeListView.setSelection(selectedTimeIndex);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The checks run in this order: time first, then date. An index outside
                        // the date list counts as no date.
                        if (selectedTimeIndex < 0) {
                            UiUtil.showToast(SubmitOrderActivity.this,"请选择预约时间!");
                            return;
                        }
                        if (selectedDateIndex < 0 || selectedDateIndex >= dateList.size()) {
                            UiUtil.showToast(SubmitOrderActivity.this,"请选择预约日期!");
                            return;
                        }
                        // Only month and day come from the list, so the year is taken from the
                        // current date, or the next year for a month before the current one.
                        Date date = AppConfig.monthDayFormat.parse(dateList.get(selectedDateIndex)) ;
                        Date now = new Date(System.currentTimeMillis());
                        date.setYear(now.getYear());
                        if (date.getMonth() < now.getMonth())
                            date.setYear(now.getYear() + 1);
                        submitOrderDateTv.setText(AppConfig.dateFormat.format(date));
                        // Both fields are written only after the date parsed, so the two fields
                        // change together.
                        submitOrderTimeTv.setText(timeList.get(selectedTimeIndex));
                    }catch (Exception e){}
                    // This is also reached when formatting throws, so the popup closes even if the
                    // fields were not updated. Only a missing date or time keeps it open.
                    dialog.dismiss();
                }
            });

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single handler serves every bound click, switching on the view id.
     */
    @OnClick({R.id.submit_order_time_tv, R.id.submit_order_onstore_rb, R.id.submit_order_distribution_layout,
            R.id.submit_order_date_tv, R.id.submit_order_bt, R.id.submit_order_distribution_rb})
    public void onClick(View view) { // R.id.submit_order_bt === 提交订单
        switch (view.getId()) {
            case R.id.submit_order_onstore_rb:
                // Pickup shows the store block and the merchant card and hides the address block.
                submitOrderOnstoreLayout.setVisibility(View.VISIBLE);
                submitOrderMerchantLayout.setVisibility(View.VISIBLE);
                submitOrderDistributionLayout.setVisibility(View.GONE);
                deliveryType = "1";
                textYuyue.setText("预约时间");
                break;
            case R.id.submit_order_distribution_layout:
                Intent intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("isactivity", "1");
                startActivityForResult(intent, addressRequestCode);
                break;
            case R.id.submit_order_date_tv:
            case R.id.submit_order_time_tv:
                showDateTimePicker();
                break;
            case R.id.submit_order_distribution_rb:
                // Delivery shows the address block, keeps the time row visible and hides the
                // merchant card.
                submitOrderDistributionLayout.setVisibility(View.VISIBLE);
                submitOrderOnstoreLayout.setVisibility(View.VISIBLE);
                submitOrderMerchantLayout.setVisibility(View.GONE);
                textYuyue.setText("配送时间");
                deliveryType = "2";
                break;
            case R.id.submit_order_bt:
                // The checks run in this order: login, minimum spend, a time not yet past, an
                // address for delivery, and at least one line. Each failure shows a toast and
                // stops before any request is sent.
                if (!LoginHelper.isLoggedIn()) {
                    checkLogin(true);
                    return;
                }
                // The minimum spend is AppConfig.cachedDistance, in the same unit as totalPrice,
                // and it is quoted in the toast.
                if (totalPrice<AppConfig.cachedDistance){
                    UiUtil.showToast(this,"当前商家最低消费"+AppConfig.cachedDistance+"元，下单金额不能小于最低消费金额。");
                    return;
                }
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("tpType", deliveryType+"");
                try { //判断是否超过预定时间
                    // Joins the date and time fields and parses them with dateTimeFormat. A slot
                    // that is now in the past is refused. The value sent adds seconds, so "14:30"
                    // becomes "14:30:00".
                    Date date = AppConfig.dateTimeFormat.parse(submitOrderDateTv.getText().toString() + " " + submitOrderTimeTv.getText().toString());
                    if (date.before(new Date())) {
                        UiUtil.showToast(this,"预约时间已超过，无法提交订单，请更改预约时间后再下单!");
                        return;
                    } else {
                        params.put("tpDate", submitOrderDateTv.getText().toString() + " " + submitOrderTimeTv.getText().toString() + ":00");
                    }
                } catch (ParseException e) {
                    UiUtil.showToast(this,"预约时间错误，无法提交订单!");
                    return;
                }
                if (deliveryType.equals("2")) { // 配送上门
                    // Delivery also requires an address id. The address text, name and phone sent
                    // are exactly what the fields show.
                    if (addressId == null || addressId.equals("") || addressId.equals("0")) {
                        UiUtil.showToast(this,"请选择收货地址!");
                        return;
                    }
                    params.put("tpAddress", submitOrderAddressAddress.getText().toString());
                    params.put("consignee", submitOrderAddressName.getText().toString());
                    params.put("mobileNo", submitOrderAddressPhone.getText().toString());
                }

                Map<String, String> params2 = new HashMap<String, String>();
                ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
                // Each cart line becomes a map with goodsId and num, taken from the entities built
                // in initView.
                for (SubmitOrderItemEntity item : submitItems) {
                    params2 = new HashMap<String, String>();
                    params2.put("goodsId", item.getId());
                    params2.put("num", item.getCount());
                    items.add(params2);
                }
                if (items.size() == 0) {
                    UiUtil.showToast(this,"请选择商品再下单!");
                    return;
                }
                params.put("goodsInfos", items);

                params.put("transType", "1");
                // The merchant id comes from the first line. The check for an empty list above
                // guarantees that line exists.
                params.put("seller_id", submitItems.get(0).getMid());
                params.put("sellerId", submitItems.get(0).getMid());
                ApiClient.request(this, "/bsOrderSub/1.0/", 1, params);
                break;
        }
    }
}
