/*
 * Connects GuideActivity to its layout: bind stores the pager, the dot container and the jump text
 * view, and routes debounced clicks on that text view to onViewClicked; unbind nulls all three
 * fields.
 */
package com.jaldario.user.ui.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.vp = finder.castView((View) finder.findRequiredView(source, R.id.vp_activity_guide_container, "field 'vp'"), R.id.vp_activity_guide_container, "field 'vp'");
    target.llDot = finder.castView((View) finder.findRequiredView(source, R.id.ll_activity_guide_dot, "field 'llDot'"), R.id.ll_activity_guide_dot, "field 'llDot'");
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the view, naming both
    // the field and the click method that need it.
    view = finder.findRequiredView(source, R.id.tv_activity_guide_jump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = finder.castView(view, R.id.tv_activity_guide_jump, "field 'tvJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.vp = null;
    target.llDot = null;
    target.tvJump = null;
  }
}
