// Stands in for LRecyclerView's (obfuscated) OnItemClickListener; position is within the inner adapter.
package com.github.jdsjlzx.b;

import android.view.View;

public interface c {
    void a(View view, int position);
}
