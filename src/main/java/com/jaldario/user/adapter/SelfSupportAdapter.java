/*
 * Renders each goods bean of a list as one item of the home self-support layout. BaseQuickAdapter
 * inflates that layout for each row and calls convert, which hands the row to bindGoods to fill
 * the image, name, price and sales views.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.SelfSupportResponse;
import com.jaldario.user.utils.UiUtil;

import java.util.List;

public class SelfSupportAdapter extends BaseQuickAdapter<SelfSupportResponse.GoodsBean, BaseViewHolder> {
    public SelfSupportAdapter(@Nullable List<SelfSupportResponse.GoodsBean> data) {
        super(R.layout.item_home_self_support, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelfSupportResponse.GoodsBean item) {
        bindGoods(holder, item);
    }

    /**
     * Overridable hook called from convert. It loads the image through UiUtil with the adapter's
     * context. Price and sales count are written by plain string concatenation, so an app price of
     * 12.5 shows as the yen sign followed by 12.5, with no rounding or fixed decimals.
     */
    protected void bindGoods(BaseViewHolder holder, SelfSupportResponse.GoodsBean bean) {
        ImageView ivImage = (ImageView) holder.getView(R.id.iv_item_home_self_support_image);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_item_home_self_support_title);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_item_home_self_support_price);
        TextView tvSalesVolume = (TextView) holder.getView(R.id.tv_item_home_self_support_sales_volume);

        UiUtil.loadImage(mContext, bean.getImgUrl(), ivImage);
        tvTitle.setText(bean.getGoodsName());

        tvPrice.setText("¥" + bean.getAppPrice());

        tvSalesVolume.setText("销量：" + bean.getSalesVolume());
    }
}
