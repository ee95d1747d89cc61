/*
 * getItemOffsets reserves a divider-sized gap after each item, and onDraw paints a rectangle into
 * that gap. Both use hasDivider, so the reserved space and the painted lines always agree.
 */
package com.jaldario.user.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel grey line after each item: below it in a vertical list, right of it otherwise. The
 * line after the last item is drawn only when includeLast is set.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final boolean vertical;
    private final boolean includeLast;

    /**
     * Defaults to a vertical list with no line after the last item.
     */
    public DividerItemDecoration2(Context context) {
        this(context, true, false);
    }

    public DividerItemDecoration2(Context context, boolean vertical, boolean includeLast) {
        this.vertical = vertical;
        this.includeLast = includeLast;
        // The thickness is the density in whole pixels, never less than 1.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFE0E0E0);
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item without an adapter position, such as one being removed, gets neither an offset
        // nor a line.
        return position != RecyclerView.NO_POSITION && (includeLast || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (vertical) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            if (vertical) {
                // Adding the item's translation keeps the divider attached to an item that is
                // animating.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                // The line spans the list width inside its left and right padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
