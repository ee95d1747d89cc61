/*
 * Shows the logged-in user's shopping-mall orders as a paged list under a row of status tabs built
 * from the cached consumerBillStep dictionary. A tab tap, onResume, pull-to-refresh or load-more
 * sets pageNum and calls refreshOrders, which either prompts for login or sends an order query.
 * ApiClient later calls handleResponse, which routes each reply by request path to fill the
 * adapter, set per-tab count badges, remove a cancelled row, reload, or open the payment screen.
 * pageNum, selectedTab and hasMore are shared between the request and reply sides, so a reply is
 * read against whatever the counters hold when it arrives.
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
import com.jaldario.user.adapter.OrderToCListAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.ToCOrderListEntity;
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
 * Implements LoadMoreHandler for the list footer and PtrHandler for the pull-down header; both
 * feed the same refreshOrders path.
 */
public class ShoppingMallOrderListActivity extends BaseActivity implements LoadMoreHandler, PtrHandler {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.table)
    LinearLayout table;
    @Bind(R.id.horiz_scroll_view)
    HorizontalScrollView horizScrollView;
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
    private OrderToCListAdapter orderAdapter;
    /**
     * 1-based page number sent as pageNum; it is reset to 1 for a fresh list, incremented by
     * load-more, and stepped back when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Holds the selected tab as index + 1, so the first tab is 1; queryOrders reads statusCodes at
     * selectedTab - 1.
     */
    private int selectedTab = 1;
    /**
     * Rows requested per page; a reply with exactly this many rows is taken to mean another page
     * may follow.
     */
    private final int pageSize = 20;
    private boolean hasMore = false;

    /**
     * Icons are matched to tabs by position, so tab i uses normalIcons[i] when idle and
     * selectedIcons[i] when highlighted.
     */
    private int[] normalIcons = new int[]{R.drawable.quanbu, R.drawable.fukuan, R.drawable.fahuo, R.drawable.shouhuo, R.drawable.wancheng, R.drawable.xiaofei,R.drawable.tuihuo};
    private int[] selectedIcons = new int[]{R.drawable.quanbu_, R.drawable.fukuan_, R.drawable.fahuo_, R.drawable.shouhuo_, R.drawable.wancheng_, R.drawable.xiaofei_,R.drawable.tuihuo_};

    /**
     * Both lists are filled in initTabs in dictionary order, so position i in each refers to the
     * same tab, which is how handleResponse pairs a badge with its status code.
     */
    private ArrayList<BadgeView> badgeViews = new ArrayList<>();
    private ArrayList<String> statusCodes=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initViews
        // and initTabs because both use the bound views.
        setContentView(R.layout.fragment_order);
        ButterKnife.bind(this);
        initViews();
        initTabs();
    }

    private void initViews() {
        titleTv.setText("商城订单");

        ptrFrameLayout.setEnabledNextPtrAtOnce(true);
        ptrFrameLayout.setPtrHandler(this);
        loadMoreListViewContainer.setLoadMoreHandler(this);
        // The adapter starts empty; its row positions are the indexes that cancelOrder, payOrder
        // and handleOrderAction take.
        orderAdapter = new OrderToCListAdapter(this, new ArrayList());
        orderAdapter.setActivity(this);
        orderListview.setAdapter(orderAdapter);
        orderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the list's own item lookup, so the tapped row's order number is what
                // reaches the detail screen under "orderNo".
                ToCOrderListEntity orderEntity = (ToCOrderListEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent(ShoppingMallOrderListActivity.this, ToCOrderDetailActivity.class);
                intent.putExtra("orderNo", orderEntity.getOrderNo());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化tab
     */
    private void initTabs() {
        // Any exception during setup is caught and dropped, leaving the strip with whatever tabs
        // were added so far, and with no tab highlighted if it happens before selectTab.
        try {
            ArrayList<String> labels = new ArrayList<>();
            // Labels and status values come from the cached dictionary after DictEntity.getSort
            // orders it; the status values are kept as strings for use in queries and badge keys.
            ArrayList<DictEntity> orderSteps=DictEntity.getSort(MyApplication.dictCache.get("consumerBillStep"));
            for (int i=0;i<orderSteps.size();i++){
                labels.add(orderSteps.get(i).getDictName());
                statusCodes.add(orderSteps.get(i).getDictValue()+"");
            }
            String[] items=new String[labels.size()];
            labels.toArray(items);
            int width, height;
            // Tabs share the screen width evenly when they fit at 80dp each; otherwise they keep
            // 80dp and the horizontal scroll view scrolls. For example, if 80dp is 240px on a
            // 1080px screen, 4 tabs (960px) fit and get 270px each, while 7 tabs (1680px) stay
            // 240px wide.
            if (items.length * ScreenUtils.dip2px(this, 80f) <= ScreenUtils.getScreenWidth(this)) {
                height = ScreenUtils.dip2px(this, 60f);
                width = ScreenUtils.getScreenWidth(this) / items.length;
            } else {
                height = ScreenUtils.dip2px(this, 60f);
                width = ScreenUtils.dip2px(this, 80f);
            }
            // One LayoutParams instance is shared by every tab, since all tabs get the same size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            for (int i = 0; i < items.length; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_order_table, null);
                if (view != null) {
                    TextView text = (TextView) ViewDateUtil.findView(view, R.id.text);
                    text.setText(items[i]);
                    // The tag carries the tab's position, which TabClickListener reads back to
                    // know which tab was tapped.
                    view.setTag(i);
                    view.setOnClickListener(new TabClickListener());
                    view.setLayoutParams(params);

                    // The badge is anchored to the tab's background layout and stored in tab
                    // order, so handleResponse can update it from the order-count reply.
                    BadgeView badgeView = new BadgeView(this, ViewDateUtil.findView(view, R.id.layout_bg));
                    badgeView.setTextSize(8);
                    badgeView.setBadgePosition(2);
                    badgeViews.add(badgeView);

                    table.addView(view);
                }
            }
            // The first tab starts highlighted, matching selectedTab's initial value of 1.
            selectTab(0);
        } catch (Exception e) {
        }
    }

    /**
     * Restyles every tab. The one at selectedIndex gets the accent text colour, its selected icon
     * and an accent underline; all others get the grade-2 text colour, their normal icon and a
     * white underline.
     */
    private void selectTab(int selectedIndex) {
        if (selectedIndex < 0 && table == null) {
            return;
        }

        for (int i = 0; i < table.getChildCount(); i++) {
            View view = table.getChildAt(i);
            TextView text = (TextView) ViewDateUtil.findView(view, R.id.text);
            ImageView img = (ImageView) ViewDateUtil.findView(view, R.id.img);
            View bottomLine = ViewDateUtil.findView(view, R.id.underline);
            if (i == selectedIndex) {

                text.setTextColor(getResources().getColor(R.color.colorAccent));
                img.setImageDrawable(getResources().getDrawable(selectedIcons[i]));
                bottomLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            } else {
                text.setTextColor(getResources().getColor(R.color.text_color_grade2));
                img.setImageDrawable(getResources().getDrawable(normalIcons[i]));
                bottomLine.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }


    /**
     * Handles a tab tap: it highlights the tab, stores the tab's 1-based number in selectedTab,
     * nudges the scroll strip and reloads from page 1.
     */
    class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Stays -1 if the tag cannot be read as an int, in which case selectTab finds no
            // matching tab and leaves every tab unhighlighted.
            int selectedIndex = -1;
            try {
                selectedIndex = (int) view.getTag();
            } catch (Exception e) {
                Log.e("Transformation fail", e.getMessage());
            }
            selectTab(selectedIndex);
            selectedTab = selectedIndex + 1;
            // Taps on the first two tabs scroll the strip one step left, and taps on the fifth and
            // sixth scroll it one step right, bringing neighbouring tabs into view; other tabs
            // leave the scroll position alone.
            switch (selectedIndex) {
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
            }
            // A tab change always starts over at page 1, so the adapter is cleared when the reply
            // arrives.
            pageNum = 1;
            refreshOrders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page and the badge counts each time the screen comes to the front,
        // including the first start after onCreate.
        pageNum = 1;
        refreshOrders();
        queryOrderCount();
    }
    /**
     * Shared entry point for every reload; when logged out it only shows the login prompt and
     * sends no query.
     */
    private void refreshOrders()
    {
        if(!LoginHelper.isLoggedIn()) {
            promptLogin();
        }else {
            // The adapter is told the current tab before the query goes out.
            orderAdapter.setSelectedIndex(selectedTab);
            queryOrders(selectedTab);
        }
    }

    /**
     * 查询订单
     */
    private void queryOrders(int position) {
        // Asks for page pageNum of pageSize rows with orderType 2. The condition is the status
        // code of the chosen tab, for example position 3 (the third tab) sends statusCodes.get(2).
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("orderType", "2");
        // Without a status dictionary the tab number itself is sent as the condition
        if(statusCodes.size()==0) {
            params.put("queryCondition", position + "");
        }else {
            params.put("queryCondition", statusCodes.get(position-1) + "");
        }
        ApiClient.request(this, "/bsOrderQuery/2.0/", 1, params);
    }

    private void queryOrderCount() {
        // Requests per-status order counts for the same orderType as the list query; the reply
        // feeds the tab badges.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderType", "2");
        ApiClient.request(this, "/bsOrderCount/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result res) {
        // Responses are matched by request path; a non-zero status shows the server message, and
        // for the order list also stops the spinners and steps back a load-more page.
        if (res.status == 0) {
            if (res.url.equals("/bsOrderCount/1.0/")) {
                try {
                    JSONObject resJson = new JSONObject(res.data);
                    for (int i = 0; i < badgeViews.size(); i++) {
                        // Counts are looked up under "consumerBillStep." plus the tab's status
                        // code. A missing or "0" value hides that tab's badge, and any other
                        // value, such as "3", is shown as its text.
                        String count = resJson.optString("consumerBillStep." + statusCodes.get(i));
                        if (TextUtils.isEmpty(count)) {
                            badgeViews.get(i).hide();
                        } else {
                            if (count.equals("0")) {
                                badgeViews.get(i).hide();
                            } else {
                                badgeViews.get(i).show();
                                badgeViews.get(i).setText(count);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else if (res.url.equals("/bsOrderQuery/2.0/")) {
                // Page 1 replaces the list, while later pages append to it.
                if (pageNum == 1) {
                    orderAdapter.clear();
                }
                try {
                    JSONObject resJson = new JSONObject(res.data);
                    if (!resJson.isNull("orders")) {
                        ArrayList<ToCOrderListEntity> orderList = new Gson().fromJson(resJson.optString("orders"),
                                new TypeToken<ArrayList<ToCOrderListEntity>>() {}.getType());
                        // hasMore is true only for a full page: 20 rows mean another page may
                        // exist, while 13 rows or none mean the end. When "orders" is null,
                        // hasMore keeps its previous value.
                        hasMore = orderList != null && orderList.size() == pageSize;
                        if (orderList != null && orderList.size() > 0) {
                            orderAdapter.addAll(orderList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These lines run after parsing even when a JSONException was caught, so the
                // refresh spinner and load-more footer are released for a successful reply.
                orderAdapter.notifyDataSetChanged();
                ptrFrameLayout.refreshComplete();
                loadMoreListViewContainer.loadMoreFinish(true, hasMore);
            } else if (res.url.equals("/bsOrderCancel/1.0/")) {
                // The row index comes back from the request params set in cancelOrder, so the
                // matching row is removed locally without a reload.
                int index = Integer.parseInt(res.params.get("index").toString());
                orderAdapter.remove(index);
                orderAdapter.notifyDataSetChanged();
            } else if (res.url.equals("/bsOrderService/1.0/")) {
                // A successful service request reloads the list from page 1.
                pageNum = 1;
                refreshOrders();
            }  else if (res.url.equals("/toPay/1.0/")) {
                try {
                    JSONObject resJson = new JSONObject(res.data);
                    String orderNo = resJson.optString("orderNo");
                    // Resets the shared AppConfig.selectedIndex and passes the payment details
                    // from the reply to CheckPayActivity, flagged as coming from the order list.
                    AppConfig.selectedIndex = 0;
                    Intent intent = new Intent(this, CheckPayActivity.class);
                    intent.putExtra("isOrderList", true);
                    intent.putExtra("orderno", orderNo);
                    intent.putExtra("isToO", false);
                    intent.putExtra("score", resJson.optString("score"));
                    intent.putExtra("transAmount", resJson.optString("transAmount"));
                    intent.putExtra("orderTime", resJson.optString("orderTime"));
                    intent.putExtra("payMode", resJson.optString("payMode"));
                    intent.putExtra("scoreTo", resJson.optString("scoreTo"));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        } else {
            UiUtil.showToast(this, res.msg);
            if (res.url.equals("/bsOrderQuery/2.0/")) {
                // A failed later page steps pageNum back so the next load-more asks for the same
                // page again: if page 3 fails, pageNum returns to 2 and the next onLoadMore
                // requests 3. A failed first page only stops the pull-down spinner.
                if (pageNum > 1) {
                    pageNum--;
                    loadMoreListViewContainer.loadMoreError(0, res.msg);
                }
                ptrFrameLayout.refreshComplete();
            }
        }
        // When page 1 shows no rows, the list switches to the empty layout; this check runs after
        // every reply, not only the order query.
        if (pageNum == 1 && orderAdapter.getCount() == 0) {
            orderListview.setEmptyView(enptyLayout);
        }
        // The base class handler still runs for every reply, after the local handling.
        super.handleResponse(res);
    }

    /**
     * Sends a cancel request for the row at index with the given dealType, and adds index to the
     * params so handleResponse can remove that row on success.
     */
    public void cancelOrder(int dealType, int index) {
        if (index > orderAdapter.getCount()) {
            return;
        }
        ToCOrderListEntity order = (ToCOrderListEntity)orderAdapter.getItem(index);

        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", order.getOrderNo());
        params.put("dealType", dealType + "");
        params.put("index", "" + index);
        ApiClient.request(this, "/bsOrderCancel/1.0/", 1, params);
    }

    /**
     * Requests payment for a single order, wrapping its number in brackets, so A1 is sent as
     * "[A1]"; the reply opens CheckPayActivity in handleResponse.
     */
    public void payOrder(int index) {
        ToCOrderListEntity order = (ToCOrderListEntity)orderAdapter.getItem(index);
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNos", "[" + order.getOrderNo() + "]");
        ApiClient.request(this, "/toPay/1.0/", 1, params);
    }

    /**
     * Chooses the action for the row at index by its order status. The first group of statuses
     * calls cancelOrder with dealType 2, and 19 goes to QR payment when tpType is 1, or else to
     * ConfirmActivity once a transaction password exists. 20 calls payOrder, 7 opens evaluation, 8
     * and 9 open the return-goods detail, and any other status does nothing.
     */
    public void handleOrderAction(int index) {
        ToCOrderListEntity orders = (ToCOrderListEntity) orderAdapter.getItem(index);
        switch (orders.getOrderStatus()) {

            case 10:
            case 3:
            case 17:
            case 15:
            case 14:
            case 11:
            case 16:
            case 18:
            case 4:
                cancelOrder(2, index);
                break;
            case 19:
                if(orders.getTpType()==1){
                    Intent intent = new Intent(this, QrCodePayActivity.class);
                    intent.putExtra("orderno", orders.getOrderNo());
                    startActivity(intent);
                }else {
                    if (!MyApplication.getInstance().getLoginUser().istransaction()) {
                        showConfirmDialog("未设置交易密码,无法支付!", "去设置", true);
                    } else {
                        Intent intent = new Intent(this, ConfirmActivity.class);
                        intent.putExtra("orderNo", orders.getOrderNo());
                        startActivity(intent);
                    }
                }
                break;
            case 20:
                payOrder(index);
                break;
            case 7: {
                Intent intent = new Intent();
                intent.setClass(this, OrderProductEvaluateActivity.class);
                intent.putExtra("orderno", orders.getOrderNo());
                startActivity(intent);
                break;
            }
            case 8:
            case 9:
                Intent intent = new Intent();
                intent.setClass(this, ToCReturnGoodsDetailActivity.class);
                intent.putExtra("orderNo", orders.getOrderNo());
                // The status itself is passed on as orderType, as a string.
                intent.putExtra("orderType", String.valueOf(orders.getOrderStatus()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a confirm dialog whose positive button, labelled with clickJk, opens
     * PasswordManagerActivity with index 1; any other action does nothing here.
     */
    public void showConfirmDialog(String msg, String clickJk, boolean isTran) {
        PopupHelper.showConfirmDialog(this, "提示", msg, clickJk, "稍候再说", null, new PopupHelper.DialogCallback() {
            @Override
            public void onResult(int action, Object obj) {
                if (action == 1) {
                    Intent intent = new Intent();
                    intent.setClass(ShoppingMallOrderListActivity.this, PasswordManagerActivity.class);
                    intent.putExtra("index", 1);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Checks login again, so the dialog appears only while logged out; choosing to log in opens
     * LoginActivity, and any other result closes this screen.
     */
    public void promptLogin() {
        if (!LoginHelper.isLoggedIn()) {
            PopupHelper.showConfirmDialog(this,
                    "登录提示",
                    "此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！",
                    "去登录",
                    "稍候再说",
                    null,
                    new PopupHelper.DialogCallback() {
                        @Override
                        public void onResult(int action, Object obj) {
                            if (action == 1) {
                                startActivity(new Intent(ShoppingMallOrderListActivity.this, LoginActivity.class));
                            } else {
                                finish();
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Moves to the next page, clears the shared ApiClient.loadingEnabled flag, and resets
        // hasMore until the reply decides it again.
        pageNum++;
        ApiClient.loadingEnabled = false;
        hasMore = false;
        refreshOrders();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // Refresh may start only when the order list itself can be pulled down, which means it is
        // scrolled to its top, whatever content view the frame passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, orderListview, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Pull-to-refresh restarts at page 1 and, like load-more, clears ApiClient.loadingEnabled
        // before reloading.
        pageNum = 1;
        ApiClient.loadingEnabled = false;
        refreshOrders();
    }

    @OnClick({R.id.ic_back, R.id.instructions})
    public void onClick(View view) {
        // Back closes the screen; instructions opens the help page in H5TopIcActivity with its
        // title and address.
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.instructions:
                Intent intentHelp = new Intent();
                intentHelp.setClass(this, H5TopIcActivity.class);
                intentHelp.putExtra("title", "订单帮助");
                intentHelp.putExtra("url", "https://help.example/view/apphelp/management.html");
                startActivity(intentHelp);
                break;
        }
    }
}
