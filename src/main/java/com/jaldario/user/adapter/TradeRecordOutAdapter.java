/*
 * Shows outgoing transfer records, one recharge bean per row, in the same item_trade_record layout
 * as the incoming list. convert casts each item to TradeRecordOutResponse.RechargeListBean, so the
 * list must hold only that type. Rows under review show a cancel button whose taps go to the
 * adapter's item-child click listener.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.TradeRecordOutResponse;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.List;

public class TradeRecordOutAdapter extends BaseQuickAdapter {

    public TradeRecordOutAdapter(@Nullable List data) {
        super(R.layout.item_trade_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecharge(helper, ((TradeRecordOutResponse.RechargeListBean) item));
    }


    /** 绑定Item-Recharge的数据 */
    protected void bindRecharge(BaseViewHolder holder, TradeRecordOutResponse.RechargeListBean bean) {
        TextView tradeAddress = holder.getView(R.id.tv_item_trade_record_address);
        TextView tradeSum = holder.getView(R.id.tv_item_trade_record_sum);
        TextView tradeTime = holder.getView(R.id.tv_item_trade_record_time);
        TextView tradeStatus = holder.getView(R.id.tv_item_trade_record_status);
        RelativeLayout cancelFl = holder.getView(R.id.fl_item_trade_record_cancel_show);
        TextView cancelBtn = holder.getView(R.id.btn_item_trade_record_cancel);

        tradeAddress.setText(bean.getRechargeUrl());
        // A minus sign and green text mark money going out.
        tradeSum.setText("-" + StringFormatUtil.shrinkDecimalPart(bean.getRechargeNum()));
        tradeSum.setTextColor(UiUtil.getColor2(R.color.green));
        tradeTime.setText(bean.getApplyTime());
        // Only status 0, under review, shows the cancel area; 1, 2 and 3 hide it. Any other value
        // changes neither text nor visibility, so a reused row keeps its previous state.
        switch (bean.getStatus()) {
            case 0:
                tradeStatus.setText("转出审核中");
                cancelFl.setVisibility(View.VISIBLE);
                break;
            case 1:
                tradeStatus.setText("转出成功");
                cancelFl.setVisibility(View.GONE);
                break;
            case 2:
                tradeStatus.setText("转出失败");
                cancelFl.setVisibility(View.GONE);
                break;
            case 3:
                tradeStatus.setText("转出撤销");
                cancelFl.setVisibility(View.GONE);
                break;
        }
        // Registers the cancel button with BaseQuickAdapter so its taps reach the item-child click
        // listener set on this adapter.
        holder.addOnClickListener(R.id.btn_item_trade_record_cancel);
    }
}
