/*
 * Fills the home special-topic item layout from the same goods beans the self-support list uses.
 * convert hands each row to bindTopic, which sets the image, name and price but no sales count.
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

public class SpecialTopicAdapter extends BaseQuickAdapter<SelfSupportResponse.GoodsBean, BaseViewHolder> {
    public SpecialTopicAdapter(@Nullable List<SelfSupportResponse.GoodsBean> data) {
        super(R.layout.item_home_special_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelfSupportResponse.GoodsBean item) {
        bindTopic(holder, item);
    }

    /**
     * The price is joined to the yen sign as is, so 12.5 shows as ¥12.5 without fixed decimals.
     * The image loads through UiUtil with the adapter's context.
     */
    protected void bindTopic(BaseViewHolder holder, SelfSupportResponse.GoodsBean bean) {
        ImageView ivImage = (ImageView) holder.getView(R.id.iv_item_home_special_topic_image);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_item_home_special_topic_title);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_item_home_special_topic_price);

        UiUtil.loadImage(mContext, bean.getImgUrl(), ivImage);
        tvTitle.setText(bean.getGoodsName());

        tvPrice.setText("¥" + bean.getAppPrice());
    }
}
