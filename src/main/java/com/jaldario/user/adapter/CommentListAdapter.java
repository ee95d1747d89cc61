/*
 * Backs a ListView of user comments with a mutable list of CommentEntity rows that callers clear
 * and refill through the helper methods. getView inflates or reuses a product_details_list_item
 * row and fills the avatar, rating, name, date and text from the entity at that position. A list
 * holding exactly one null entry is drawn as a single placeholder row instead, which lets callers
 * show a no-comments state.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.CommentEntity;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {
	
	private ArrayList<CommentEntity> comments;
	
	private Context context;

	public CommentListAdapter(ArrayList<CommentEntity> comments, Context context) {
		super();
		this.comments = comments;
		this.context = context;
	}
	
	/**
	 * Empties the list in place when one exists, so the list object passed to the constructor sees
	 * the change too; a null list is replaced by a new one.
	 */
	public void clearComments() {
		if(comments != null) {
			comments.clear();
		}else{
			comments = new ArrayList<>();
		}
	}
	
	public void addComment(CommentEntity entity) {
		if(comments == null) {
			comments = new ArrayList<>();
		}
		comments.add(entity);
	}
	
	public void addComments(ArrayList<CommentEntity> list) {
		if(comments == null) {
			comments = new ArrayList<>();
		}
		comments.addAll(list);
	}
	
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_details_list_item, parent, false);
		}
		CommentEntity entity = comments.get(position);
		ImageView img = ViewDateUtil.findView(convertView, R.id.product_details_item_img);
		TextView name = ViewDateUtil.findView(convertView, R.id.product_details_item_name);
		TextView date = ViewDateUtil.findView(convertView, R.id.product_details_item_date);
		TextView content = ViewDateUtil.findView(convertView, R.id.product_details_item_content);
		LinearLayout linear = ViewDateUtil.findView(convertView, R.id.linear);
		LinearLayout layout = ViewDateUtil.findView(convertView, R.id.layout_has_data);

		RatingBar ratingBar=ViewDateUtil.findView(convertView, R.id.ratingBar);

		// Both panels are reset first because convertView may be a recycled placeholder row whose
		// visibility was flipped.
		linear.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
		if(comments.size()==1 && entity==null){
			linear.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
			return convertView;
		}
		// The default icon is set before any load so a reused row never keeps the previous
		// commenter's avatar, including when getHeadIco is empty.
		img.setImageDrawable(context.getResources().getDrawable(R.drawable.my_default_ico));
		// getPoint must hold a numeric string such as "4.5"; Float.parseFloat throws on anything
		// else.
		ratingBar.setRating(Float.parseFloat(entity.getPoint()));
		if(!TextUtils.isEmpty(entity.getHeadIco()))
			UiUtil.loadImage(context, "" + entity.getHeadIco(), img);
		name.setText(entity.getUserName());
		date.setText(entity.getRecommentTime());
		content.setText(entity.getContents());
		return convertView;
	}

}
