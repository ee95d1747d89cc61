/*
 * Shows a ListView of categories, where each group row holds an icon, a name and a nested
 * four-column grid of subcategories. Each bind builds a fresh ClassifyChildAdapter that by default
 * shows twelve cells and turns the twelfth into a "more" icon when there are more. Tapping that
 * cell lifts the limit and marks the group entity as open, so later binds keep it expanded. Any
 * other tap starts SearchResultActivity with the group's data and, for most cells, the
 * subcategory's. Each cell is tagged with its group position as a string, which the click handler
 * parses back.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.bean.ClassifyEntity;
import com.jaldario.user.ui.activity.SearchResultActivity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewFinder;
import com.jaldario.user.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseAdapter {
    Context context;
    ArrayList<ClassifyEntity> entities;
    /**
     * Matches the child adapter's default collapseLimit; the click handler compares the two values
     * to recognise the "more" cell.
     */
    private int maxVisibleCount = 12;

    public ClassifyAdapter(ArrayList<ClassifyEntity> entities, Context context) {
        this.entities = entities;
        this.context = context;
    }

    /**
     * Appends to the list given to the constructor, so that list must be non-null; no refresh is
     * triggered here.
     */
    public void addEntities(ArrayList<ClassifyEntity> entities) {
        if (entities != null)
            this.entities.addAll(entities);
    }
    public void clearEntities() {
        if (this.entities != null)
            this.entities.clear();
    }

    @Override
    public int getCount() {
        // Unlike addEntities and clearEntities, these methods assume entities is non-null.
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.classify_group_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(holder, position);

        return convertView;
    }

    private void bindItem(ViewHolder holder, final int position) {

        ClassifyEntity entity = entities.get(position);
        final ArrayList<ClassifyEntity.SonBean> sons = entity.getSon();
        holder.groupItemName.setText(entity.getName());


        // The icon is a square of 40/640 of the screen width; on a 1080-pixel screen that is
        // 1080*40/640 = 67 pixels after integer division.
        int width = ScreenUtils.getScreenWidth(context) * 40 / 640;
        holder.groupItemImg.setLayoutParams(new LinearLayout.LayoutParams(width, width));

        UiUtil.loadImage(context,entity.getIndustrypic() + "", holder.groupItemImg);

        holder.childItemRecyclerview.setLayoutManager(new GridLayoutManager(this.context, 4));
        // A new child adapter and layout manager are made on every bind, so the only expand state
        // that survives recycling is the isopen flag on the entity. The group position is passed
        // as a string to become each cell's tag.
        final ClassifyChildAdapter childAdapter = new ClassifyChildAdapter(this.context, position + "" , sons, 4);
        holder.childItemRecyclerview.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener(new OnSonItemClickListener() {
            @Override
            public void onSonItemClick(View view, ClassifyEntity.SonBean son, int adapterPosition) {
                // The tag is the group key string set by the child adapter, so grKey equals this
                // row's position.
                int grKey = Integer.valueOf(view.getTag().toString());
                // While collapsed, the "more" cell is the last visible one. With a limit of 12 and
                // 20 subcategories, tapping adapterPosition 11 expands the grid to all 20 cells
                // instead of starting a search.
                if (childAdapter.getCollapseLimit() == maxVisibleCount && adapterPosition == maxVisibleCount -1 && sons != null && sons.size() > maxVisibleCount){//点击了更多
                    // -1 means no limit in getItemCount.
                    childAdapter.setCollapseLimit(-1);
                    entities.get(position).setIsopen(true);
                    childAdapter.notifyDataSetChanged();
                }else{
                    Intent intent = new Intent(context,SearchResultActivity.class);
                    // The first cell is treated as the whole group, so only the group name is sent
                    // and no second-level type id.
                    if (adapterPosition == 0){
                        intent.putExtra("merchant_type_name", entities.get(grKey).getName());
                    }else {
                        intent.putExtra("merchant_type_name", son.getName());
                        intent.putExtra("erji_merchant_type", son.getCate_id());
                    }
                    intent.putExtra("merchant_type", entities.get(grKey).getCate_id());
                    intent.putExtra("class", "main");
                    context.startActivity(intent);
                }
            }
        });

        // The collapse state is restored from the entity after the listener is attached, and the
        // notify redraws the grid with the chosen limit.
        if (entities.get(position).isopen()){
            childAdapter.setCollapseLimit(-1);
        }else{
            childAdapter.setCollapseLimit(maxVisibleCount);
        }
        childAdapter.notifyDataSetChanged();
    }


    static class ViewHolder {
        @Bind(R.id.group_item_img)
        ImageView groupItemImg;
        @Bind(R.id.group_item_name)
        TextView groupItemName;
        @Bind(R.id.child_item_recyclerview)
        MyRecyclerView childItemRecyclerview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Grid adapter for one group's subcategories. A collapseLimit of -1 shows every item; any
     * other value caps the count and may turn the last shown cell into "more".
     */
    static class ClassifyChildAdapter extends RecyclerView.Adapter{
        private static final String TAG = "TradeAreaMenuAdapter";
        private Context context;
        /**
         * When the constructor gets a list, it keeps that list itself, so addItems and clearItems
         * change the caller's list.
         */
        private List<ClassifyEntity.SonBean> items = new ArrayList<>();
        private int spanCount = 4;//图标的列数
        private OnSonItemClickListener itemClickListener;
        private int collapseLimit = 12;
        /**
         * Set as the tag of every cell; ClassifyAdapter passes the group position here.
         */
        private String groupKey;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createChildViewHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindChildViewHolder((ChildViewHolder)holder,position);
        }


        ClassifyChildAdapter(Context c, String parentFlag,List<ClassifyEntity.SonBean> items, int spanCount){

            context = c;
            // A null list leaves the empty field list in place, so getItemCount returns 0.
            if (items!=null){
                this.items = items;
            }
            this.spanCount = spanCount;
            this.groupKey = parentFlag;
        }

        public void setOnItemClickListener(OnSonItemClickListener itemClickListener){
            this.itemClickListener = itemClickListener;
        }

        void setCollapseLimit(int collapseLimit) {
            this.collapseLimit = collapseLimit;
        }

        int getCollapseLimit() {
            return collapseLimit;
        }

        /**
         * Also replaces groupKey, so every cell bound afterwards carries the new key.
         */
        public void addItems(List<ClassifyEntity.SonBean> items,String groupKey) {
            if (items != null)
                this.items.addAll(items);
            this.groupKey = groupKey;
        }

        public void clearItems() {
            this.items.clear();
        }

        public ChildViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(context).inflate(R.layout.item_classify_child, parent, false);
            ChildViewHolder vh = new ChildViewHolder(v);
            return vh;
        }

        public void bindChildViewHolder(final ChildViewHolder holder, final int position) {

            // Both views are reset first because a recycled cell may have been the "more" cell.
            holder.moreIcon.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(items.get(position).getName());
            holder.itemView.setTag(groupKey);
            // The item is read at the position captured at bind time, while the reported index is
            // the holder's current adapter position.
            if (itemClickListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onSonItemClick( v,items.get(position),holder.getAdapterPosition());
                    }
                });
            }

            // Only a collapsed grid gets the "more" icon. With a limit of 12, 20 items and a count
            // of 12, position 11 hides its name. With a limit of -1, or with 12 or fewer items, no
            // cell is marked.
            if (position == collapseLimit - 1 && items.size() > collapseLimit && getItemCount()== collapseLimit) {
                holder.moreIcon.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.GONE);
            }
        }


        @Override
        public int getItemCount() {
            // With a limit of 12 and 20 items this returns 12; with a limit of -1, or with only 8
            // items, it returns the full size.
            if (items.size() > collapseLimit && collapseLimit != -1)
                return collapseLimit;
            return items.size();
        }

        // Provide a reference to the types of views you're using
        class ChildViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            ImageView moreIcon;
            ChildViewHolder(View v) {
                super(v);
                nameView = (TextView) ViewFinder.findViewCached(v, R.id.name);
                moreIcon = (ImageView) ViewFinder.findViewCached(v, R.id.more);
            }
        }



    }

    public interface OnSonItemClickListener{
        /**
         * view is the tapped cell, whose tag holds the group key; adapterPosition is the cell's
         * index within its group's grid.
         */
        public void onSonItemClick(View view,ClassifyEntity.SonBean son,int adapterPosition);
    }


}
