/*
 * Base RecyclerView adapter that owns an ArrayList of items and routes RecyclerView's create and
 * bind callbacks to hooks typed on BaseViewHolder2. Subclasses supply holders through
 * createItemViewHolder and fill them in bindViewHolder, while callers change the list through
 * replaceItems, addItems or clearItems, each of which notifies the view.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaldario.user.view.holder.BaseViewHolder2;

import java.util.ArrayList;
import java.util.Collection;

public class BaseListAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected ArrayList<T> items = new ArrayList<>();
    protected int layoutId;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void replaceItems(Collection<T> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItems(Collection<T> items) {
        int index = this.items.size();
        // Appends at the end and reports only the new range: with 5 items and 3 added, positions 5
        // to 7 are announced. An empty collection makes addAll return false, so nothing is
        // notified.
        if (this.items.addAll(items)) {
            notifyItemRangeInserted(index, items.size());
        }
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void bindViewHolder(BaseViewHolder2 holder, int position) {
    }

    public void bindItemViewHolder(com.jaldario.user.view.recycler.BaseViewHolder2 holder, int position) {
        bindViewHolder(holder, position);
    }

    /**
     * The default returns null and onCreateViewHolder hands this straight to RecyclerView, so a
     * subclass must override it.
     */
    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
