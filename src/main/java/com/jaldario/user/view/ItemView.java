/*
 * Builds a fixed icon, title and description row in code. The three setters only push values into
 * the child views created in the constructor.
 */
package com.jaldario.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row: icon, title, and a description at the right end.
 */
public class ItemView extends LinearLayout {

    private final ImageView image;
    private final TextView title;
    private final TextView desc;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 12dp padding is also reused as the gap between the icon and the title.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        image = new ImageView(context);
        addView(image, new LayoutParams(iconSize, iconSize));
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 makes the title take all the leftover width, which pushes the
        // description to the right end.
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleParams.leftMargin = padding;
        addView(title, titleParams);
        desc = new TextView(context);
        desc.setTextColor(Color.BLACK);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The description wraps its content, so it keeps its full width and the title shrinks
        // instead.
        addView(desc, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setDesc(String text) {
        desc.setText(text);
    }
}
