/*
 * A red rounded TextView that shows a count over a corner of a target view. The constructor styles
 * the badge, then attach puts a FrameLayout into the target's place in its parent, using the
 * target's index and layout params, and adds both the target and the badge to it. The badge is
 * added after the target, so it is drawn on top. setBadgePosition then moves it with FrameLayout
 * gravity. The badge starts GONE, and show and hide only switch its visibility.
 */
package com.jaldario.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count shown over a corner of a target view. The target is moved into a FrameLayout that takes
 * its place and layout params, and the badge is laid over it. Hidden until show() is called.
 */
public class BadgeView extends TextView {

    /**
     * Kept in a field so that setBadgeBackgroundColor can recolour the same drawable later.
     */
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // An 8dp corner radius with a 16dp minimum height gives fully rounded ends: at density 2
        // that is a 16px radius on a badge at least 32px tall.
        background.setCornerRadius(8 * density);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // Horizontal padding only, so longer counts widen the badge into a pill while its height
        // stays at the minimum.
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setVisibility(GONE);
        // attach must run before setBadgePosition, because the position is set through the
        // FrameLayout params that attach gives the badge.
        attach(context, target);
        setBadgePosition(2);
    }

    private void attach(Context context, View target) {
        // A target that is not yet in a ViewGroup is left alone; the badge then has no FrameLayout
        // params, and setBadgePosition does nothing.
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // The index is read before the target is removed, so the container takes exactly the
        // target's former slot.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        // The container takes the target's original layout params, so it gets the target's place
        // and size in the parent layout.
        parent.addView(container, index, lp);
        // A wrap_content size is kept; any other size becomes match_parent, so the target fills a
        // container that already has its fixed size. For example, a 48dp-wide target gives a 48dp
        // container and a match_parent target inside it.
        container.addView(target, new FrameLayout.LayoutParams(
                lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
     */
    public void setBadgePosition(int position) {
        // Before attach has given the badge FrameLayout params, a position cannot be applied.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (position) {
            case 1:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 3:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 4:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 5:
                lp.gravity = Gravity.CENTER;
                break;
            // Position 2 and any value not listed fall through to top right.
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
        }
        setLayoutParams(lp);
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        // Changing the drawable's colour does not by itself ask the view to redraw, so invalidate
        // is called.
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
