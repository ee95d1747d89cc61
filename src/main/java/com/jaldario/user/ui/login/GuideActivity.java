/*
 * Shows a four-page image guide in a ViewPager with a row of dot indicators and a jump link that
 * appears only on the last page. setupView builds one dot per image and highlights the first.
 * setupListeners keeps the highlight and the jump link in step with the current page, and the jump
 * link opens MainActivity and closes the guide.
 */
package com.jaldario.user.ui.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.adapter.ImagePagerAdapter;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseActivity;

public class GuideActivity extends BaseActivity {

    @Bind(R.id.vp_activity_guide_container)
    ViewPager vp;
    @Bind(R.id.ll_activity_guide_dot)
    LinearLayout llDot;
    @Bind(R.id.tv_activity_guide_jump)
    TextView tvJump;

    /**
     * The number of entries sets both the page count and the dot count, so adding an image adds a
     * dot.
     */
    private int[] guideImages = new int[]{R.mipmap.a1, R.mipmap.a2, R.mipmap.a3, R.mipmap.a4};
    private ImageView[] dotViews;

    @Override
    public void setupView() {
        setSwipeBackEnable(false);

        // Each dot gets 15 px side margins and a 50 px bottom margin in the container.
        dotViews = new ImageView[guideImages.length];
        for (int i = 0; i < dotViews.length; i++) {
            ImageView view = new ImageView(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(20,
                    20));
            dotViews[i] = view;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 15;
            layoutParams.rightMargin = 15;
            layoutParams.bottomMargin = 50;
            llDot.addView(view, layoutParams);
        }

        vp.setAdapter(new ImagePagerAdapter(guideImages));
        vp.setCurrentItem(0);
        // The first dot is highlighted directly instead of waiting for a page-change callback.
        selectDot(0);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectDot(position);
                // With four images the jump link shows only at position 3, and it hides again if
                // the user swipes back.
                if (position == guideImages.length - 1) {
                    tvJump.setVisibility(View.VISIBLE);
                } else {
                    tvJump.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Exactly one dot, the one at position, gets the focus drawable; every other dot gets the blur
     * drawable.
     */
    private void selectDot(int position) {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == position) {
                dotViews[i].setImageDrawable(getResources().getDrawable(R.mipmap.dot_focus));
            } else {
                dotViews[i].setImageDrawable(getResources().getDrawable(R.mipmap.dot_blur));
            }
        }
    }

    @OnClick(R.id.tv_activity_guide_jump)
    public void onViewClicked() {
        UiUtil.startActivity(activity, MainActivity.class);
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }
}
