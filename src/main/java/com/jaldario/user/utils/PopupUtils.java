/*
 * Shows selection lists in popup windows below a view and writes the chosen entry back into it.
 * The anchor must be a TextView, because both methods cast it to set the picked text. An item
 * click updates the anchor, reports the position to the listener, then dismisses the popup. An
 * empty or null list shows nothing.
 */
package com.jaldario.user.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.adapter.PopupListAdapter;

public class PopupUtils {
	
	/**
	 * 自定义抽屉式视图
	 * @param activity
	 * @param anchor
	 */
	public static void showDropDownList(final Activity activity, final View anchor,String[]datalist,int SelectItem,final OnItemSelectListener listener) {
		// Returns before anything is inflated, so no popup or dismiss handler is created for an
		// empty list.
		if (datalist == null || datalist.length == 0) 
			return;
		View contentView = activity.getLayoutInflater().inflate(R.layout.popwindow_light, null);
		ListView lv = (ListView) ViewDateUtil.findView(contentView, R.id.PopWindow_lv);
		// The popup is twice as wide as the anchor and as tall as its content.
		final PopupWindow popupWindow = new PopupWindow(contentView, anchor.getWidth() * 2,LayoutParams.WRAP_CONTENT);
		// Any touch on the popup content dismisses it; returning false lets the list still receive
		// the touch, so item clicks keep working.
		contentView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.dismiss();
				return false;
			}
		});
		// Whenever the popup closes, by selection or otherwise, the anchor gets back its plain
		// text colour and its right-hand drawable.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				TextView textView=((TextView) anchor);
				textView.setTextColor(activity.getResources().getColor(R.color.text_color_grade2));
				Drawable dropdown = activity.getResources().getDrawable(R.drawable.corner);
				// Bounds must be set because setCompoundDrawables, unlike its intrinsic-bounds
				// variant, draws a drawable only within bounds already set on it.
				dropdown.setBounds(0,0,dropdown.getMinimumWidth(),dropdown.getMinimumHeight());
			    textView.setCompoundDrawables(null,null,dropdown,null);
			}
		});
		// A background plus focus lets the window receive outside touches and the back key, so it
		// can be dismissed that way.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		lv.setAdapter(new PopupListAdapter(activity, datalist, SelectItem));
		// Sizes the list to its full content, so the popup's wrap-content height fits every row.
		ScreenUtils.setListViewHeightToContent(lv);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				((TextView) anchor).setText(adapterView.getItemAtPosition(i).toString());
				listener.onItemSelected(anchor, i);
				popupWindow.dismiss();
			}
		});
		int[] location = new int[2];
		contentView.getLocationInWindow(location);
		popupWindow.showAsDropDown(anchor, 0, 0);
	}
	
	/**
	 * Lays the popup out as one column of a screen-wide grid: columnCount must be positive, and
	 * selectPostion counts from 1.
	 */
	public static void showPopupInColumn(final Activity activity,final View anchor,int selectPostion,int columnCount,String[]datalist, final OnItemSelectListener listener) {
		if (datalist == null || datalist.length == 0)
			return;
		View contentView = activity.getLayoutInflater().inflate(R.layout.popwindow_light, null);
		ListView lv = (ListView) contentView.findViewById(R.id.PopWindow_lv);
		lv.setAdapter(new PopupListAdapter(activity, datalist, -2));
		ScreenUtils.setListViewHeightToContent(lv);
		// On a 1080-pixel-wide display with 3 columns, the popup is 360 pixels wide.
		int wight = activity.getWindowManager().getDefaultDisplay().getWidth() / columnCount;
		final PopupWindow popupWindow = new PopupWindow(contentView,wight, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				((TextView) anchor).setText(adapterView.getItemAtPosition(i).toString());
				listener.onItemSelected(anchor, i);
				popupWindow.dismiss();
			}
		});

		// Anchored to the anchor's parent and shifted one column width per position, so with
		// 360-pixel columns position 2 sits at x = 360 and position 1 at 0.
		popupWindow.showAsDropDown((View)anchor.getParent(), (selectPostion-1) * wight, 0);
	}
	
	/**
	 * 下拉选择列表操作接口
	 *
	 */
	public interface OnItemSelectListener {
		void onItemSelected(View view,int Position);
	}
}
