/*
 * Finds a child view by id and caches it in a SparseArray stored as the parent's tag, so later
 * lookups for the same id skip findViewById; the parent's tag must hold nothing else.
 */
package com.jaldario.user.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    private ViewFinder() {

    }
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View parent, int id) {
        SparseArray<View> viewArray = (SparseArray<View>) parent.getTag();
        if (viewArray == null) {
            viewArray = new SparseArray<>();
            parent.setTag(viewArray);
        }
        View v = viewArray.get(id);
        if (v == null) {
            v = parent.findViewById(id);
            viewArray.put(id, v);
        }
        return (T) v;
    }
}
