/*
 * Turns spacing values into a RecyclerView.ItemDecoration through a builder. The setters and their
 * aliases only record values on the builder. build() copies those values into finals held by an
 * anonymous decoration. Its getItemOffsets finds each item's column, span width and row through
 * the GridLayoutManager's SpanSizeLookup and derives its four offsets from them.
 */
package com.jaldario.user.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Builds item decorations for RecyclerViews.
 */
public class ItemDecorationHelper {

    /**
     * Even spacing for a GridLayoutManager (any other manager counts as one column): horizontal
     * gap between columns, vertical gap between rows, left/right edge margins of the outer
     * columns. The vertical edge margin goes above the first row, and below the last row only
     * when the edge flag is set. Each setter is also known under the callers' other names.
     */
    public static class GridDecorationBuilder {
        /**
         * Total gap between two adjacent columns, split between the right offset of one cell and
         * the left offset of the next.
         */
        private int horizontalSpace;
        private int verticalSpace;
        private boolean includeEdge;
        /**
         * Space outside the first and last columns.
         */
        private int horizontalEdge;
        private int verticalEdge;

        public GridDecorationBuilder(Context context) {
        }

        public GridDecorationBuilder setHorizontalSpace(int space) {
            horizontalSpace = space;
            return this;
        }

        public GridDecorationBuilder setVerticalSpace(int space) {
            verticalSpace = space;
            return this;
        }

        public GridDecorationBuilder setIncludeLastLine(boolean include) {
            includeEdge = include;
            return this;
        }

        public GridDecorationBuilder setEdgeSpace(int horizontal, int vertical) {
            horizontalEdge = horizontal;
            verticalEdge = vertical;
            return this;
        }

        public GridDecorationBuilder setHorizontalSpacing(int space) {
            return setHorizontalSpace(space);
        }

        public GridDecorationBuilder horizontal(int space) {
            return setHorizontalSpace(space);
        }

        public GridDecorationBuilder setVerticalSpacing(int space) {
            return setVerticalSpace(space);
        }

        public GridDecorationBuilder vertical(int space) {
            return setVerticalSpace(space);
        }

        public GridDecorationBuilder setShowEdge(boolean include) {
            return setIncludeLastLine(include);
        }

        public GridDecorationBuilder includeEdge(boolean include) {
            return setIncludeLastLine(include);
        }

        public GridDecorationBuilder setEdgeMargins(int horizontal, int vertical) {
            return setEdgeSpace(horizontal, vertical);
        }

        public GridDecorationBuilder setPadding(int horizontal, int vertical) {
            return setEdgeSpace(horizontal, vertical);
        }

        public RecyclerView.ItemDecoration build() {
            // The values are copied, so setter calls made after build() do not change a decoration
            // that was already built.
            final int h = horizontalSpace;
            final int v = verticalSpace;
            final boolean edge = includeEdge;
            final int hEdge = horizontalEdge;
            final int vEdge = verticalEdge;
            return new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // An item without an adapter position, such as one being removed, keeps the
                    // offsets it already had.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Defaults for non-grid managers: one column, and each item is its own row.
                    int spanCount = 1;
                    int spanIndex = 0;
                    int spanSize = 1;
                    int row = position;
                    int lastRow = state.getItemCount() - 1;
                    if (parent.getLayoutManager() instanceof GridLayoutManager) {
                        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
                        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
                        spanCount = manager.getSpanCount();
                        spanIndex = lookup.getSpanIndex(position, spanCount);
                        spanSize = lookup.getSpanSize(position);
                        // The span group index is the row number, counting items that span several
                        // columns.
                        row = lookup.getSpanGroupIndex(position, spanCount);
                        lastRow = lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount);
                    }
                    // Each column gets the same share of the horizontal space, so all cells keep one width.
                    float share = (2f * hEdge + (spanCount - 1) * h) / spanCount;
                    // Worked example with 3 columns, hEdge 0 and h 12: share is 8. Column 0 gets
                    // left 0 and right 8, column 1 gets 4 and 4, column 2 gets 8 and 0. Each inner
                    // gap is 12, and every cell loses 8 in total.
                    float left = hEdge + spanIndex * (h - share);
                    // For an item spanning several columns, the right offset uses its last column,
                    // spanIndex + spanSize - 1.
                    float right = share - (hEdge + (spanIndex + spanSize - 1) * (h - share));
                    outRect.left = Math.round(left);
                    outRect.right = Math.round(right);
                    // Only the first row gets space above it.
                    outRect.top = row == 0 ? vEdge : 0;
                    // Rows before the last are separated by v below each. The last row gets the
                    // edge margin only when the edge flag is set.
                    outRect.bottom = row < lastRow ? v : (edge ? vEdge : 0);
                }
            };
        }
    }
}
