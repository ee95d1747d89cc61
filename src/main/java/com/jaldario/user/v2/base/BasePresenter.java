package com.jaldario.user.v2.base;

import android.app.Activity;

/**
 * Holds the view between attachView and detachView; context is the hosting activity, used as the
 * request tag.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V view;
    protected Activity context;

    public void attachView(Activity context, V view) {
        this.context = context;
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
