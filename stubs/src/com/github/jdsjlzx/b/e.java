// Stands in for LRecyclerView's (obfuscated) OnLoadMoreListener.
package com.github.jdsjlzx.b;

public interface e {
    void a();
}
