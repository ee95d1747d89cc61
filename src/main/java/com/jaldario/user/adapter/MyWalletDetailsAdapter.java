/*
 * Lists wallet transaction entries in the item_my_wallet_details layout. For each entry, convert
 * passes to bindDetail, which fills the title from the reason, the time from the creation time,
 * and the amount formatted to two decimals.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.MyWalletDetailsResponse;
import com.jaldario.user.utils.StringFormatUtil;

import java.util.List;

public class MyWalletDetailsAdapter extends BaseQuickAdapter<MyWalletDetailsResponse.ResultBean, BaseViewHolder> {

    public MyWalletDetailsAdapter(@Nullable List<MyWalletDetailsResponse.ResultBean> data) {
        super(R.layout.item_my_wallet_details, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyWalletDetailsResponse.ResultBean resultBean) {
        bindDetail(baseViewHolder, resultBean);
    }

    /**
     * All three text views are rewritten on every bind, so a recycled row keeps nothing from its
     * previous entry.
     */
    protected void bindDetail(BaseViewHolder baseViewHolder, MyWalletDetailsResponse.ResultBean resultBean) {
        TextView tvTitle = (TextView) baseViewHolder.getView(R.id.tv_item_my_wallet_details_title);
        TextView tvMoney = (TextView) baseViewHolder.getView(R.id.tv_item_my_wallet_details_money);
        TextView tvTime = (TextView) baseViewHolder.getView(R.id.tv_item_my_wallet_details_time);

        tvTitle.setText(resultBean.getReason());
        tvTime.setText(resultBean.getCreateTime());
        // The transaction amount is shown with 2 decimal places through StringFormatUtil.
        tvMoney.setText(StringFormatUtil.formatDecimals(resultBean.getTransAmount(), 2));
    }
}
