/*
 * Shows recommended goods in a BaseQuickAdapter list, filling the item_home_recommend layout with
 * each item's image, goods name and price. The library calls convert for each item it displays,
 * and convert forwards to bindItem so a subclass can override only the binding.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.RecommendResponse;
import com.jaldario.user.image.ImageUtils;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendResponse.ResultBean, BaseViewHolder> {

    /**
     * data may be null; it is handed to the base adapter together with the item layout.
     */
    public RecommendAdapter(@Nullable List<RecommendResponse.ResultBean> data) {
        super(R.layout.item_home_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendResponse.ResultBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, RecommendResponse.ResultBean item) {
        ImageView ivHomeRecommendImage = holder.getView(R.id.iv_item_home_recommend_image);
        TextView tvHomeRecommendTitle = holder.getView(R.id.tv_item_home_recommend_title);
        TextView tvHomeRecommendPrice = holder.getView(R.id.tv_item_home_recommend_price);

        ImageUtils.loadImage(ivHomeRecommendImage, item.getImgUrl());
        tvHomeRecommendTitle.setText(item.getGoodsName());
        // The price is shown as the currency sign followed by the value as returned, e.g. ¥12.5,
        // with no formatting here.
        tvHomeRecommendPrice.setText("¥" + item.getAppPrice());
    }
}
