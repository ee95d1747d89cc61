/*
 * Called by a LoadMoreContainer when its list needs the next page.
 */
package com.jaldario.user.view.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
