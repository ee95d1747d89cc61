package com.jaldario.user.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder type of BaseListAdapter; view.recycler.BaseViewHolder2 extends it.
 */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }
}
