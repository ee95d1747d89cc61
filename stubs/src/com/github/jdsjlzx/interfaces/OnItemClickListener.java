// Stands in for LRecyclerView's OnItemClickListener; position is within the inner adapter.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
