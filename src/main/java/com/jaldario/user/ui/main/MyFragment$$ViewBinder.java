/*
 * Wires the views of a MyFragment to its fields and click handling when ButterKnife binds it, and
 * clears those fields again on unbind. bind looks up each id in the given source, casts it to the
 * field's declared type and stores it on the target. Ten views get a DebouncingOnClickListener,
 * and every one of them forwards to the target's single onClick(View), so that method has to tell
 * them apart by view id. unbind nulls only the twelve stored fields and leaves the listeners in
 * place.
 */
package com.jaldario.user.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;
import com.jaldario.user.view.RoundForImageView;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView or castView call that fails throws, and the quoted description in its
     * message names the field or method involved. So a layout without one of these ids, or with a
     * different widget type for it, fails here during binding and not later on first use.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // topLayout is declared as a plain View, so it needs no castView step.
        view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = view;
        view = finder.findRequiredView(source, R.id.user_photo, "field 'ivPhoto'");
        target.ivPhoto = finder.<RoundForImageView>castView(view, R.id.user_photo, "field 'ivPhoto'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'tvName'");
        target.tvName = finder.<TextView>castView(view, R.id.user_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.ll_fragment_my_identity, "field 'llIdentityContainer'");
        target.llIdentityContainer = finder.<LinearLayout>castView(view, R.id.ll_fragment_my_identity, "field 'llIdentityContainer'");
        view = finder.findRequiredView(source, R.id.has_login_layout, "field 'hasLoginLayout'");
        target.hasLoginLayout = finder.<RelativeLayout>castView(view, R.id.has_login_layout, "field 'hasLoginLayout'");
        view = finder.findRequiredView(source, R.id.not_login_layout, "field 'notLoginLayout'");
        target.notLoginLayout = finder.<LinearLayout>castView(view, R.id.not_login_layout, "field 'notLoginLayout'");
        view = finder.findRequiredView(source, R.id.right_arrows, "field 'rightArrows'");
        target.rightArrows = finder.<ImageView>castView(view, R.id.right_arrows, "field 'rightArrows'");
        // This view is both stored and clickable, so its lookup description names the field and
        // the onClick method.
        view = finder.findRequiredView(source, R.id.ll_fragment_my_available_integral, "field 'llIntegral' and method 'onClick'");
        target.llIntegral = finder.<LinearLayout>castView(view, R.id.ll_fragment_my_available_integral, "field 'llIntegral'");
        // The debouncing listener from ButterKnife drops extra clicks that arrive before the
        // current one has been handled. That keeps a double tap from opening the same screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_fragment_my_integral, "field 'tvIntegral'");
        target.tvIntegral = finder.<TextView>castView(view, R.id.tv_fragment_my_integral, "field 'tvIntegral'");
        view = finder.findRequiredView(source, R.id.ll_fragment_my_exchange, "field 'llExchange' and method 'onClick'");
        target.llExchange = finder.<LinearLayout>castView(view, R.id.ll_fragment_my_exchange, "field 'llExchange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_fragment_my_exchange, "field 'tvExchange'");
        target.tvExchange = finder.<TextView>castView(view, R.id.tv_fragment_my_exchange, "field 'tvExchange'");
        view = finder.findRequiredView(source, R.id.ll_fragment_my_top, "field 'llTop'");
        target.llTop = finder.<LinearLayout>castView(view, R.id.ll_fragment_my_top, "field 'llTop'");
        // From here on the views exist only to take clicks and are not kept in any field. Because
        // of that, unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.my_profile_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.setting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_fragment_my_my_wallet, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.my_order_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.my_tuiguang_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.my_shoucang_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Like the others, this listener hands the view itself to onClick. The id check in onClick
        // is the only thing that makes these taps lead to different places.
        view = finder.findRequiredView(source, R.id.my_kefu_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.my_xieyi_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Clears every field that bind assigned, in the same order. Add a line here for any new bound
     * field, or the target keeps a reference to a view that is gone.
     */
    @Override
    public void unbind(T target) {
        target.topLayout = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.llIdentityContainer = null;
        target.hasLoginLayout = null;
        target.notLoginLayout = null;
        target.rightArrows = null;
        target.llIntegral = null;
        target.tvIntegral = null;
        target.llExchange = null;
        target.tvExchange = null;
        target.llTop = null;
    }
}
