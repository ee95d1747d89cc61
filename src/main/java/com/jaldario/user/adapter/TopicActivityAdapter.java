/*
 * Shows topic activities as a list of full-width banner images loaded from each item's activity
 * image address. BaseQuickAdapter calls convert per row, which casts the item to
 * TopicActivityResponse.ResultBean, so the data list must hold only that type.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.TopicActivityResponse;
import com.jaldario.user.image.ImageUtils;
import com.jaldario.user.utils.UiUtil;

import java.util.List;

public class TopicActivityAdapter extends BaseQuickAdapter {

    public TopicActivityAdapter(@Nullable List data) {
        super(R.layout.item_topic_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindActivity(helper, ((TopicActivityResponse.ResultBean) item));
    }

    /** 绑定Activity图 */
    protected void bindActivity(BaseViewHolder helper, TopicActivityResponse.ResultBean item) {
        ImageView iv = helper.getView(R.id.iv_item_topic_activity_image);

        ViewGroup.LayoutParams params = iv.getLayoutParams();
        // Height keeps a 750:300 width-to-height ratio; multiplying first avoids losing precision,
        // e.g. 1080 gives 324000 / 750 = 432.
        int height = (UiUtil.getScreenWidth() * 300) / 750;
        params.height = height;
        iv.setLayoutParams(params);

        ImageUtils.loadImage(iv, item.getActivityImg());
    }
}
