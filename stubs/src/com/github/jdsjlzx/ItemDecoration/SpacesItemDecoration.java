// Stands in for LRecyclerView's SpacesItemDecoration: grid gaps filled with one colour.
package com.github.jdsjlzx.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int hSpace, vSpace, spanCount;
    private final Paint paint = new Paint();

    private SpacesItemDecoration(int hSpace, int vSpace, int spanCount, int color) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.spanCount = spanCount;
        paint.setColor(color);
    }

    public static SpacesItemDecoration newInstance(int hSpace, int vSpace, int spanCount, @ColorInt int color) {
        return new SpacesItemDecoration(hSpace, vSpace, spanCount, color);
    }

    private static boolean isDecorated(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        if (!(adapter instanceof com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter)) return position >= 0;
        return position > 0 && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isDecorated(view, parent)) return;
        int index = parent.getChildAdapterPosition(view) - (parent.getAdapter() instanceof com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter ? 1 : 0);
        int span = parent.getLayoutManager() instanceof GridLayoutManager ? spanCount : 1;
        int column = index % span;
        outRect.set(column * hSpace / span, index < span ? vSpace : 0, hSpace - (column + 1) * hSpace / span, vSpace);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Rect outer = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isDecorated(child, parent)) continue;
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, outer);
            canvas.drawRect(outer.left, outer.top, child.getLeft(), outer.bottom, paint);
            canvas.drawRect(child.getRight(), outer.top, outer.right, outer.bottom, paint);
            canvas.drawRect(child.getLeft(), outer.top, child.getRight(), child.getTop(), paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), outer.bottom, paint);
        }
    }
}
