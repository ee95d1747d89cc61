/*
 * Binds the activity's view fields to views looked up by id in the given source, and sends clicks
 * on the confirm button to the activity's onViewClicked. bind must run before the activity touches
 * any of these fields. unbind clears the same five fields afterwards.
 */
package com.jaldario.user.ui.mining.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ChooseMiningLicenceActivity$$ViewBinder<T extends ChooseMiningLicenceActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// 绑定注解控件并添加点击事件
		target.list = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
		target.refresh = finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'");
		target.cbAll = finder.castView((View) finder.findRequiredView(source, R.id.cb_activity_choose_mining_licence_all, "field 'cbAll'"), R.id.cb_activity_choose_mining_licence_all, "field 'cbAll'");
		target.tvCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_choose_mining_licence_count, "field 'tvCount'"), R.id.tv_activity_choose_mining_licence_count, "field 'tvCount'");
		View view;
		// One lookup serves both the btnConfirm field and the click listener. If the id is not
		// found, findRequiredView fails with this description.
		view = finder.findRequiredView(source, R.id.btn_activity_choose_mining_licence_confirm, "field 'btnConfirm' and method 'onViewClicked'");
		target.btnConfirm = finder.castView(view, R.id.btn_activity_choose_mining_licence_confirm, "field 'btnConfirm'");
		// The debouncing listener drops a click that arrives right after another one, so a double
		// tap opens the next screen only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared; the click listener stays on the button.
		target.list = null;
		target.refresh = null;
		target.cbAll = null;
		target.tvCount = null;
		target.btnConfirm = null;
	}

}
