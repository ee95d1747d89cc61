// Stands in for LRecyclerView: a RecyclerView with pull-to-refresh and load-more at the end.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    final LinearLayout refreshHeader;
    final TextView footer;
    private final ProgressBar indicator;
    private final TextView headerHint;
    private final int threshold;
    private String loadingHint = "正在加载...", noMoreHint = "没有更多了";
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loadingMore, noMore;
    private float lastY;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        threshold = (int) (60 * density);
        refreshHeader = new LinearLayout(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        indicator = new ProgressBar(context);
        indicator.setVisibility(GONE);
        refreshHeader.addView(indicator, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        headerHint = new TextView(context);
        refreshHeader.addView(headerHint);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Indicator, hint and background colours, all colour resource ids. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        indicator.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(indicatorColor)));
        headerHint.setTextColor(getResources().getColor(hintColor));
        refreshHeader.setBackgroundColor(getResources().getColor(backgroundColor));
    }

    /** No caller reports a network error, so noNetwork is not shown. */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    /** Ends refresh and load-more; a partly filled last page means no more. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        indicator.setVisibility(GONE);
        setHeaderHeight(0);
        int count = getAdapter() instanceof LRecyclerViewAdapter ? ((LRecyclerViewAdapter) getAdapter()).inner.getItemCount() : 0;
        setNoMore(pageSize > 0 && count % pageSize != 0);
    }

    private void updateFooter() {
        footer.setText(noMore ? noMoreHint : loadingHint);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        params.height = height;
        refreshHeader.setLayoutParams(params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (refreshListener == null || refreshing) return super.dispatchTouchEvent(ev);
        int height = refreshHeader.getLayoutParams().height;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!canScrollVertically(-1) && (dy > 0 || height > 0)) {
                    height = (int) Math.max(0, height + dy / 2);
                    setHeaderHeight(height);
                    headerHint.setText(height >= threshold ? "释放立即刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (height >= threshold) {
                    refreshing = true;
                    setHeaderHeight(threshold);
                    indicator.setVisibility(VISIBLE);
                    headerHint.setText("正在刷新...");
                    refreshListener.onRefresh();
                } else if (height > 0) {
                    setHeaderHeight(0);
                }
                if (height > 0) ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || refreshing || loadingMore || noMore) return;
        if (!(getAdapter() instanceof LRecyclerViewAdapter) || ((LRecyclerViewAdapter) getAdapter()).inner.getItemCount() == 0) return;
        if (getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            loadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }
}
