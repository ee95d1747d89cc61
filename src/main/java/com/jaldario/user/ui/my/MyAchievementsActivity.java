/*
 * Shows the signed-in user's fans as a paged list with pull-to-refresh and load-more, together
 * with direct, indirect and total fan counts and a popup about the user's referrer. initViews
 * wires the list and sends two requests, one for the fans page and one for the referrer info. Both
 * answers come back through handleResponse, which tells them apart by URL and fills the shared
 * achievements list, the counters or the referrer field. Pull-to-refresh resets pageNum to 1 and
 * load-more increments it. handleResponse reads pageNum to decide between resetting the counts and
 * appending rows. The popup can only open after the referrer response has been stored.
 */
package com.jaldario.user.ui.my;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.adapter.MyAchievementAdapter;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.AchievementEntity;
import com.jaldario.user.bean.Recommend;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.view.RoundForImageView;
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

public class MyAchievementsActivity extends BaseActivity implements LoadMoreHandler, PtrHandler {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.achievement_grade_number)
    TextView achievementGradeNumber;
    /**
     * One-based page index sent with each fans request. It is reset by refresh, raised by
     * load-more, and lowered again when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per page. It is also the threshold that decides whether another page may
     * exist.
     */
    private final int pageSize = 20;
    @Bind(R.id.achievement_listview)
    ListView achievementListview;
    @Bind(R.id.enpty_img)
    ImageView enptyImg;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.enpty_layout)
    LinearLayout enptyLayout;
    private MyAchievementAdapter achievementAdapter;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.zonge_num)
    TextView zongeNum;
    @Bind(R.id.gongfen_layout)
    LinearLayout gongfenLayout;
    @Bind(R.id.recommend)
    TextView recommend;
    @Bind(R.id.mTextView)
    TextView mTextView;

    /**
     * Set only from the last fans response. It tells the load-more container whether to offer
     * another page.
     */
    private boolean hasMore = false;

    /**
     * The list handed to the adapter. Fans responses append to it, so notifyDataSetChanged must
     * follow every change.
     */
    private ArrayList<AchievementEntity> achievements = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achievement);
        // Fields must be bound before the image, listeners and list setup below touch them.
        ButterKnife.bind(this);
        enptyImg.setImageDrawable(getResources().getDrawable(R.drawable.null_all));
        sendLocationBroadcast();
        initViews();
    }

    /**
     * Sets the title text and two click handlers: back closes the screen and the recommend view
     * opens the referrer popup.
     */
    private void sendLocationBroadcast() {
        titleTv.setText(R.string.my_fans);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
    }

    /**
     * 描述:初始化组件
     */
    private void initViews() {
        // Registers this activity as both the refresh handler and the load-more handler, so both
        // gestures end up in loadFansList.
        ptrFrameLayout.setEnabledNextPtrAtOnce(true);
        ptrFrameLayout.setPtrHandler(this);
        loadMoreListViewContainer.setLoadMoreHandler(this);
        achievementAdapter = new MyAchievementAdapter(this, achievements);
        achievementListview.setAdapter(achievementAdapter);
        // Both requests are asynchronous, and their replies may reach handleResponse in either
        // order.
        loadFansList();
        loadReferrerInfo();
    }

    /**
     * 描述:加载粉丝列表
     */
    private void loadFansList() {
        // Without a logged-in user no request is sent, so neither refresh nor load-more gets a
        // reply to finish it.
        if (LoginHelper.isLoggedIn()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", MyApplication.getInstance().getLoginUser().getUserId());
            params.put("pageNum", "" + pageNum);
            params.put("pageSize", "" + pageSize);
            ApiClient.request(MyAchievementsActivity.this, "/usFansList/1.0/", 1, params);
        } else {
            promptLogin("用户未登录，请登录后查看!");
        }
    }

    private PopupWindow popupWindow;
    private TextView nameText;
    private TextView cardText;
    private TextView phoneText;
    private ImageView rankImage;
    private RoundForImageView headIcon;

    /**
     * 描述:获取推广人信息
     */
    private void loadReferrerInfo() {
        // The request carries no parameters.
        HashMap<String, String> params = new HashMap<>();
        ApiClient.request(MyAchievementsActivity.this, "/usReferrerInfomation/1.0/", 1, params);
    }

    /**
     * Null until a successful referrer response arrives. showPopupWindow uses it to choose between
     * a toast and the popup.
     */
    private Recommend referrer;

    /**
     * Builds a fresh content view each time and fills it from referrer. The PopupWindow itself is
     * created once and reused, with setContentView swapping in the new view.
     */
    public void showPopupWindow(View mView) {
        if (referrer == null) {
            UiUtil.showToast(MyAchievementsActivity.this, "您没有推荐人!");
            return;
        }

        View contentView = getLayoutInflater().inflate(R.layout.view_recommend, null);
        nameText = (TextView) ViewDateUtil.findView(contentView, R.id.re_name);
        cardText = (TextView) ViewDateUtil.findView(contentView, R.id.re_card);
        phoneText = (TextView) ViewDateUtil.findView(contentView, R.id.re_phone);
        rankImage = (ImageView) ViewDateUtil.findView(contentView, R.id.re_image);
        headIcon = (RoundForImageView) ViewDateUtil.findView(contentView, R.id.re_headico);

        // Display name falls back in order: real name, then nickname, then mobile number.
        if (TextUtils.isEmpty(referrer.getRealName())) {
            if (TextUtils.isEmpty(referrer.getNick_name())) {
                nameText.setText(referrer.getMobile());
            } else {
                nameText.setText(referrer.getNick_name());
            }
        } else {
            nameText.setText(referrer.getRealName());
        }
        if (!TextUtils.isEmpty(referrer.getHead_ico())) {
            UiUtil.loadImage(MyAchievementsActivity.this, "" + referrer.getHead_ico(), headIcon);
        }

        // Types "2", "3" and "4" each pick a badge image. Type "1", an empty type or any other
        // value leaves the image as the layout defines it.
        if (!TextUtils.isEmpty(referrer.getP_type()) && !referrer.getP_type().equals("1")) {
            if (referrer.getP_type().equals("2")) {
                rankImage.setImageDrawable(getResources().getDrawable(R.mipmap.shang));
            } else if (referrer.getP_type().equals("3")) {
                rankImage.setImageDrawable(getResources().getDrawable(R.mipmap.yun));
            } else if (referrer.getP_type().equals("4")) {
                rankImage.setImageDrawable(getResources().getDrawable(R.mipmap.fu));
            }
        }
        cardText.setText("ID:" + referrer.getSpreadCode());
        phoneText.setText("TELL:" + referrer.getMobile());
        // The window is created only on the first call. Later calls reuse it with the new content.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        //设置背景半透明
        setWindowAlpha(0.4f);
        // Gives the popup a background, which lets a touch outside it close it. The alpha set here
        // is restored to 1 by the dismiss listener below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);
        //设置动画
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        try {

            if (result.status == 0) {

                if (result.url.equals("/usFansList/1.0/")) {
                    try {
                        // An empty body on the first page means the user has no fans. The list is
                        // cleared, the count shows zero and the empty layout appears.
                        if (pageNum == 1 && "".equals(result.data)) {
                            achievementAdapter.clearAchievements();
                            achievementAdapter.notifyDataSetChanged();
                            achievementGradeNumber.setText("0人");
                            achievementListview.setEmptyView(enptyLayout);
                            hasMore = false;
                            ptrFrameLayout.refreshComplete();
                            loadMoreListViewContainer.loadMoreFinish(true, hasMore);
                            // The early return skips the common tail, so the base handler is
                            // called here as well.
                            super.handleResponse(result);
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(result.data);
                        String data = jsonObject.optString("directFansList");
                        ArrayList<AchievementEntity> list = new Gson().fromJson(data, new TypeToken<ArrayList<AchievementEntity>>() {
                        }.getType());
                        // Counts are read only with the first page, because later pages only add
                        // rows.
                        if (pageNum == 1) {
                            JSONObject fensi = jsonObject.getJSONObject("fansCount");
                            String directFans = fensi.optString("directFans");
                            achievementGradeNumber.setText(String.format(getString(R.string.achievement_grade_number), directFans));

                            String inDirectFans = fensi.optString("indirectFans");
                            mTextView.setText(String.format(getString(R.string.achievement_grade_number), inDirectFans));

                            // The total is the sum of both counts; for example "3" direct and "5"
                            // indirect shows 8.
                            try {
                                int number = Integer.parseInt(directFans);
                                int luckNumber = Integer.parseInt(inDirectFans);
                                int count = number + luckNumber;
                                zongeNum.setText(count + "");
                            } catch (Exception ex) {
                                // non-numeric counts leave the total unchanged
                            }
                            achievementAdapter.clearAchievements();
                        }
                        if (list != null && list.size() > 0) {
                            achievements.addAll(list);
                            // A full page implies more may follow. For example, 20 rows sets
                            // hasMore to true and 7 rows sets it to false.
                            hasMore = list.size() == pageSize;
                        } else {
                            hasMore = false;
                            if (pageNum == 1)
                                achievementListview.setEmptyView(enptyLayout);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (result.url.equals("/usReferrerInfomation/1.0/")) {
                    // Replaces any earlier referrer, so the next popup shows the latest data.
                    referrer = new Gson().fromJson(result.data, new TypeToken<Recommend>() {
                    }.getType());
                }
            } else {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again.
                if (pageNum > 1 && result.url.equals("/usFansList/1.0/")) {
                    pageNum--;
                }
                loadMoreListViewContainer.loadMoreError(0, result.msg);
                UiUtil.showToast(MyAchievementsActivity.this, result.msg);
            }

            // Shared by the success and failure branches: refresh the list and close both loading
            // indicators.
            achievementAdapter.notifyDataSetChanged();
            ptrFrameLayout.refreshComplete();
            loadMoreListViewContainer.loadMoreFinish(true, hasMore);
        } catch (Exception e) {
            e.printStackTrace();
            ptrFrameLayout.refreshComplete();
            loadMoreListViewContainer.loadMoreError(0, null);
        }
        super.handleResponse(result);
    }


    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // hasMore is cleared until the reply decides it. The loading flag is turned off here and
        // on refresh, but not for the first load.
        pageNum++;
        ApiClient.loadingEnabled = false;
        hasMore = false;
        loadFansList();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh may start only when the list is scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, achievementListview, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Restarts from the first page. The reply for page 1 then clears the list and re-reads the
        // counts.
        pageNum = 1;
        ApiClient.loadingEnabled = false;
        loadFansList();
    }

}
