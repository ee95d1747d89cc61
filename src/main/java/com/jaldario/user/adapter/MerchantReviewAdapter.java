/*
 * Lists merchant reviews, each showing the reviewer's avatar, name, date, star rating and text. A
 * list holding exactly one null entry is treated as empty, and that row shows the no-data layout
 * instead. clear, addReview and addReviews create the list if it is null and change it without
 * notifying the adapter.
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
import com.jaldario.user.bean.ToOMerchantPinJiaEntity;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;

public class MerchantReviewAdapter extends BaseAdapter{

	private ArrayList<ToOMerchantPinJiaEntity> reviews ;
	private Context context;

	public MerchantReviewAdapter(ArrayList<ToOMerchantPinJiaEntity> reviews,Context context) {
		super();
		this.reviews = reviews;
		this.context = context;
	}

	public  void clear() {
		if (reviews != null) {
			reviews.clear();
		}else {
			reviews = new ArrayList<ToOMerchantPinJiaEntity>();
		}
	}
	public  void addReview(ToOMerchantPinJiaEntity review) {
		if (reviews == null) {
			reviews = new ArrayList<ToOMerchantPinJiaEntity>();
		}
		reviews.add(review);
	}
	public  void addReviews(ArrayList<ToOMerchantPinJiaEntity> viewList) {
		if (reviews == null) {
			reviews = new ArrayList<ToOMerchantPinJiaEntity>();
		}
		reviews.addAll(viewList);
	}

	@Override
	public int getCount() {
		return reviews.size();
	}

	@Override
	public Object getItem(int position) {
		return reviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.product_details_list_item, parent, false);
		}
		
		ToOMerchantPinJiaEntity eComment = reviews.get(position);
		
		ImageView img = (ImageView) ViewDateUtil.findView(convertView, R.id.product_details_item_img);
		TextView name = (TextView) ViewDateUtil.findView(convertView, R.id.product_details_item_name);
		TextView date = (TextView) ViewDateUtil.findView(convertView, R.id.product_details_item_date);
		TextView comment = (TextView) ViewDateUtil.findView(convertView, R.id.product_details_item_content);

		LinearLayout ln = (LinearLayout) ViewDateUtil.findView(convertView, R.id.linear);
		LinearLayout dataLayout = (LinearLayout) ViewDateUtil.findView(convertView, R.id.layout_has_data);

		RatingBar ratingBar = (RatingBar)ViewDateUtil.findView(convertView,R.id.ratingBar);
		// Both layouts are reset to the data state first, since a recycled row may have shown the
		// empty state.
		ln.setVisibility(View.GONE);
		dataLayout.setVisibility(View.VISIBLE);

		// The no-data layout applies only when the whole list is one null entry, and the row is
		// returned before any field of the entry is read.
		if (reviews.size() == 1 && eComment == null) {
			ln.setVisibility(View.VISIBLE);
			dataLayout.setVisibility(View.GONE);
			return convertView;
		}

		// The default avatar is set first and replaced only when the review has an image URL, so a
		// recycled row does not keep another reviewer's picture.
		img.setImageDrawable(context.getResources().getDrawable(R.drawable.my_default_ico));
		// Stars arrive as text and are parsed to a float, so "4.5" asks the bar for four and a
		// half stars, subject to the bar's step size.
		float mStars = Float.parseFloat(eComment.getStars());
		ratingBar.setRating(mStars);
		if (!TextUtils.isEmpty(eComment.getUserImg())) {
			UiUtil.loadImage(context,eComment.getUserImg()+"", img);
		}
		name.setText(eComment.getUserName());
		date.setText(eComment.getCreateTime());
		comment.setText(eComment.getContent());
		
		return convertView;
	}

}
