// Stands in for Flexbox's FlexWrap: whether a row of items wraps onto further rows.
package com.google.android.flexbox;

public @interface FlexWrap {
    int WRAP = 1;
}
