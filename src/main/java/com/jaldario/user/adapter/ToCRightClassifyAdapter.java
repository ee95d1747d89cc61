/*
 * Lists top-level categories, each as a row whose name sits above a three-column grid of its
 * subcategories. getView recycles rows through ViewHolder, and bindGroup gives each row a fresh
 * childAdapter over that group's sub list, capped at twelve cells. Tapping a cell either expands
 * the capped grid or opens SearchGoodsActivity with the subcategory's CateId. The outer list and
 * each group's sub list are held by reference, so changes made through addItems, clear or addBeans
 * reach the caller's lists.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.bean.ToCClassifyEntity;
import com.jaldario.user.ui.activity.SearchGoodsActivity;
import com.jaldario.user.utils.ViewFinder;
import com.jaldario.user.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ToCRightClassifyAdapter extends BaseAdapter {
	/**
	 * Shared with the caller, so addItems and clear change the caller's list; neither calls
	 * notifyDataSetChanged, so the caller must.
	 */
	ArrayList<ToCClassifyEntity.SubBeanX> items;
	Context context;
	/**
	 * Must equal childAdapter's starting maxCount: the click handler compares the two to tell
	 * whether a grid is still capped.
	 */
	private int maxVisible =12; //最大显示条目

	public ToCRightClassifyAdapter(ArrayList<ToCClassifyEntity.SubBeanX> items, Context context) {
		this.items = items;
		this.context = context;
	}

	public void addItems(ArrayList<ToCClassifyEntity.SubBeanX> items) {
		if (items != null) {
			this.items.addAll(items);
		}
	}

	public void clear() {
		if (items != null) {
			items.clear();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.classify_group_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindGroup(holder, position);
		return convertView;
	}

	/**
	 * Runs on every getView, recycled rows included, so each bind builds a new layout manager and
	 * adapter; an expansion made by a tap lasts only until the row is bound again.
	 */
	private void bindGroup(ViewHolder holder, final int position) {
		final ToCClassifyEntity.SubBeanX group = items.get(position);
		final ArrayList<ToCClassifyEntity.SubBeanX.SubBean> children = group.getSub();

		holder.groupItemName.setText(group.getCateName());
		holder.groupItemImg.setVisibility(View.GONE);
		holder.childItemRecyclerview.setLayoutManager(new GridLayoutManager(context, 3));
		// The group position as a string becomes each child cell's tag, which the click handler
		// parses back with Integer.valueOf.
		final childAdapter childAdapter = new childAdapter(context, position + "", children, 3);
		holder.childItemRecyclerview.setAdapter(childAdapter);
		// Set before the grid binds its cells, because bindChildHolder attaches click handlers
		// only when a listener already exists.
		childAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, ToCClassifyEntity.SubBeanX.SubBean subBean, int position) {
				String tag =view.getTag().toString();
				int groupId = Integer.valueOf(tag);
				// While collapsed and with more than 12 children, the 12th cell (index 11) expands the
				// grid instead of opening a search. For example, with 20 children, 12 are shown, and a tap on index 11 shows
				// all 20.
				if (childAdapter.getMaxCount() == maxVisible) {
					if (position == maxVisible - 1 && children != null && children.size() > maxVisible) {

						// -1 lifts the cap in getItemCount.
						childAdapter.setMaxCount(-1);
						childAdapter.notifyDataSetChanged();
						return;
					}
				}
				Intent intent =new Intent(context, SearchGoodsActivity.class);
				intent.putExtra("CateId", subBean.getCateId());
				context.startActivity(intent);
			}
		});
		childAdapter.notifyDataSetChanged();
	}

	static class ViewHolder {
		@Bind(R.id.group_item_img) ImageView groupItemImg;
		@Bind(R.id.group_item_name) TextView groupItemName;
		@Bind(R.id.child_item_recyclerview) MyRecyclerView childItemRecyclerview;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Feeds one group's subcategories to its nested grid, showing at most maxCount cells, where -1
	 * means no cap. The constructor keeps the given list itself, or an empty list when it is null.
	 */
	static class childAdapter extends RecyclerView.Adapter {
		private static final String logTag = "TradeAreaMenuAdapter";
		private Context context;
		private OnItemClickListener listener;
		private int maxCount = 12;//最大显示条目

		private String groupTag;
		private List<ToCClassifyEntity.SubBeanX.SubBean> kids = new ArrayList<>();

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createChildHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindChildHolder((ChildViewHolder) holder, position);
		}

		childAdapter(Context context, String groupTitle, List<ToCClassifyEntity.SubBeanX.SubBean> items, int maxCount) {
			this.context = context;
			if (items != null) {
				kids = items;
			}
			this.groupTag = groupTitle;
		}

		public void setOnItemClickListener(OnItemClickListener listener) {
			this.listener = listener;
		}

		void setMaxCount(int maxCount) {
			this.maxCount = maxCount;
		}

		int getMaxCount() {
			return this.maxCount;
		}

		/**
		 * Appends into kids, which may be the group's own sub list, and changes the tag put on
		 * cells bound afterward; the caller must notify the adapter.
		 */
		public void addBeans(List<ToCClassifyEntity.SubBeanX.SubBean> items, String groupTitle) {
			if (items != null) {
				kids.addAll(items);
			}
			this.groupTag = groupTitle;
		}

		public void clearBeans() {
			kids.clear();
		}

		public ChildViewHolder createChildHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context)
					.inflate(R.layout.item_classify_child, parent, false);
			return new ChildViewHolder(view);
		}

		/**
		 * The item comes from the position captured at bind time, while the listener gets
		 * holder.getAdapterPosition(), the index bindGroup compares with 11.
		 */
		public void bindChildHolder(final ChildViewHolder holder, final int position) {
			holder.moreView.setVisibility(View.GONE);
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(kids.get(position).getCateName());
			holder.itemView.setTag(groupTag);
			if (listener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemClick(v, kids.get(position), holder.getAdapterPosition());
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			// Example: 20 kids with maxCount 12 give 12; after setMaxCount(-1) they give 20; 5
			// kids give 5 either way.
			if (kids.size()>maxCount&&maxCount!=-1){
				return maxCount;
			}
			return kids.size();
		}

		class ChildViewHolder extends RecyclerView.ViewHolder {
			TextView nameView;
			ImageView moreView;

			ChildViewHolder(View itemView) {
				super(itemView);
				nameView = (TextView) ViewFinder.findViewCached(itemView, R.id.name);
				moreView = (ImageView) ViewFinder.findViewCached(itemView, R.id.more);
			}
		}
	}
	public interface OnItemClickListener {
		void onItemClick(View v, ToCClassifyEntity.SubBeanX.SubBean subBean, int position);
	}
}
