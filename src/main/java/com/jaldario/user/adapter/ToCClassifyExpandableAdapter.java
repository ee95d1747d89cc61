/*
 * Feeds an ExpandableListView with a two-level tree of categories: each top-level
 * ToCClassifyEntity is a group, and its getSub list supplies the children. Group and child rows
 * are inflated once, their views are looked up into a holder stored with setTag, and that holder
 * is read back from recycled views. Group rows show the category name and an arrow that flips with
 * the expanded state. Child rows show only the name and hide their other views.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.ToCClassifyEntity;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;

public class ToCClassifyExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list is held directly, so changes to it appear once the list view is notified.
     */
    private ArrayList<ToCClassifyEntity> groups = null;
    private Context context = null;
    public ToCClassifyExpandableAdapter(Context context,ArrayList<ToCClassifyEntity> returnMyWalletInfels){
        this.groups = returnMyWalletInfels;
        this.context = context;
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getSub must be non-null, because it is read without a check.
        return groups.get(groupPosition).getSub().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getSub().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, so the first child of every group has id 0; this fits
        // hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mywallter_groud, parent, false);
            groupHolder = new GroupViewHolder();
            groupHolder.arrowImg = ViewFinder.findViewCached(convertView,R.id.change_image);
            groupHolder.nameText = ViewFinder.findViewCached(convertView,R.id.text_name);
            groupHolder.titleImg = ViewFinder.findViewCached(convertView,R.id.title_img);
            groupHolder.groupIndicator = ViewFinder.findViewCached(convertView,R.id.group_indicator);
            // Storing the holder on the view lets later binds skip the lookups, and the else
            // branch relies on every group view having been created here.
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder)convertView.getTag();
        }
        // The name is bound only when the list is non-empty, which holds whenever the list view
        // asks for a group, since getGroupCount is the list size.
        if(groups != null && groups.size()>0){
            groupHolder.nameText.setText(groups.get(groupPosition).getCateName());
            groupHolder.groupIndicator.setVisibility(View.GONE);
        }
        groupHolder.arrowImg.setVisibility(View.VISIBLE);
        // The arrow image is chosen on each bind from isExpanded: jiantou_down when the group is
        // open, arrows when it is collapsed.
        if(isExpanded){
            groupHolder.arrowImg.setBackgroundResource(R.drawable.jiantou_down);
        }else{
            groupHolder.arrowImg.setBackgroundResource(R.drawable.arrows);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mywallter_child, parent, false);
            childHolder = new ChildViewHolder();
            childHolder.titleImg = ViewFinder.findViewCached(convertView,R.id.child_title_img);
            childHolder.valueText = ViewFinder.findViewCached(convertView,R.id.child_text_value);
            childHolder.nameText = ViewFinder.findViewCached(convertView,R.id.child_text_name);
            childHolder.indicatorImg = ViewFinder.findViewCached(convertView,R.id.chile_indicator);
            childHolder.changeImg = ViewDateUtil.findView(convertView,R.id.change_image);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder)convertView.getTag();
        }
        // Every bind hides the title image, value, indicator and change image, which leaves the
        // name as the only visible content.
        childHolder.titleImg.setVisibility(View.GONE);
        childHolder.nameText.setText(groups.get(groupPosition).getSub().get(childPosition).getCateName());
        childHolder.valueText.setVisibility(View.GONE);
        childHolder.indicatorImg.setVisibility(View.GONE);
        childHolder.changeImg.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**以下是分组和子项的的ViewHolder*/
    public class GroupViewHolder{
        public ImageView groupIndicator;//展开    收缩
        public  ImageView arrowImg;
        public ImageView titleImg;
        public TextView nameText;

    }

    /**
     * Holds the child row's views; getChildView only hides all of them except nameText.
     */
    public class ChildViewHolder{
        public ImageView titleImg;
        public TextView valueText;
        public ImageView indicatorImg;
        public TextView nameText;
        public ImageView changeImg;
    }
}
