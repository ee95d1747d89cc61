/*
 * A focusable popup that spans the full window width, sizes its height to the content view and
 * uses a fully transparent background.
 */
package com.jaldario.user.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class FullWidthPopupWindow extends PopupWindow{
    private View contentView;

    public FullWidthPopupWindow(Activity context, View contentView) {
        super(context);
        this.contentView = contentView;
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive key input such as the back key while it is shown.
        setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        this.contentView.setOnTouchListener(new View.OnTouchListener() {
            // 防止点击触摸到PopupWindow底下的控件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch that reaches the content view's listener as
                // consumed.
                return true;
            }
        });
    }
}
