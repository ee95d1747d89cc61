/*
 * Base activity for the MVP screens. onCreate sets the content view, binds views with ButterKnife,
 * looks up the shared toolbar and title views, creates and attaches the presenter, and then calls
 * a fixed series of empty hooks that subclasses override: first the view setup hooks, then the
 * data hooks, then the listener hooks. onDestroy detaches the presenter and unbinds the views, so
 * callbacks that arrive late find a null view. The status bar methods are aliases that all end in
 * StatusBarUtil.setStatusBar.
 */
package com.jaldario.user.v2.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.utils.StatusBarUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * MVP base: inflates getLayoutId, binds views, attaches the presenter and runs the init hooks.
 * The title and toolbar fields are one view each under the names the screens use.
 */
public abstract class BaseActivity extends SwipeBackActivity implements BaseView {
    /**
     * Every name in each of these groups is set to the same object in onCreate, so subclasses can
     * use whichever name they were written with.
     */
    protected Activity activity, context, mActivity, apkPath;
    protected Toolbar toolbar, mToolbar, updateTitle;
    protected TextView titleTv, tvTitle, titleView, titleText, title, toolbarTitle, mTitleView;
    protected BasePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = context = mActivity = apkPath = this;
        // The content view must be set before ButterKnife.bind and findViewById, because both look
        // up views in the inflated layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Both lookups return null when the layout has no toolbar or title_tv, which is why the
        // toolbar is null-checked before use.
        toolbar = mToolbar = updateTitle = (Toolbar) findViewById(R.id.toolbar);
        titleTv = tvTitle = titleView = titleText = title = toolbarTitle = mTitleView = (TextView) findViewById(R.id.title_tv);
        // Setting an empty title keeps the action bar from showing the activity label; screens
        // show their title in title_tv.
        setTitle("");
        if (toolbar != null)
            setSupportActionBar(toolbar);
        // The presenter is attached before any hook runs, so the hooks can already start requests;
        // createPresenter may return null for screens that have none.
        presenter = getPresenter();
        if (presenter != null)
            presenter.attachView(this, this);
        // The hooks run in this exact order on every create; a subclass should put its view
        // lookups in an earlier hook than the listeners that use them.
        initPresenter();
        initView();
        initViews();
        setupView();
        setupViews();
        setupWebView();
        init();
        initData();
        loadInitialData();
        loadAvailableCount();
        initListener();
        initListeners();
        setListeners();
        setupListeners();
    }

    public abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    public void initPresenter() {}
    public void initView() {}
    public void initViews() {}
    public void setupView() {}
    public void setupViews() {}
    public void setupWebView() {}
    public void init() {}
    public void initData() {}
    public void loadInitialData() {}
    public void loadAvailableCount() {}
    public void initListener() {}
    public void initListeners() {}
    public void setListeners() {}
    public void setupListeners() {}

    /**
     * isTop: dark status bar icons; color as for StatusBarUtil.setStatusBar (-1 = default).
     */
    public void setStatusBar(boolean isTop, int color) {
        StatusBarUtil.setStatusBar(this, isTop, color);
    }

    public void setToolbarStyle(boolean isTop, int color) { setStatusBar(isTop, color); }
    public void initTitleBar(boolean isTop, int color) { setStatusBar(isTop, color); }
    public void setTitleBar(boolean isTop, int color) { setStatusBar(isTop, color); }
    public void initToolbar(boolean isTop, int color) { setStatusBar(isTop, color); }
    public void setToolbar(boolean isTop, int color) { setStatusBar(isTop, color); }
    public void setupToolbar(boolean isTop, int color) { setStatusBar(isTop, color); }
    public void initStatusBar(boolean isTop, int color) { setStatusBar(isTop, color); }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home (up) button closes the screen instead of navigating to a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view, so responses that arrive after destruction find a
        // null view and are dropped.
        if (presenter != null)
            presenter.detachView();
        ButterKnife.unbind(this);
    }
}
