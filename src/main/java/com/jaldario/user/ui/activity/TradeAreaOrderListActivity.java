/*
 * Shows a paged list of trade-area orders, split into tabs built from the cached billStep
 * dictionary, with a count badge on each tab. Tab taps, resume, pull-to-refresh and load-more each
 * set pageNum and then go through refreshOrders. refreshOrders either asks a signed-out user to
 * log in or sends the order query with the selected tab's bill-step code. Replies arrive in
 * handleResponse and are told apart by URL; it fills or appends to the adapter, updates the
 * badges, removes cancelled rows, reloads, or opens the payment screen. The adapter is handed this
 * activity, and the public cancelOrder, payOrder and onOrderAction methods act on a row position.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.adapter.OrderDeliveryListAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.OrderDeliveryEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.my.PasswordManagerActivity;
import com.jaldario.user.ui.order.CheckPayActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.view.BadgeView;
import com.jaldario.user.view.loadmore.LoadMoreContainer;
import com.jaldario.user.view.loadmore.LoadMoreHandler;
import com.jaldario.user.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the load-more handler and the pull-to-refresh handler for the list. Both paths
 * share pageNum, hasMoreData and selectedTab with the tab code and the network code.
 */
public class TradeAreaOrderListActivity extends BaseActivity  implements LoadMoreHandler, PtrHandler {

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.table)
    LinearLayout table;

    @Bind(R.id.order_listview)
    ListView orderListview;

    @Bind(R.id.enpty_img)
    ImageView enptyImg;

    @Bind(R.id.empty_tv)
    TextView emptyTv;

    @Bind(R.id.enpty_layout)
    LinearLayout enptyLayout;

    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;

    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout ptrFrameLayout;

    @Bind(R.id.horiz_scroll_view)
    HorizontalScrollView horizScrollView;


    @Bind(R.id.ic_back)
    ImageView icBack;

    @Bind(R.id.instructions)
    ImageView instructions;

    /**
     * Holds the rows on screen. A page-1 reply clears it first, and later pages append to it.
     */
    private OrderDeliveryListAdapter orderAdapter;
    /**
     * 1-based page index. It returns to 1 on a tab switch, a pull-to-refresh, a return to the
     * screen or a service response, and only load-more advances it.
     */
    private int pageNum = 1;
    /**
     * Number of rows asked for per request. A reply with exactly this many rows is taken to mean
     * another page may exist.
     */
    private final int pageSize = 20;
    /**
     * 1-based tab number, equal to the tab index plus 1, so the first tab is 1. requestOrderList
     * subtracts 1 to index billStepCodes.
     */
    private int selectedTab = 1;
    /**
     * Passed to the load-more container after each list reply. onLoadMore clears it before asking,
     * and a failed later page sets it back to true so that page can be retried.
     */
    private boolean hasMoreData = false;

    /**
     * Both arrays are indexed by tab position in selectTab, one entry per tab at the same index.
     * They hold six entries, so they cover at most six tabs.
     */
    private int[] normalIcons = new int[]{R.drawable.fukuan,  R.drawable.fahuo, R.drawable.shouhuo, R.drawable.xiaofei, R.drawable.wancheng, R.drawable.tuihuo};
    private int[] selectedIcons = new int[]{R.drawable.fukuan_, R.drawable.fahuo_, R.drawable.shouhuo_,R.drawable.xiaofei_, R.drawable.wancheng_, R.drawable.tuihuo_};
    /**
     * One badge per tab, in the same order as the tab views and billStepCodes, set from the
     * order-count reply.
     */
    private ArrayList<BadgeView> badgeViews = new ArrayList<>();
    /**
     * Dictionary values of the tabs, as strings, in tab order. If the dictionary gave nothing, it
     * stays empty and requests send the tab number instead.
     */
    private ArrayList<String> billStepCodes = new ArrayList<>();

    /**
     * Opens the help page in H5TopIcActivity, passing a title and a URL as intent extras.
     */
    @OnClick(R.id.instructions)
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(this, H5TopIcActivity.class);
        intent.putExtra("title", "订单帮助");
        intent.putExtra("url", "https://center.example/view/apphelp/management.html");
        startActivity(intent);
    }

    /**
     * ButterKnife.bind has to come before initViews and initTabs, since both use the bound fields.
     * Orders are not loaded here; onResume, which follows onCreate, sends the first requests.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_order);
        ButterKnife.bind(this);
        initViews();
        initTabs();
    }

    /**
     * Wires the back button, sets the title, registers this activity as the refresh and load-more
     * handler, and attaches an empty adapter that handleResponse later fills.
     */
    private void initViews() {
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv.setText("商圈订单");

        ptrFrameLayout.setEnabledNextPtrAtOnce(true);
        ptrFrameLayout.setPtrHandler(this);
        loadMoreListViewContainer.setLoadMoreHandler(this);
        orderAdapter = new OrderDeliveryListAdapter(this, new ArrayList<OrderDeliveryEntity>());
        orderAdapter.setTradeAreaActivity(this);
        orderAdapter.selectedPosition = 2;
        orderListview.setAdapter(orderAdapter);

        // Opens the order detail screen, passing the order number, status, amount and type read
        // from the tapped row.
        orderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                OrderDeliveryEntity order = (OrderDeliveryEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent(TradeAreaOrderListActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderno", order.getOrderNo());
                intent.putExtra("paystatus", order.getOrderStatus());
                intent.putExtra("totalprice", order.getTransAmount());
                intent.putExtra("ordertype", order.getTpType());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one tab view per billStep dictionary entry, in the order DictEntity.getSort returns,
     * and then highlights the first tab. Any exception ends the setup with no message. Tabs
     * already added stay, and selectTab(0) may not run.
     */
    private void initTabs() {
        try {
            ArrayList<String> billSteps = new ArrayList<>();
            ArrayList<DictEntity> billStepDict = DictEntity.getSort(MyApplication.dictCache.get("billStep"));
            for (int i = 0; i < billStepDict.size(); i++) {
                billSteps.add(billStepDict.get(i).getDictName());
                billStepCodes.add(billStepDict.get(i).getDictValue() + "");
            }
            String[] tabFields = new String[billSteps.size()];
            billSteps.toArray(tabFields);
            LinearLayout.LayoutParams layoutParams;
            int tabWidth;
            int tabHeight;
            // Tabs are 80dp wide when that many would not fit the screen, so the strip scrolls;
            // otherwise the screen width is split evenly. Example at density 3: 80dp is 240px, and
            // six tabs need 1440px against a 1080px screen, so each tab stays 240px. Three tabs
            // need only 720px, so each gets 1080/3 = 360px. With no entries the division throws
            // and the catch ends setup.
            if (ScreenUtils.dpToPxWithContext(this, 80.0F) * tabFields.length > ScreenUtils.getScreenWidth(this)) {
                tabHeight = ScreenUtils.dpToPxWithContext(this, 60.0F);
                tabWidth = ScreenUtils.dpToPxWithContext(this, 80.0F);
                layoutParams = new LinearLayout.LayoutParams(tabWidth, tabHeight);
            } else {
                tabHeight = ScreenUtils.dpToPxWithContext(this, 60.0F);
                tabWidth = ScreenUtils.getScreenWidth(this) / tabFields.length;
                layoutParams = new LinearLayout.LayoutParams(tabWidth, tabHeight);
            }
            TextView label;
            View hint;
            BadgeView badgeView;
            // Each tab keeps its index as its tag for TabClickListener to read, and all tabs share
            // one LayoutParams instance.
            for (int i = 0; i < tabFields.length; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_order_table, null);
                if (view == null)
                    continue;
                label = (TextView) ViewDateUtil.findView(view, R.id.text);
                label.setText(tabFields[i]);
                view.setTag(i);
                view.setOnClickListener(new TabClickListener());
                view.setLayoutParams(layoutParams);
                hint = ViewDateUtil.findView(view, R.id.layout_bg);
                // The badge is anchored to the tab's background layout and stored in badgeViews at
                // that tab's index.
                badgeView = new BadgeView(this, hint);
                badgeView.setTextSize(8.0F);
                badgeView.setBadgePosition(2);
                badgeViews.add(badgeView);
                table.addView(view);
            }
            selectTab(0);
        } catch (Exception e) {

        }
    }

    /**
     * Reads the tab index from the view tag, highlights that tab, stores it as the 1-based
     * selectedTab and reloads page 1 for it.
     */
    class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // If the tag cannot be cast, the failure is only logged and the method goes on with
            // index -1.
            int index = -1;
            try {
                index = (int) view.getTag();
            } catch (Exception e) {
                Log.e("Transformation fail", e.getMessage());
            }
            TradeAreaOrderListActivity.this.selectTab(index);
            selectedTab = index + 1;
            // Tabs 0 and 1 move the strip one arrowScroll step left, and tabs 4 and 5 one step
            // right. Tabs 2 and 3 leave the strip where it is.
            switch (index) {
                case 0:
                    horizScrollView.arrowScroll(View.FOCUS_LEFT);
                    break;
                case 1:
                    horizScrollView.arrowScroll(View.FOCUS_LEFT);
                    break;
                case 4:
                    horizScrollView.arrowScroll(View.FOCUS_RIGHT);
                    break;
                case 5:
                    horizScrollView.arrowScroll(View.FOCUS_RIGHT);
                    break;
                default:
                    break;
            }
            // Resetting pageNum before refreshOrders makes the reply replace the list instead of
            // appending to it.
            pageNum = 1;
            refreshOrders();
        }
    }

    /**
     * Gives the chosen tab accent text, an accent underline and its selected icon. Every other
     * child gets grey text, a white underline and its normal icon, with icons taken from the
     * arrays at the child's index.
     */
    private void selectTab(int selected) {
        if (selected < 0 && table == null)
            return;

        ImageView img;
        TextView label;
        View hint;
        for (int i = 0; i < table.getChildCount(); i++) {
            View view = table.getChildAt(i);
            label = (TextView) ViewDateUtil.findView(view, R.id.text);
            img = (ImageView) ViewDateUtil.findView(view, R.id.img);
            hint = ViewDateUtil.findView(view, R.id.underline);
            if (i == selected) {
                label.setTextColor(getResources().getColor(R.color.colorAccent));
                img.setImageDrawable(getResources().getDrawable(selectedIcons[i]));
                hint.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            } else {
                label.setTextColor(getResources().getColor(R.color.text_color_grade2));
                img.setImageDrawable(getResources().getDrawable(normalIcons[i]));
                hint.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Reloads page 1 of the current tab and the badge counts each time the screen returns to the
     * foreground, including right after onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        refreshOrders();
        requestOrderCount();
    }

    /**
     * A signed-out user gets the login prompt and no request is sent. Otherwise the adapter is
     * switched to the current tab's mode before the query goes out.
     */
    private void refreshOrders() {
        if(!LoginHelper.isLoggedIn()) {
            sendLocationBroadcast();
            return;
        }
        orderAdapter.setMode(selectedTab);
        requestOrderList(selectedTab);
    }

    /**
     * Sends pageNum, pageSize and orderType 1. queryCondition is the tab's bill-step code, or the
     * raw tab number when no codes were loaded. Example: selectedTab 3 sends billStepCodes.get(2).
     */
    private void requestOrderList(int mode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("orderType", 1 + "");
        if(billStepCodes.size() == 0){
            params.put("queryCondition", mode + "");
        }else {
            params.put("queryCondition", billStepCodes.get(mode-1) + "");
        }
        ApiClient.request(this, "/bsOrderQuery/2.0/", 1, params);
    }

    /**
     * Asks for per-step order counts for the same order type. The reply sets the tab badges in
     * handleResponse.
     */
    private void requestOrderCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderType", 1 + "");
        ApiClient.request(this, "/bsOrderCount/1.0/", 1, params);
    }

    /**
     * Receives every API reply; status 0 means success, and the URL picks the branch. A failure
     * shows its message as a toast. For the order query, a failure also steps a later page back
     * and stops the pull-to-refresh spinner.
     */
    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.status != 0) {
            UiUtil.showToast(this, result.msg);
            if ("/bsOrderQuery/2.0/".equals(result.url)) {
                if (pageNum > 1) {
                    // Load-more only runs after a full page, so that page can be asked for again.
                    pageNum--;
                    hasMoreData = true;
                    loadMoreListViewContainer.loadMoreError(0, result.msg);
                }
                ptrFrameLayout.refreshComplete();
            }
        } else {
            if (result.url.equals("/bsOrderCount/1.0/")) {
                // badge per tab; hidden when the count is missing or zero
                try {
                    JSONObject json = new JSONObject(result.data);
                    for (int i = 0; i < badgeViews.size(); i++) {
                        // Each badge reads the key "billStep." followed by its tab's code, so a
                        // tab whose code is 4 reads "billStep.4". Badges and codes share indexes.
                        String num = json.optString("billStep." + billStepCodes.get(i));
                        if (!TextUtils.isEmpty(num)) {
                            if(num.equals("0")){
                                badgeViews.get(i).hide();
                            }else {
                                badgeViews.get(i).show();
                                badgeViews.get(i).setText(num);
                            }
                        }else {
                            badgeViews.get(i).hide();
                        }
                    }
                } catch (Exception e) {
                }
            } else if (result.url.equals("/bsOrderQuery/2.0/")) {
                // Page 1 replaces the list, and later pages append to it.
                if (pageNum == 1)
                    orderAdapter.clearOrders();
                try {
                    JSONObject json = new JSONObject(result.data);
                    if (!json.isNull("orders")) {
                        Gson gson = new Gson();
                        // Gson parses the orders array from its string form into
                        // OrderDeliveryEntity objects.
                        ArrayList<OrderDeliveryEntity> orders = gson.fromJson(json.optString("orders"),
                                new TypeToken<ArrayList<OrderDeliveryEntity>>() {
                                }.getType());
                        // Only a full page, 20 rows, leaves load-more enabled. A page of 19 rows
                        // or fewer ends it.
                        hasMoreData = (orders.size() == pageSize);
                        if (orders != null && orders.size() > 0) {
                            orderAdapter.addOrders(orders);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These three calls also run after a JSONException, so the list, the spinner and
                // the load-more footer are updated in that case too.
                orderAdapter.notifyDataSetChanged();
                ptrFrameLayout.refreshComplete();
                loadMoreListViewContainer.loadMoreFinish(true, hasMoreData);
            } else if (result.url.equals("/bsOrderCancel/1.0/")) {
                // The row index was sent as a request parameter by cancelOrder and comes back in
                // result.params, which names the row to drop.
                int  index = Integer.parseInt(result.params.get("index").toString());
                orderAdapter.removeOrder(index);
                orderAdapter.notifyDataSetChanged();
            } else if (result.url.equals("/bsOrderService/1.0/")) {
                // A successful order-service call reloads page 1 of the current tab.
                pageNum = 1;
                refreshOrders();
            } else if (result.url.equals("/toPay/1.0/")) {
                // Opens CheckPayActivity with the order number, score, amount, order time and pay
                // mode from the reply, after setting AppConfig.selectedIndex to 1.
                try {
                    JSONObject json = new JSONObject(result.data);
                    String orderNo1 = json.optString("orderNo");
                    AppConfig.selectedIndex = 1;
                    Intent intent = new Intent(this, CheckPayActivity.class);
                    intent.putExtra("orderno", orderNo1);
                    intent.putExtra("isOrderList", true);
                    intent.putExtra("isToO", true);
                    intent.putExtra("score", json.optString("score"));
                    intent.putExtra("transAmount", json.optString("transAmount"));
                    intent.putExtra("orderTime", json.optString("orderTime"));
                    intent.putExtra("payMode", json.optString("payMode"));
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        }
        // Runs after either branch: on page 1 with no rows, the empty layout becomes the list's
        // empty view. The base class then handles the same result.
        if (pageNum == 1 && orderAdapter.getCount() == 0)
            orderListview.setEmptyView(enptyLayout);
        super.handleResponse(result);
    }

    /**
     * Sends a cancel request for the row at index with the given dealType. The index travels as a
     * parameter so that handleResponse can remove that row when the cancel succeeds.
     */
    public void cancelOrder(int dealType, int index) {
        if (index > orderAdapter.getCount())
            return;

        OrderDeliveryEntity order = (OrderDeliveryEntity) orderAdapter.getItem(index);
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", order.getOrderNo());
        params.put("dealType", dealType + "");
        params.put("index", index + "");
        ApiClient.request(this, "/bsOrderCancel/1.0/", 1, params);
    }


    /**
     * Requests payment for one order, sending its number inside square brackets as orderNos. The
     * reply opens CheckPayActivity in handleResponse.
     */
    public void payOrder(int index) {
        OrderDeliveryEntity order = (OrderDeliveryEntity) orderAdapter.getItem(index);
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNos", "[" + order.getOrderNo() + "]");
        ApiClient.request(this, "/toPay/1.0/", 1, params);
    }

    /**
     * Status strings "2", "3" and "4" send a cancel with dealType 2, and "7" opens product
     * evaluation. "19" opens confirmation only for a user with a transaction password, and "20"
     * requests payment. Any other status does nothing.
     */
    public void onOrderAction(int postion) {
        OrderDeliveryEntity order = (OrderDeliveryEntity) orderAdapter.getItem(postion);
        String orderStatus = order.getOrderStatus();


        Intent intent;
        // action depends on the order's status code
        switch (orderStatus) {
            case "2":
                cancelOrder(2, postion);
                break;
            case "3":
                cancelOrder(2, postion);
                break;
            case "4":
                cancelOrder(2, postion);
                break;
            case "7":
                intent = new Intent();
                intent.setClass(this, OrderProductEvaluateActivity.class);
                intent.putExtra("orderno", order.getOrderNo());
                startActivity(intent);
                break;
            case "19":
            {
                // Without a transaction password, the user is offered the password screen and the
                // confirmation screen is not opened.
                if( !MyApplication.getInstance().getLoginUser().istransaction()){
                    showPasswordSetupDialog("未设置交易密码,无法支付!", "去设置", true);
                    return;
                }
                intent = new Intent(this, ConfirmActivity.class);
                intent.putExtra("orderNo", order.getOrderNo());
                startActivity(intent);
            }
            break;
            case "20":
                payOrder(postion);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a confirm dialog with the given message and confirm label. Choice 1 opens
     * PasswordManagerActivity with index 1, and any other choice just closes the dialog.
     */
    public void showPasswordSetupDialog(String message, String title, final boolean pw) {
        PopupHelper.showConfirmDialog(this,
                "提示", message, title,
                "稍候再说", null, new PopupHelper.DialogCallback() {
                    @Override
                    public void onResult(int which, Object data) {
                        switch (which) {
                            case 1:
                                Intent intent = new Intent();
                                intent.setClass(TradeAreaOrderListActivity.this, PasswordManagerActivity.class);
                                intent.putExtra("index", 1);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * For a signed-out user, shows a login prompt. Choice 1 opens LoginActivity, and any other
     * choice finishes this screen. A signed-in user sees nothing.
     */
    public void sendLocationBroadcast() {
        if(!LoginHelper.isLoggedIn()) {

            PopupHelper.showConfirmDialog(this, "登录提示",
                    "此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！",
                    "去登录", "稍候再说",
                    null, new PopupHelper.DialogCallback() {
                        @Override
                        public void onResult(int which, Object data) {
                            switch (which) {
                                case 1:
                                    startActivity(new Intent(TradeAreaOrderListActivity.this, LoginActivity.class));
                                    break;
                                case 2:
                                default:
                                    finish();
                                    break;
                            }
                        }
                    });

        }
    }

    /**
     * Advances to the next page and clears hasMoreData until the reply sets it again. The shared
     * static ApiClient.loadingEnabled flag is switched off before the request.
     */
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        pageNum++;
        ApiClient.loadingEnabled = false;
        hasMoreData = false;
        refreshOrders();
    }

    /**
     * Allows a pull only when PtrDefaultHandler finds orderListview can be pulled down. The check
     * uses the list rather than the content view passed in.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, orderListview, header);
    }

    /**
     * Reloads page 1 with ApiClient.loadingEnabled off. handleResponse calls refreshComplete for
     * both a successful and a failed order query.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNum = 1;
        ApiClient.loadingEnabled = false;
        refreshOrders();
    }
}
