/*
 * Shows the trade records as two swipeable tabs: the first holds TradeRecordOutFragment and the
 * second TradeRecordInFragment. titles and fragments are filled in matching order and handed
 * together to FragmentTabAdapter for the ViewPager. setupWithViewPager then builds the tab strip
 * from that pager.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.jaldario.user.R;
import com.jaldario.user.adapter.FragmentTabAdapter;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import java.util.ArrayList;

public class TradeRecordsActivity extends BaseActivity {

    @Bind(R.id.tab_activity_trade_record)
    TabLayout tab;
    @Bind(R.id.vp_activity_trade_record)
    ViewPager vp;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_records;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();

        StatusBarUtil.setStatusBar(context, true, Color.WHITE);

        titleView.setText("交易记录");

        // Title order must match the fragment order below: the first title goes with the Out
        // fragment, added first, and the second with the In fragment.
        titles.add("转出");
        titles.add("转入");

        TradeRecordOutFragment fragmentOut = new TradeRecordOutFragment();
        fragments.add(fragmentOut);

        TradeRecordInFragment fragmentIn = new TradeRecordInFragment();
        fragments.add(fragmentIn);

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(adapter);

        // Called after the adapter is set, so the tabs take their count and labels from it.
        tab.setupWithViewPager(vp);
    }

}
