/*
 * Turns scrolling to the end of a ListView into one onLoadMore call at a time, with a footer that
 * reports the outcome. The loading flag blocks new requests until the caller reports back through
 * loadMoreFinish, one of its aliases, or loadMoreError. Those calls set hasMore and error, which
 * decide whether scrolling or a footer tap may start the next load. Because hasMore starts false,
 * nothing loads until a first finish call passes hasMore true.
 */
package com.jaldario.user.view.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds a ListView (its first ListView child) and adds a footer to it. When the list is scrolled
 * to its last row and more data is expected, the handler's onLoadMore is called once; the footer
 * shows loading, end-of-list or error, and a tap on it retries after an error.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private final LinearLayout footView;
    private final TextView footText;
    private ListView listView;
    private LoadMoreHandler handler;
    /**
     * True from the start of a load until a finish or error call, so the repeated onScroll
     * callbacks cannot start a second request.
     */
    private boolean loading;
    private boolean hasMore;
    private boolean error;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text sits in a wrapper so that hiding it leaves a footer of no height.
        footView = new LinearLayout(context);
        footText = new TextView(context);
        // Twelve density-independent pixels; at density 2.0 this is 24 pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footText.setPadding(padding, padding, padding, padding);
        footText.setGravity(Gravity.CENTER);
        footText.setTextColor(Color.GRAY);
        footText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footText.setVisibility(GONE);
        footView.addView(footText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The footer goes into a ListView, so it takes the list's own layout params.
        footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        footView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries after an error or loads the next page; otherwise, as at the end of
                // the list, it does nothing.
                if (error || hasMore) {
                    loadMore();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the first ListView child, and the loop stops once one is found; without one, no
        // footer or scroll listener is set.
        for (int i = 0; i < getChildCount() && listView == null; i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
            }
        }
        if (listView == null) {
            return;
        }
        listView.addFooterView(footView, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Header and footer rows do not count: 12 rows with one header and the footer
                // leave 10.
                int dataRows = totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
                // The footer is the last row, so for example first 5 plus 7 visible reaching a
                // total of 12 triggers a load; an empty list or an error state never loads by
                // scrolling.
                if (dataRows > 0 && hasMore && !error && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (loading || handler == null) {
            return;
        }
        loading = true;
        // Cleared before the handler runs, so the handler may report an error straight away.
        error = false;
        showFoot("加载中...");
        handler.onLoadMore(this);
    }

    private void showFoot(String text) {
        footText.setText(text);
        footText.setVisibility(VISIBLE);
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    public View getFootView() {
        return footView;
    }

    /**
     * Ends a load. Without more data the footer says so when showEnd is set, else it is hidden.
     */
    public void loadMoreFinish(boolean showEnd, boolean hasMore) {
        loading = false;
        error = false;
        this.hasMore = hasMore;
        if (hasMore) {
            showFoot("点击加载更多");
        } else if (showEnd) {
            showFoot("没有更多了");
        } else {
            footText.setVisibility(GONE);
        }
    }

    public void loadMoreFinished(boolean showEnd, boolean hasMore) {
        loadMoreFinish(showEnd, hasMore);
    }

    public void finishLoadMore(boolean showEnd, boolean hasMore) {
        loadMoreFinish(showEnd, hasMore);
    }

    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        error = true;
        // errorCode is not used; a null or empty message falls back to the default text, and the
        // retry prompt is always appended.
        showFoot((errorMessage == null || errorMessage.length() == 0 ? "加载失败" : errorMessage) + ",点击重试");
    }

    public void showLoadMoreError(int errorCode, String errorMessage) {
        loadMoreError(errorCode, errorMessage);
    }
}
