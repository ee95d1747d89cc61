/*
 * Shows the user's account page, in one form when someone is logged in and another when no one is.
 * initViews shows the top bar on API 19 and above and sizes the header from the screen width.
 * onResume calls refreshUserInfo, which either fetches the account totals and fills in the photo,
 * name and badge icons, or resets everything to the logged-out look. A single onClick handles the
 * ten bound click targets. It opens settings for anyone, sends logged-out users to the login
 * screen, and otherwise starts the screen that matches the view id.
 */
package com.jaldario.user.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.bean.IntegralResponse;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.image.ImageUtils;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.H5Activity;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.my.AgreementActivity;
import com.jaldario.user.ui.my.MyCollectionActivity;
import com.jaldario.user.ui.my.MyOrderActivity;
import com.jaldario.user.ui.my.MyPopularizeActivity;
import com.jaldario.user.ui.my.MyProfileActivity;
import com.jaldario.user.ui.my.MyWalletActivity;
import com.jaldario.user.ui.my.MyWalletDetailsActivity;
import com.jaldario.user.ui.my.SettingActivity;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseFragment;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.view.RoundForImageView;

public class MyFragment extends BaseFragment {

    /**
     * The fields are package-private so that the generated binder in this package can assign them
     * directly. Making them private would break binding.
     */
    @Bind(R.id.top_layout)
    View topLayout;
    @Bind(R.id.user_photo)
    RoundForImageView ivPhoto;
    @Bind(R.id.user_name)
    TextView tvName;
    @Bind(R.id.ll_fragment_my_identity)
    LinearLayout llIdentityContainer;
    @Bind(R.id.has_login_layout)
    RelativeLayout hasLoginLayout;
    @Bind(R.id.not_login_layout)
    LinearLayout notLoginLayout;
    @Bind(R.id.right_arrows)
    ImageView rightArrows;
    @Bind(R.id.ll_fragment_my_available_integral)
    LinearLayout llIntegral;
    @Bind(R.id.tv_fragment_my_integral)
    TextView tvIntegral;
    @Bind(R.id.ll_fragment_my_exchange)
    LinearLayout llExchange;
    @Bind(R.id.tv_fragment_my_exchange)
    TextView tvExchange;
    @Bind(R.id.ll_fragment_my_top)
    LinearLayout llTop;

    /**
     * Returns no presenter, because this screen talks to the network and the login state directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Below API 19 the top layout keeps whatever visibility the layout file gives it.
        if (Build.VERSION.SDK_INT >= 19) {
            topLayout.setVisibility(View.VISIBLE);
        }

        // Top area height follows the screen width at a 750:360 ratio
        final ViewGroup.LayoutParams params = llTop.getLayoutParams();
        // Multiplying before dividing keeps precision in integer math. For a 1080 px wide screen,
        // 1080 * 360 = 388800, divided by 750 gives 518, and adding 50 makes the header 568 px
        // tall.
        params.height = UiUtil.getScreenWidth() * 360 / 750 + 50;
        llTop.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment refreshes only when it is marked visible to the user, so one resumed but
        // hidden does not fire a request. Callers can run refreshUserInfo themselves when it
        // becomes visible.
        if (getUserVisibleHint()) {
            refreshUserInfo();
        }
    }

    /**
     * The stored login user must not be null whenever LoginHelper reports a login, because its
     * getters are called without any check. The totals request runs asynchronously, so the two
     * amounts change after the rest of this method has already updated the views. Only success is
     * handled here, so on a failed request the amounts keep their previous text.
     */
    public void refreshUserInfo() {
        if (LoginHelper.isLoggedIn()) {
            HttpUtil.postJson(context, "/accountTotal/1.0/", null, new ResponseCallback<IntegralResponse>() {
                @Override
                public void onSuccess(IntegralResponse response) {
                    // Both amounts use two decimal places, the same format as the "0.00" shown
                    // when logged out.
                    tvIntegral.setText(StringFormatUtil.formatDecimals(response.getAvailableAmount(), 2));
                    tvExchange.setText(StringFormatUtil.formatDecimals(response.getBarterVoucher(), 2));
                }
            });

            hasLoginLayout.setVisibility(View.VISIBLE);
            notLoginLayout.setVisibility(View.GONE);
            rightArrows.setVisibility(View.VISIBLE);

            // Old badges are removed first, so calling this method again on each resume does not
            // stack duplicate icons.
            llIdentityContainer.removeAllViews();
            UserResponse response = MyApplication.getInstance().getLoginUser();
            ImageUtils.loadImage(ivPhoto, response.getImg());
            tvName.setText(response.getNickName());

            // Badge for the user type
            switch (response.getUserType()) {
                // User types 2, 3 and 4 each add one badge, and any other value adds none.
                case 2:
                    addIdentityIcon(R.mipmap.shang);
                    break;
                case 3:
                    addIdentityIcon(R.mipmap.yun);
                    break;
                case 4:
                    addIdentityIcon(R.mipmap.fu);
                    break;
            }

            // Badge for the VIP term
            if (response.getIsVip() == 1) {
                // A term badge appears only when isVip is 1 and the term is 1, 2 or 3. Together
                // with the type badge that gives at most two icons.
                switch (response.getTerm()) {
                    case 1:
                        addIdentityIcon(R.mipmap.vv1);
                        break;
                    case 2:
                        addIdentityIcon(R.mipmap.vv2);
                        break;
                    case 3:
                        addIdentityIcon(R.mipmap.vv3);
                        break;
                }
            }
        } else {
            notLoginLayout.setVisibility(View.VISIBLE);
            hasLoginLayout.setVisibility(View.GONE);
            ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.my_default_ico));
            tvName.setText(getResources().getText(R.string.please_click_login));
            tvIntegral.setText("0.00");
            tvExchange.setText("0.00");
            rightArrows.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one badge to the end of the identity row. The first icon keeps the default params it
     * gets from addView, and each later one gets an 8 dp left margin. For example, user type 3
     * with VIP term 2 shows the type badge flush and then the term badge 8 dp to its right.
     */
    private void addIdentityIcon(int resId) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        llIdentityContainer.addView(imageView);
        if (llIdentityContainer.getChildCount() != 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(UiUtil.dpToPx(8.0F), 0, 0, 0);
            imageView.setLayoutParams(params);
        }
    }

    @OnClick({R.id.my_profile_layout, R.id.setting, R.id.rl_fragment_my_my_wallet,
            R.id.my_order_layout, R.id.my_tuiguang_layout, R.id.my_shoucang_layout,
            R.id.my_kefu_layout, R.id.my_xieyi_layout, R.id.ll_fragment_my_available_integral,
            R.id.ll_fragment_my_exchange})
    public void onClick(final View v) {
        // Settings is checked before the login gate, so it is the only target that opens without a
        // logged-in user.
        if (v.getId() == R.id.setting) {
            UiUtil.startActivity(context, SettingActivity.class);
            return;
        }

        // Every other target, including the two amount rows, sends a logged-out user to the login
        // screen.
        if (!LoginHelper.isLoggedIn()) {
            UiUtil.startActivity(context, LoginActivity.class);
            return;
        }

        switch (v.getId()) {
            case R.id.my_profile_layout: {
                UiUtil.startActivity(context, MyProfileActivity.class);
                break;
            }
            case R.id.rl_fragment_my_my_wallet: {
                UiUtil.startActivity(context, MyWalletActivity.class);
                break;
            }
            case R.id.my_order_layout: {
                UiUtil.startActivity(context, MyOrderActivity.class);
                break;
            }
            case R.id.my_tuiguang_layout: {
                UiUtil.startActivity(context, MyPopularizeActivity.class);
                break;
            }
            case R.id.my_shoucang_layout: {
                UiUtil.startActivity(context, MyCollectionActivity.class);
                break;
            }
            case R.id.my_kefu_layout: {
                // The web page screen reads its title and address from these "title" and "url"
                // extras.
                Bundle bundle = new Bundle();
                bundle.putString("title", "\u5ba2\u670d\u4e2d\u5fc3");
                bundle.putString("url", "http://center.example/view/apphelp/userAppHelpWord.html");
                UiUtil.startActivity(context, H5Activity.class, bundle);
                break;
            }
            case R.id.my_xieyi_layout: {
                UiUtil.startActivity(context, AgreementActivity.class);
                break;
            }
            case R.id.ll_fragment_my_available_integral: {
                // The "type" extra picks which amount the details screen lists. Its value matches
                // the available-amount field shown in the row.
                Bundle bun = new Bundle();
                bun.putString("type", "availableAmount");
                bun.putString("title", "\u901a\u7528\u79ef\u5206");
                UiUtil.startActivity(context, MyWalletDetailsActivity.class, bun);
                break;
            }
            // This row only shows a short toast and opens no screen.
            case R.id.ll_fragment_my_exchange: {
                //暂未开通
                ToastUtil.showShortToast("\u656c\u8bf7\u671f\u5f85");
                break;
            }
        }
    }
}
