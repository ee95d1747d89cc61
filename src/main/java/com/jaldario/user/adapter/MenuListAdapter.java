/*
 * RecyclerView adapter for a menu list whose entries are maps holding a display name under "name"
 * and a drawable resource id under "img". onBindViewHolder draws the icon left of the name, shows
 * extra background views at fixed positions when showExtras is on, shows the current cache size on
 * the entry whose name matches the clean_cache string, and wires taps to an optional
 * OnMenuItemClickListener.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.utils.CacheUtils;
import com.jaldario.user.utils.ViewFinder;
import com.jaldario.user.view.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:功能菜单列表Adapter
 */
public class MenuListAdapter extends RecyclerView.Adapter {
    private int spanCount = 4;
    private Context context;
    private ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    private OnMenuItemClickListener listener;
    private int selectedIndex = -1;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private int badgeIndex = -1;

    public void setBadge(int badgeIndex, String badgeText) {
        this.badgeIndex = badgeIndex;
        this.badgeText = badgeText;
    }

    private String badgeText = "";
    private boolean showExtras;
    

    /**
     * Keeps the caller's list by reference; showExtras has no setter, so it stays as given here.
     */
    public MenuListAdapter(Context context, ArrayList<HashMap<String, Object>> data, int spanCount, boolean showExtras) {
        this.context = context;
        items = data;
        this.spanCount = spanCount;
        this.showExtras=showExtras;
    }

    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_listview_item, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((MenuViewHolder)viewHolder).nameView.setText(items.get(position).get("name").toString());
        // The "img" value's toString must parse as an int resource id, or parseInt throws
        // NumberFormatException.
        Drawable drawable=context.getResources().getDrawable(Integer.parseInt(items.get(position).get("img").toString()));
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        ((MenuViewHolder)viewHolder).nameView.setCompoundDrawables(drawable,null,null,null);

        // Only position 0 gets secondaryBackView and only positions 1 and 4 get backView, and only
        // while showExtras is true; each is set back to GONE otherwise because holders are reused.
        if (position == 0 && showExtras) {
            ((MenuViewHolder) viewHolder).secondaryBackView.setVisibility(View.VISIBLE);
        } else {
            ((MenuViewHolder) viewHolder).secondaryBackView.setVisibility(View.GONE);
        }

        if ((position == 1 || position==4) && showExtras) {
            ((MenuViewHolder) viewHolder).backView.setVisibility(View.VISIBLE);
        } else {
            ((MenuViewHolder) viewHolder).backView.setVisibility(View.GONE);
        }
        // The row is found by comparing its name with the clean_cache string, so the size appears
        // wherever that entry sits; every other row gets empty text so a reused holder does not
        // keep an old size.
        if (context.getString(R.string.clean_cache).equals(items.get(position).get("name").toString())) {
            long cacheSize = 0;
            try {
                // Sums the external and internal cache folder sizes; if the call throws, cacheSize
                // stays 0 and the row shows the formatted zero size.
                cacheSize = CacheUtils.getFolderSize(context.getExternalCacheDir())
                        + CacheUtils.getFolderSize(context.getCacheDir());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((MenuViewHolder) viewHolder).otherView.setText(CacheUtils.formatSize(cacheSize));
        } else {
            ((MenuViewHolder) viewHolder).otherView.setText("");
        }
        // The listener is checked at bind time, so rows bound before setOnItemClickListener get no
        // click handler; a tap reports the holder's current adapter position.
        if (this.listener != null) {
            ((MenuViewHolder)viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, viewHolder.getAdapterPosition());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 自定义监听接口,并封装在类内部
    public interface OnMenuItemClickListener {
        public void onItemClick(View item, int position);
    }
    class MenuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView nameView;
        TextView otherView;
        BadgeView badgeView;
        View backView;
        View secondaryBackView;

        private MenuViewHolder(View itemView) {
            super(itemView);
            backView=ViewFinder.findViewCached(itemView,R.id.my_list_back);
            secondaryBackView = ViewFinder.findViewCached(itemView, R.id.my_list_back1);
            nameView = (TextView) ViewFinder.findViewCached(itemView, R.id.item_name);
            otherView = (TextView) ViewFinder.findViewCached(itemView, R.id.item_other);
        }
    }
}
