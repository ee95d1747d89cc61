/*
 * Binds home menu entries into rows that each show the entry's portal name, with its portal image
 * loaded into the row's image view through ImageUtils. BaseQuickAdapter calls convert for each
 * row, and convert delegates to convertItem.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.HomeResponse;
import com.jaldario.user.image.ImageUtils;

import java.util.ArrayList;

public class HomeMenuAdapter extends BaseQuickAdapter<HomeResponse, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, HomeResponse item) {
        convertItem(helper, item);
    }

    /**
     * Every row uses the item_home_menu layout; the data list may be null, as the annotation
     * allows.
     */
    public HomeMenuAdapter(@Nullable ArrayList<HomeResponse> data) {
        super(R.layout.item_home_menu, data);
    }

    protected void convertItem(BaseViewHolder helper, HomeResponse item) {
        TextView title = helper.getView(R.id.tv_item_home_menu_title);
        ImageView menuImage = helper.getView(R.id.iv_item_home_menu_image);
        title.setText(item.getPortalName());
        ImageUtils.loadImage(menuImage, item.getPortalImage());
    }
}
