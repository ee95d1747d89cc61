/*
 * Base fragment for the MVP screens. onCreateView inflates and binds the layout, attaches the
 * presenter to the hosting activity, and runs the init hooks. checkLazyLoad is called both from
 * onCreateView and from setUserVisibleHint, so lazyLoad runs once, on whichever of the two calls
 * first finds the view created and the fragment visible. onDestroyView clears both flags, so a
 * view built again later loads again.
 */
package com.jaldario.user.v2.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * MVP base for support fragments: inflates getLayoutId, binds views, attaches the presenter, runs
 * the init hooks, and calls lazyLoad once per view when the fragment is first visible.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    protected FragmentActivity activity, context, tag;
    protected View rootView;
    protected BasePresenter presenter;
    /**
     * viewCreated is true only between onCreateView and onDestroyView; lazyLoaded makes sure
     * lazyLoad runs at most once for each created view.
     */
    private boolean viewCreated, lazyLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // activity, context and tag all hold the same hosting activity.
        activity = context = tag = getActivity();
        presenter = createPresenter();
        if (presenter != null)
            presenter.attachView(activity, this);
        initView();
        initViews();
        initData();
        initListener();
        initListeners();
        viewCreated = true;
        // A fragment outside a ViewPager keeps the default visible hint of true, so it lazy loads
        // right here; a pager page that is not yet visible waits for setUserVisibleHint(true).
        checkLazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager may call this before the view exists; checkLazyLoad then does nothing, and the
        // check in onCreateView runs the load later.
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyLoad();
    }

    private void checkLazyLoad() {
        if (viewCreated && !lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    public abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    public void initView() {}
    public void initViews() {}
    public void initData() {}
    public void initListener() {}
    public void initListeners() {}

    public void lazyLoad() {
        onLazyLoad();
    }

    public void onLazyLoad() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags means that when the pager destroys this page's view and later
        // builds it again, lazyLoad runs again for the new view.
        viewCreated = lazyLoaded = false;
        if (presenter != null)
            presenter.detachView();
        ButterKnife.unbind(this);
    }
}
