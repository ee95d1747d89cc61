/*
 * Mining screen showing machine output for the day so far, SZ balances, four ratings and a
 * two-item flipping marquee. Each onResume asks the presenter for mining and computing-power data,
 * which come back through showMiningInfo and showSuanliInfo. showMiningInfo keeps the SZ data in
 * szData, and the withdraw, exchange and transfer buttons act only once it is set. Withdraw and
 * transfer chain server checks before opening their screens: real-name status, whether the target
 * interface is open, and for transfer also VIP status.
 */
package com.jaldario.user.ui.mining.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.bean.IsUseResponse;
import com.jaldario.user.bean.RealNameStatusResponse;
import com.jaldario.user.bean.SLResponse;
import com.jaldario.user.bean.SZResponse;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.H5Activity;
import com.jaldario.user.ui.mining.view.transfer.TransferActivity;
import com.jaldario.user.ui.mining.view.withdraw.WithdrawCashActivity;
import com.jaldario.user.ui.my.userinfo.RealNameActivity;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.ui.mining.contract.MiningContract;
import com.jaldario.user.v2.ui.mining.presenter.MiningPresenter;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.view.RatingBarView;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 非常划算
 */
public class MiningActivity extends BaseActivity implements MiningContract.View2 {
    /**
     * Shown once on every screen start for users who are not VIP; transfer uses its own message
     * instead.
     */
    private static final String notVipTip = "您还不是VIP，成为VIP获取更大收益~";
    @Bind(R.id.shiti_value)
    TextView shitiValue;
    @Bind(R.id.yun_value)
    TextView yunValue;
    @Bind(R.id.xuni_value)
    TextView xuniValue;
    @Bind(R.id.sz_all_zichan_1)
    TextView szAllZichan1;
    @Bind(R.id.sz_keyong_zichan_1)
    TextView szKeyongZichan1;
    @Bind(R.id.sz_dongjie_zichan_1)
    TextView szDongjieZichan1;
    @Bind(R.id.all_suanli)
    TextView allSuanli;
    @Bind(R.id.all_suanli_tip)
    TextView allSuanliTip;
    @Bind(R.id.tuijian_rating)
    RatingBarView tuijianRating;
    @Bind(R.id.jiaoyi_rating)
    RatingBarView jiaoyiRating;
    @Bind(R.id.vip_rating)
    RatingBarView vipRating;
    @Bind(R.id.zhongcheng_rating)
    RatingBarView zhongchengRating;
    @Bind(R.id.kaigong_tip)
    TextView kaigongTip;
    @Bind(R.id.kuanggong_tip)
    TextView kuanggongTip;
    @Bind(R.id.tuijian_tip)
    TextView tuijianTip;
    @Bind(R.id.jiaoyi_tip)
    TextView jiaoyiTip;
    @Bind(R.id.vip_tip)
    TextView vipTip;
    @Bind(R.id.zhongcheng_tip)
    TextView zhongchengTip;
    @Bind(R.id.vf_activity_mining)
    ViewFlipper vfCarousel;
    @Bind(R.id.iv_activity_mining_help)
    ImageView ivHelp;

    /**
     * Null until the presenter delivers data, or again if it delivers null; the SZ buttons ignore
     * taps while it is null.
     */
    private SZResponse szData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mining;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView.setText("非常划算");
        toolbar.setNavigationIcon(R.drawable.back_white);
        // Pushes toolbar content down by the status bar height so the title and back icon sit
        // below the status bar.
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(),0,0 );
        // The cast requires the image's drawable to be an AnimationDrawable; any other drawable
        // throws here and stops initViews.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_activity_mining)).getDrawable();
        animationDrawable.start();
        // The result is ignored here; the call only prompts non-VIP users with the upgrade dialog.
        checkVip(notVipTip);
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes balances after returning from the withdraw, exchange
        // or transfer screens launched here.
        super.onResume();
        ((MiningContract.Presenter) presenter).loadMiningInfo();
        ((MiningContract.Presenter) presenter).loadSuanliInfo();
    }

    /**
     * Only an isVip value of exactly 0 counts as non-VIP: the dialog is shown and false returned.
     * Any other value returns true without a dialog.
     */
    private boolean checkVip(String msg) {
    	if (LoginHelper.getLoginUser().getIsVip() == 0) {
    		DialogUtils.newBuilder(context).setTitle("提示")
    				.setMessage(msg).setCancelText("稍等再说").setPositiveButton("成为VIP", new DialogUtils.OnButtonClickListener() {
				@Override
				public void onClick2() {
					UiUtil.startActivity(context, BuyVIPActivity.class);
				}
			}).show();
			return false;
	    }
		return true;
	}

    @Override
    protected BasePresenter getPresenter() {
        // Goes through createPresenter, whose narrower return type guarantees the casts to
        // MiningContract.Presenter in onResume succeed for any override.
        return createPresenter();
    }

    protected MiningContract.Presenter createPresenter() {
        return new MiningPresenter();
    }

    @OnClick({R.id.coin_kaigongzheng, R.id.btn_ticun, R.id.btn_zhuanzeng,
            R.id.btn_duihuan, R.id.coin_kuanggong, R.id.iv_activity_mining_help, R.id.rl_activity_mining_available,
            R.id.shiti_value})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coin_kaigongzheng:
                UiUtil.startActivity(context, LicenseListActivity.class);
                break;
            // Withdraw: the auth status comes first. Status 1 leads to a check that the recharge
            // interface is open, and only an interface status of "1" opens WithdrawCashActivity
            // with the available balance. Status 2 shows a dialog that cannot be dismissed by
            // back, 3 and 4 offer real-name verification, and any other status does nothing.
            case R.id.btn_ticun:
            	if (szData != null) {
		            HttpUtil.postJson(context, "/getAuthStatus/1.0/", null, new ResponseCallback<RealNameStatusResponse>() {
			            @Override
			            public void onSuccess(RealNameStatusResponse response) {
							switch (response.getStatus()){
								case 1:
									HashMap<String, Object> map1 = new HashMap<>();
									map1.put("interfaceName", "/szRecharge/1.0/");
									HttpUtil.postJson(context, "/getInterfaceInfoStatus/1.0/", map1, new ResponseCallback<IsUseResponse>() {
							            @Override
							            public void onSuccess(IsUseResponse response) {
								            // Comparing from the literal side means a null
								            // interface status counts as closed instead of
								            // throwing.
								            if ("1".equals(response.getInterfaceStatus())) {
									            Intent intent = new Intent(context, WithdrawCashActivity.class);
									            // szData is read when the response arrives, so the
									            // intent carries the latest balance, not the one at
									            // tap time.
									            intent.putExtra("available", szData.szAvailable);
									            startActivity(intent);
								            } else {
									            ToastUtil.showShortToast(response.getInterfaceDesc());
								            }
							            }
						            });
									break;
								case 2:
									DialogUtils.newBuilder(context).setTitle("提示")
											.setMessage(response.getSolution()).setCancelable(false)
											.setSingleButton("确认").show();
									break;
								case 3:
								case 4:
									DialogUtils.newBuilder(context).setTitle("提示").setMessage(response.getSolution())
											.setPositiveButton("实名认证", new DialogUtils.OnButtonClickListener() {
				                                @Override
				                                public void onClick2() {
					                                UiUtil.startActivity(context, RealNameActivity.class);
				                                }
			                                }).show();
									break;
							}
			            }
		            });
	            }
                break;
            case R.id.btn_duihuan:
	            // Exchange needs no server check; it passes the per-SZ score as the ratio along
	            // with the available balance.
	            if (szData != null) {
		            Intent intent = new Intent(this, ExchangeIntegralActivity.class);
		            intent.putExtra("ratio", szData.szScore);
		            intent.putExtra("available", szData.szAvailable);
		            startActivity(intent);
	            }
                break;
            case R.id.btn_zhuanzeng:
                // Transfer checks in the opposite order to withdraw: the interface status first,
                // then requestTransfer checks auth status and VIP.
                if (szData != null) {
	                HashMap<String, Object> map = new HashMap<>();
	                map.put("interfaceName", "/atsSzTransfer/1.0/");
	                HttpUtil.postJson(context, "/getInterfaceInfoStatus/1.0/", map, new ResponseCallback<IsUseResponse>() {
		                @Override
		                public void onSuccess(IsUseResponse response) {
			                if ("1".equals(response.getInterfaceStatus())) {
				                requestTransfer();
			                } else {
				                ToastUtil.showShortToast(response.getInterfaceDesc());
			                }
		                }
	                });
                }
                break;
            case R.id.coin_kuanggong:
                UiUtil.startActivity(context, MinerActivity.class);
                break;
	        case R.id.iv_activity_mining_help:
		        Bundle bundle = new Bundle();
		        bundle.putString("url", "http://help.example/view/apphelp/Numerical.html");
		        bundle.putString("title", "云算力值使用说明");
		        UiUtil.startActivity(this, H5Activity.class, bundle);
		        break;
	        case R.id.rl_activity_mining_available:
		        UiUtil.startActivity(context, PropertyDetailsActivity.class);
		        break;
	        case R.id.shiti_value:
		        UiUtil.startActivity(context, SolidMinerActivity.class);
		        break;
        }
    }

	/**
	 * 请求转赠
	 */
	private void requestTransfer() {
		// Same auth-status branching as withdraw, except that status 1 also requires VIP. A
		// non-VIP user gets the transfer-specific upgrade dialog and no TransferActivity.
		HttpUtil.postJson(context, "/getAuthStatus/1.0/", null, new ResponseCallback<RealNameStatusResponse>() {
            @Override
            public void onSuccess(RealNameStatusResponse response) {
				switch (response.getStatus()){
					case 1:
						if (checkVip("您还不是VIP,仅VIP用户支持算珠转赠~")) {
							Intent intent = new Intent(context, TransferActivity.class);
							intent.putExtra("available", szData.szAvailable);
							startActivity(intent);
						}
						break;
					case 2:
						DialogUtils.newBuilder(context).setTitle("提示")
								.setMessage(response.getSolution()).setCancelable(false)
								.setSingleButton("确认").show();
						break;
					case 3:
					case 4:
						DialogUtils.newBuilder(context).setTitle("提示").setMessage(response.getSolution())
								.setPositiveButton("实名认证", new DialogUtils.OnButtonClickListener() {
                                    @Override
                                    public void onClick2() {
	                                    UiUtil.startActivity(context, RealNameActivity.class);
                                    }
                                }).show();
						break;
				}
            }
        });
	}

    @Override
    public void showMiningInfo(final SZResponse data) {
        // Assigned before the null check, so a null response disables the SZ buttons while the
        // texts keep their previous values.
        szData = data;
        if (this.szData != null) {
            Calendar calendar = Calendar.getInstance();
            //时间折算为分钟
            long minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

            //获取当前时间算力值
            double shitiSuanli = (double) szData.entityOresMachine / (24 * 60);
            String shitiValueStr = StringFormatUtil.formatFourDecimals(shitiSuanli * minutes);
            shitiValue.setText(shitiValueStr);
            double xuniSuanli = (double) szData.virtualOresMachine / (24 * 60);
            String xuniValueStr = StringFormatUtil.formatFourDecimals(xuniSuanli * minutes);
            xuniValue.setText(xuniValueStr);
            double yunSuanli = (double) (szData.latheOperator) / (24 * 60);
            String yunValueStr = StringFormatUtil.formatFourDecimals(yunSuanli * minutes);
            yunValue.setText(yunValueStr);

            //总的、可用的和冻结的SZ
            String total = StringFormatUtil.formatFourDecimals(szData.szTotal);
            total = StringFormatUtil.shrinkDecimalPart(total).toString();
            szAllZichan1.setText(total);
            String available = StringFormatUtil.formatFourDecimals(szData.szAvailable);
            available = StringFormatUtil.shrinkDecimalPart(available).toString();
            szKeyongZichan1.setText(available);
            String frozen = StringFormatUtil.formatFourDecimals(szData.szFrozen);
            frozen = StringFormatUtil.shrinkDecimalPart(frozen).toString();
            szDongjieZichan1.setText(frozen);

            // 加载跑马灯
            showMarquee(shitiValueStr, xuniValueStr, yunValueStr);

            // Zero and negative counts both read as not yet obtained.
            if (szData.constructionPermits <= 0) {
                kaigongTip.setText("暂未获得");
            } else {
                kaigongTip.setText(String.format("已获得%d个", szData.constructionPermits));
            }
            if (szData.minerQualification <= 0) {
                kuanggongTip.setText("暂未获得");
            } else {
                // Only the miner count comes from the data; the machine count in the text is fixed
                // at 0.
                kuanggongTip.setText(String.format("矿工%d个,矿机0台", szData.minerQualification));
            }
        }
    }

    @Override
    public void showSuanliInfo(SLResponse response) {
        allSuanli.setText("今日云算力值（共" + response.total + "）");
        allSuanliTip.setText("可生成云矿机" + response.millsCount + "台");

        showRating(response.recommend, tuijianRating, tuijianTip);
        showRating(response.trade, jiaoyiRating, jiaoyiTip);
        showRating(response.vip, vipRating, vipTip);
        showRating(response.loyal, zhongchengRating, zhongchengTip);
    }

    /**
     * 显示评分和文字描述
     *
     * @param grade      分数
     * @param ratingView 评分控件
     * @param tipView    文字描述控件
     */

    private void showRating(double grade, RatingBarView ratingView, TextView tipView) {
        // The star count truncates the grade: 12.7 selects 12 stars.
        ratingView.setStarSelect((int) grade);
        int marginLeft;
        if (grade >= 30) {
            // The tip is offset by width/30 per point, using integer division first. With a width
            // of 300, grade 12.7 gives 10*12.7 = 127. Grades of 30 or more are capped at 26 steps,
            // 260, likely to keep the text inside the bar. Before layout getWidth returns 0, so
            // the tip stays at the left edge.
            marginLeft = ratingView.getWidth() / 30 * 26;
        } else {
            marginLeft = (int) (ratingView.getWidth() / 30 * grade);
        }
        // The cast requires the tip view's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipView.getLayoutParams();
        layoutParams.setMargins(marginLeft, 0, 0, 0);
        tipView.setLayoutParams(layoutParams);
        tipView.setText("今日获得" + StringFormatUtil.formatDecimals(grade, 2));
    }

    /**
     * 显示跑马灯
     *
     * @param shitiValue 实体矿机产值
     * @param xuniValue  虚拟矿机产值
     * @param yunValue   云矿机产值
     */
    private void showMarquee(String shitiValue, String xuniValue, String yunValue) {
        // Old items are removed only when the flipper is running and has children, which clears
        // the previous pair on a reload.
        if (vfCarousel.isFlipping() && vfCarousel.getChildCount() > 0) {
            vfCarousel.stopFlipping();
            vfCarousel.removeAllViews();
        }
        View viewItem1 = LayoutInflater.from(this).inflate(R.layout.item_marquee, null);
        TextView tvItem1 = (TextView) viewItem1.findViewById(R.id.tv_item_marquee);
        String szScore = StringFormatUtil.shrinkDecimalPart(szData.szScore);
        // Exchange value is score times 10, truncated to four places. A score of 1.5 gives
        // 15.0000.
        tvItem1.setText("今日每个SZ可兑换" + szScore + "个积分，兑换价值" + new BigDecimal(szScore).multiply(new BigDecimal(10.0)).setScale(4, BigDecimal.ROUND_DOWN).toString() + "元");
        vfCarousel.addView(viewItem1);

        View viewItem2 = LayoutInflater.from(this).inflate(R.layout.item_marquee, null);
        TextView tvItem2 = (TextView) viewItem2.findViewById(R.id.tv_item_marquee);
        BigDecimal bigShiti = new BigDecimal(shitiValue);
        BigDecimal bigXuni = new BigDecimal(xuniValue);
        BigDecimal bigYun = new BigDecimal(yunValue);
        // Sum of the three output strings, truncated to four places: 174.0000 + 0.5000 + 2.2500
        // gives 176.7500.
        String valueStr = "当前矿机产值为" + bigShiti.add(bigXuni).add(bigYun).setScale(4, BigDecimal.ROUND_DOWN).toString() + "个SZ";
        SpannableString highlightValue = new SpannableString(valueStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF0000);
        // Colors red the text from just after the first "为" up to the first "个", which is exactly
        // the summed number.
        highlightValue.setSpan(colorSpan, valueStr.indexOf("为") + 1, valueStr.indexOf("个"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvItem2.setText(highlightValue);
        vfCarousel.addView(viewItem2);

        // Restarts the cycle over the two fresh items, after any earlier stopFlipping above.
        vfCarousel.startFlipping();
    }
}
