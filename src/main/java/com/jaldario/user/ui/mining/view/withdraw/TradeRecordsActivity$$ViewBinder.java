/*
 * Binds the tab strip and the ViewPager of TradeRecordsActivity by id and nulls both on unbind.
 * TradeRecordsActivity.initView uses both views, so they must be bound before it runs, and no
 * click handlers are set here.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class TradeRecordsActivity$$ViewBinder<T extends TradeRecordsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tab = finder.castView((View) finder.findRequiredView(source, R.id.tab_activity_trade_record, "field 'tab'"), R.id.tab_activity_trade_record, "field 'tab'");
        target.vp = finder.castView((View) finder.findRequiredView(source, R.id.vp_activity_trade_record, "field 'vp'"), R.id.vp_activity_trade_record, "field 'vp'");
    }

    @Override
    public void unbind(T target) {
        target.tab = null;
        target.vp = null;
    }
}
