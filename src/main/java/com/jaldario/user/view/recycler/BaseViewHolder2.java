/*
 * Looks up item views by id once per holder and serves later lookups from its cache.
 */
package com.jaldario.user.view.recycler;

import android.util.SparseArray;
import android.view.View;

/**
 * BaseListAdapter holder that finds item views by id and caches them.
 */
public class BaseViewHolder2 extends com.jaldario.user.view.holder.BaseViewHolder2 {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // A missing id stores null, so that id is looked up again on each call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
