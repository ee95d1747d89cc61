package com.jaldario.user.view.recycler;

import android.content.Context;

/**
 * Same divider as view.decoration.DividerItemDecoration2, under this package's name.
 */
public class DividerItemDecoration2 extends com.jaldario.user.view.decoration.DividerItemDecoration2 {

    public DividerItemDecoration2(Context context, boolean vertical, boolean includeLast) {
        super(context, vertical, includeLast);
    }
}
