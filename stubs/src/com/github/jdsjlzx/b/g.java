// Stands in for LRecyclerView's (obfuscated) OnRefreshListener.
package com.github.jdsjlzx.b;

public interface g {
    void a();
}
