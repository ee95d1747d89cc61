/*
 * Shows a two-pane category browser, with top-level categories on the left and the sub-categories
 * of the chosen one on the right. The list comes from /gsQueryGsCategory/1.0/: first from disk
 * cache in initView, then from the server in lazyLoad. Each source overwrites categories before
 * refreshViews rebuilds both adapters from it. Tapping a left entry marks it selected and swaps
 * the right pane's contents.
 */
package com.jaldario.user.ui.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.CategoryAdapter;
import com.jaldario.user.adapter.ToCRightClassifyAdapter;
import com.jaldario.user.bean.ToCClassifyEntity;
import com.jaldario.user.cache.CacheManager;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.v2.base.BaseFragment;
import com.jaldario.user.v2.base.BasePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SortFragment extends BaseFragment {
	@Bind(R.id.left_listview)
	ListView leftListview;
	@Bind(R.id.expand_lv)
	ListView expandLv;
	private Toolbar toolbar;
	private TextView toolbarTitle;
	private CategoryAdapter leftAdapter;
	private ToCRightClassifyAdapter rightAdapter;
	/**
	 * Shared by the cache read, the network callback and refreshViews; it may be null when neither
	 * has produced data.
	 */
	private ArrayList<ToCClassifyEntity> categories;

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_sort;
	}

	@Override
	public void initView() {
		super.initView();
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		toolbarTitle = (TextView) rootView.findViewById(R.id.toolbar_title);
		if (toolbar != null) {
			toolbar.setTitle("");
		}
		toolbarTitle.setText("分类");
		leftAdapter = new CategoryAdapter(context);
		leftListview.setAdapter(leftAdapter);
		rightAdapter = new ToCRightClassifyAdapter(new ArrayList<>(), context);
		expandLv.setAdapter(rightAdapter);
		try {
			Object result = CacheManager.getInstance(context).readCache("/gsQueryGsCategory/1.0/");
			// The cached object is cast without a type check; a null read leaves categories null,
			// and refreshViews then just clears both panes.
			categories = (ArrayList<ToCClassifyEntity>) result;
			refreshViews();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void lazyLoad() {
		super.lazyLoad();
		loadCategories();
	}

	private void loadCategories() {
		Map<String, Object> params = new HashMap<>();
		params.put("typeId", "1");
		params.put("deep", "3");
		// Sends typeId 1 and deep 3 through postJson; the parsed list is cached before the views
		// refresh.
		HttpUtil.postJson(context, "/gsQueryGsCategory/1.0/", params, new ResponseCallback<String>() {
			@Override
			public void onSuccess(String data) {
				categories = (ArrayList<ToCClassifyEntity>) GsonUtils.fromJson(data, new TypeToken<ArrayList<ToCClassifyEntity>>() {}.getType());
				try {
					CacheManager.getInstance(context).writeCache("/gsQueryGsCategory/1.0/", categories);
				} catch (IOException e) {
					e.printStackTrace();
				}
				refreshViews();
			}

			@Override
			public void showError(String code, String error) {
				super.showError(code, error);
			}
		});
	}

	/**
	 * Both adapters are cleared first so a second call does not duplicate entries; the right pane
	 * defaults to the first category's sub-list and stays empty when there are no categories.
	 */
	private void refreshViews() {
		leftAdapter.clear();
		rightAdapter.clear();

		if (categories != null) {
			leftAdapter.addCategories(categories);
			leftAdapter.notifyDataSetChanged();
			if (!categories.isEmpty()) {
				rightAdapter.addItems(categories.get(0).getSub());
			}
			rightAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read through the parent, so position follows the left adapter's
				// data.
				ToCClassifyEntity entity = (ToCClassifyEntity) parent.getItemAtPosition(position);
				leftAdapter.setSelectedPosition(position);
				leftAdapter.notifyDataSetChanged();
				rightAdapter.clear();
				rightAdapter.addItems(entity.getSub());
				rightAdapter.notifyDataSetChanged();
			}
		});
	}
}
