// Stands in for LRecyclerView's OnRefreshListener.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
