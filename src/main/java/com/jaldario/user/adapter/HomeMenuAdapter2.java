/*
 * Lays out a grid of menu entries, each an icon loaded from a URL above a title, sized from the
 * screen width and the column count. The holder fixes each cell's square size and top margin when
 * it is created, and binding sizes the icon, fills the data and attaches the click listener. clear
 * and addItems change the list without notifying, so callers must refresh the adapter themselves.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.HomeCenterMenuEntity;
import com.jaldario.user.image.ImageUtils;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;

public class HomeMenuAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<HomeCenterMenuEntity> items = new ArrayList<HomeCenterMenuEntity>();
    private int columns = 4;
    private MenuItemClickListener itemClickListener;

    public HomeMenuAdapter2(Context context, ArrayList<HomeCenterMenuEntity> list, int columns) {
        this.context = context;
        this.items = list;
        this.columns = columns;
    }

    public interface MenuItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(MenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public  void clear() {
        // A null list is replaced with an empty one first, so clear and addItems still work when
        // the constructor was given null.
        if (items == null) {
            items = new ArrayList<HomeCenterMenuEntity>();
        }
        this.items.clear();
    }

    public  void addItems(ArrayList<HomeCenterMenuEntity> list) {
        if (items == null) {
            items = new ArrayList<HomeCenterMenuEntity>();
        }
        if (list != null) {
            this.items.addAll(list);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuViewHolder((MenuViewHolder) holder, position);
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;

        MenuViewHolder(View itemView) {
            super(itemView);

            // itemW is the screen width minus 20dp per column, shared across the columns, and
            // itemH is a fifth of the screen width. For example, 1080 pixels wide at 3x density
            // with 4 columns gives itemW (1080 - 240) / 4 = 210 and itemH 216, so topH is 3.
            int itemW = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxWithContext(context, 20) * columns) / columns;
            int itemH = ScreenUtils.getScreenWidth(context) / 5;
            int topH = (itemH - itemW) / 2;
            // The cell is a centered itemH square with topH as its top margin, which is half the
            // gap between the cell size and the icon size.
            LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(itemH, itemH);
            pms.gravity = Gravity.CENTER;
            pms.setMargins(0, topH, 0, 0);
            itemView.setLayoutParams(pms);

            icon = (ImageView) ViewDateUtil.findView(itemView, R.id.home_center_menu_img);
            name = (TextView) ViewFinder.findViewCached(itemView, R.id.home_center_menu_name);
        }
    }

    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.home_center_menu_item, parent, false);
        return new MenuViewHolder(view);
    }

    public void bindMenuViewHolder(final MenuViewHolder holder, int position) {

        // The itemW formula is the same as in the holder and is recomputed on each bind, so the
        // icon is an itemW square inside the itemH cell.
        int itemW = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxWithContext(context, 20) * columns) / columns;
        LinearLayout.LayoutParams ns = new LinearLayout.LayoutParams(itemW, itemW);
        holder.icon.setLayoutParams(ns);
        ImageUtils.loadImage(holder.icon, items.get(position).getUrl());
        holder.name.setText(items.get(position).getTitle());

        // The listener is attached only if it was set before this bind, and a holder bound earlier
        // keeps whatever listener it already had. getAdapterPosition is read at click time, so the
        // reported position is the item's current one, not the one it was bound at.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
