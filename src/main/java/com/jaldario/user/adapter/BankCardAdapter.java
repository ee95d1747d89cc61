/*
 * Shows bank cards in a list, one row per BankEntity, with holder name, bank name, card number and
 * a card image. Rows keep a ViewHolder in the view tag, so the child lookups and image sizing
 * happen only when a row is first inflated. setEditMode switches the delete buttons on or off for
 * all rows, and a delete tap hands the row position to the hosting BankCardActivity. None of the
 * mutators refresh the list, so callers call notifyDataSetChanged afterwards.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.BankEntity;
import com.jaldario.user.ui.activity.BankCardActivity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;

public class BankCardAdapter extends BaseAdapter {

	Context context;

	ArrayList<BankEntity> entities = new ArrayList<BankEntity>();

	public BankCardAdapter(Context context,ArrayList<BankEntity> entities) {
		// The caller's list is kept as-is and replaces the empty list from the field initializer.
		this.entities = entities;
		this.context = context;
	}

	/**
	 * 添加数据
	 *
	 */
	public void addEntities(ArrayList<BankEntity> ets) {
		if (ets != null)
			entities.addAll(ets);
	}

	/**
	 * 删除 指定 位置的 数据
	 *
	 */
	public void removeEntity(int position) {
		// The position must be within 0 to size-1, or ArrayList.remove throws
		// IndexOutOfBoundsException.
		if (null != entities)
			entities.remove(position);
	}

	/**
	 * 改变 编辑 状态
	 *
	 */
	private boolean editMode = false;

	public void setEditMode(boolean mode) {
		editMode = mode;
	}

	/**
	 * 清空数据
	 *
	 */
	public void clear() {
		entities.clear();
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BankEntity entity = entities.get(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bank_card_list_item, parent, false);
			holder = new ViewHolder();
			holder.logo = (ImageView) ViewFinder.findViewCached(convertView, R.id.bank_card_item_img);
			// The image width is the screen width less the 30 dp inset, and the height is that
			// width times 0.44827586; with a screen width of 1080 and an inset of 90, the width is
			// 990 and the height 443.
			int width = (ScreenUtils.getScreenWidth(context)-ScreenUtils.dpToPxWithContext(context,30));
			int heigh = (int)(width*0.44827586f);
			holder.logo.setLayoutParams(new RelativeLayout.LayoutParams(width,heigh));
			holder.deleteButton = (ImageView) ViewFinder.findViewCached(convertView, R.id.bank_card_item_delete);
			holder.userName = (TextView)  ViewFinder.findViewCached(convertView, R.id.bank_card_item_user_name);
			holder.bankName = (TextView)  ViewFinder.findViewCached(convertView, R.id.bank_card_item_bank_name);
			holder.cardId = (TextView)  ViewFinder.findViewCached(convertView, R.id.bank_card_item_cardid);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		if(editMode){
			holder.deleteButton.setVisibility(View.VISIBLE);
		}else {
			holder.deleteButton.setVisibility(View.GONE);
		}

		holder.deleteButton.setTag(position);
		// The listener is set again on every bind, so a reused view reports its current row. The
		// context must be a BankCardActivity, or the cast throws ClassCastException.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int wahtPositon = Integer.parseInt(v.getTag().toString());

				((BankCardActivity)context).sendSmsCode(position);

			}
		});



		ViewDateUtil.findView(convertView, R.id.bank_card_item_text_layout).setVisibility(View.VISIBLE);

		// The image is reloaded only when the logo's tag is absent or differs from the card's src.
		if (holder.logo.getTag() == null || !(holder.logo.getTag().toString().trim().equals(entity.getSrc()))) {
			// 主图加载
			UiUtil.loadImage(context, entity.getSrc(), holder.logo);
		}
		holder.userName.setText(entity.getTrue_name());
		holder.bankName.setText(entity.getBank_name());
		holder.cardId.setText(entity.getBank_code());
		return convertView;
	}

	public class ViewHolder {
		public ImageView logo;
		public ImageView deleteButton;
		public TextView userName;
		public TextView bankName;
		public TextView cardId;
	}
}
