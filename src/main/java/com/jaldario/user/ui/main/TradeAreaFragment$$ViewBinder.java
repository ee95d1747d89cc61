/*
 * Connects the views of the trade-area fragment's layout to its fields and click handler, and
 * later releases them. bind looks up each view by id in source, casts it to the field's type and
 * stores it on target. The location, search and "more" views all forward clicks to the same
 * target.onClick, which tells them apart by view id. unbind nulls the stored view fields so the
 * fragment does not keep them after its view is gone.
 */
package com.jaldario.user.ui.main;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jaldario.user.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TradeAreaFragment$$ViewBinder<T extends TradeAreaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (PtrClassicFrameLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    // This view is both stored in a field and given a click listener, so a single lookup serves
    // both uses.
    view = finder.findRequiredView(source, R.id.home_location, "field 'mHomeLocation' and method 'onClick'");
    target.mHomeLocation = (TextView) finder.castView(view, R.id.home_location, "field 'mHomeLocation'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so onClick does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'mConvenientBanner'");
    target.mConvenientBanner = (ConvenientBanner) finder.castView(view, R.id.convenientBanner, "field 'mConvenientBanner'");
    view = finder.findRequiredView(source, R.id.home_center_menu_recyclerView, "field 'menuList'");
    target.menuList = (RecyclerView) finder.castView(view, R.id.home_center_menu_recyclerView, "field 'menuList'");
    view = finder.findRequiredView(source, R.id.home_guess_you_love_recyclerView, "field 'nearbyList'");
    target.nearbyList = (RecyclerView) finder.castView(view, R.id.home_guess_you_love_recyclerView, "field 'nearbyList'");
    view = finder.findRequiredView(source, R.id.home_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guess_you_love_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; code that runs later, such as network callbacks, must check these
   * fields for null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.refresh = null;
    target.mHomeLocation = null;
    target.mConvenientBanner = null;
    target.menuList = null;
    target.nearbyList = null;
  }
}
