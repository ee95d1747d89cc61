package com.jaldario.user.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * ConvenientBanner inside a pull-to-refresh layout: a sideways swipe turns pages instead of
 * starting a refresh.
 */
public class CustomBanner<T> extends ConvenientBanner<T> {

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(PtrClassicFrameLayout parentView) {
        parentView.disableWhenHorizontalMove(true);
    }
}
