/*
 * Draws a copy of the current section row over the list's top edge. Every scroll passes through
 * the internal OnScrollListener set in the constructor. It forwards to the caller's listener,
 * which the overridden setOnScrollListener stores, and then calls updatePinned. updatePinned picks
 * the section, builds and measures its view, and computes how far the next section pushes it up.
 * dispatchDraw paints that view after the rows, and dispatchTouchEvent turns a tap on it into an
 * item click. Adapter, data and size changes reset pinnedPosition to -1, so the next scroll
 * rebuilds the view.
 */
package com.jaldario.user.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the current section row (the last row at or above the top for which the
 * adapter's isPinnedSection is true) drawn at the top; the next section row pushes it up. A tap
 * on the pinned row clicks that row.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isPinnedSection(int position);
    }

    /**
     * Null when the adapter does not implement PinnedSectionListAdapter, and then nothing is
     * pinned.
     */
    private PinnedSectionListAdapter sectionAdapter;
    private OnScrollListener delegate;
    /**
     * View returned by the adapter for the pinned section. It is drawn by dispatchDraw and never
     * added as a child.
     */
    private View pinnedView;
    private int pinnedPosition = -1;
    /**
     * View type of pinnedView. It decides whether pinnedView can be passed back to getView as a
     * convertView.
     */
    private int pinnedType = -1;
    /**
     * Zero or negative. It shifts the pinned view up while the next section row is pushing it.
     */
    private int pinnedOffset;
    private boolean touchOnPinned;
    private float downY;

    /**
     * Setting pinnedPosition to -1 makes the next updatePinned call getView again, so the pinned
     * copy shows the new data.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called because this class's own setOnScrollListener only stores the delegate
        // and would never install this listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (delegate != null) {
                    delegate.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (delegate != null) {
                    delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updatePinned(firstVisibleItem, visibleItemCount);
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        delegate = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches the observer from the previous adapter before switching to the new one.
        if (sectionAdapter != null) {
            sectionAdapter.unregisterDataSetObserver(observer);
        }
        sectionAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        if (sectionAdapter != null) {
            sectionAdapter.registerDataSetObserver(observer);
        }
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pinnedPosition = -1;
    }

    private void updatePinned(int firstVisibleItem, int visibleItemCount) {
        int headers = getHeaderViewsCount();
        int section = -1;
        if (sectionAdapter != null && visibleItemCount > 0) {
            // Searches backwards from the first visible adapter position, with header rows
            // subtracted and clamped to the last item, for the nearest section row. Example: with
            // 1 header and first visible item 5, the search starts at adapter position 4.
            for (int i = Math.min(firstVisibleItem - headers, sectionAdapter.getCount() - 1); i >= 0; i--) {
                if (sectionAdapter.isPinnedSection(i)) {
                    section = i;
                    break;
                }
            }
        }
        // No section at or above the top: drop the pinned view and redraw without it.
        if (section < 0) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
            return;
        }
        // The view is built only when the section changes or after a reset. Plain scrolling within
        // the same section only recomputes the offset.
        if (section != pinnedPosition || pinnedView == null) {
            int type = sectionAdapter.getItemViewType(section);
            // The previous pinned view is offered for reuse only when its view type matches.
            View view = sectionAdapter.getView(section, type == pinnedType ? pinnedView : null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // A fixed height in the layout params is honoured. Otherwise the view is measured at
            // its natural height.
            int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
            pinnedType = type;
            pinnedPosition = section;
        }
        pinnedOffset = 0;
        // Starts at 1 to look for the next section row below the top one. Example: pinned height
        // 40 and that row's top at 25 give an offset of -15, so the pinned view is drawn 15px
        // higher.
        for (int i = 1; i < visibleItemCount; i++) {
            int adapterPosition = firstVisibleItem + i - headers;
            if (adapterPosition >= 0 && adapterPosition < sectionAdapter.getCount()
                    && sectionAdapter.isPinnedSection(adapterPosition)) {
                // getChildAt(i) is the visible row at list position firstVisibleItem + i, so its
                // top is measured from the padding edge.
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < pinnedView.getHeight()) {
                    pinnedOffset = top - pinnedView.getHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            // The pinned view is painted after super.dispatchDraw, so it lies over the rows. The
            // offset lets the next section slide it out.
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A touch that goes down inside the pinned view's drawn area becomes a tap candidate.
            touchOnPinned = pinnedView != null
                    && ev.getY() < getPaddingTop() + pinnedOffset + pinnedView.getHeight();
            downY = ev.getY();
        } else if (touchOnPinned && action == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // A move beyond the touch slop turns the gesture into a scroll, and the list handles
            // it normally.
            touchOnPinned = false;
        } else if (touchOnPinned && action == MotionEvent.ACTION_UP && pinnedView != null) {
            touchOnPinned = false;
            // The list receives a cancel so that the row under the pinned view does not also show
            // a press or take the click.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            // The header count is added back because performItemClick works with list positions,
            // not adapter positions.
            int position = pinnedPosition + getHeaderViewsCount();
            performItemClick(pinnedView, position, sectionAdapter.getItemId(pinnedPosition));
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
