/*
 * Holds the dialog, its window and the view holder, and carries the Builder's settings in Params
 * until apply() moves them onto a real dialog. apply() must run before setText, findView or
 * setOnClickListener, because those calls forward to the view holder it installs.
 */
package com.jaldario.user.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 构建Dialog的所有参数和属性
 * 注意：Dialog接口与Builder接口是镜像的关系
 */
class DialogController {
    private BaseDialog dialog;
    private Window window;
    /**
     * Null until Params.apply calls setViewHolder.
     */
    private DialogViewHolder viewHolder;

    public DialogController(BaseDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    public void setViewHolder(DialogViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void setText(int viewId, CharSequence text) {
        viewHolder.setText(viewId, text);
    }

    public <T extends View> T findView(int viewId) {
        return viewHolder.findView(viewId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        viewHolder.setOnClickListener(viewId, listener);
    }

    public BaseDialog getDialog() {
        return dialog;
    }

    public Window getWindow() {
        return window;
    }


    /**
     * Plain record of Builder settings. Fields left untouched keep the defaults below: cancelable,
     * wrap-content size, centered, and an animation of 0, which keeps the theme's animation.
     */
    public static class Params {
        public Context context;
        public int theme;
        public int layoutRes;
        public View customView;
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;
        /**
         * Keyed by view id, so a second text or listener for the same id replaces the first.
         */
        public SparseArray<CharSequence> texts = new SparseArray<>();
        public SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
        public int width = WindowManager.LayoutParams.WRAP_CONTENT;
        public int height = WindowManager.LayoutParams.WRAP_CONTENT;
        public int gravity = Gravity.CENTER;
        public int animationRes = 0;

        public Params(Context context, int themeResId) {
            this.context = context;
            theme = themeResId;
        }

        public void apply(DialogController dialogController) {
            //这里有两种情况
            //一：通过设置layoutId构建的DialogViewHolder
            //二：直接构建的DialogViewHolder
            DialogViewHolder viewHolder = null;
            // When both a layout id and a custom view are set, the custom view is checked second
            // and wins; the Builder itself never leaves both set.
            if (layoutRes != 0) {
                viewHolder = new DialogViewHolder(context, this.layoutRes);
            }
            if (customView != null) {
                viewHolder = new DialogViewHolder();
                viewHolder.setView(customView);
            }

            // Neither content source was given, so there is nothing to show.
            if (viewHolder == null) {
                throw new IllegalArgumentException("请设置布局setContentView()");
            }

            // Content is set and the holder attached before texts and listeners are bound, because
            // each binding looks up views through the holder.
            dialogController.getDialog().setContentView(viewHolder.getView());
            //把创建的viewHolder关联到dialogController
            dialogController.setViewHolder(viewHolder);

            //绑定数据
            int textLength = texts.size();
            for (int i = 0; i < textLength; i++) {
                // Ids missing from the layout are skipped silently by the holder.
                dialogController.setText(texts.keyAt(i), texts.valueAt(i));
            }
            int clickLength = clickListeners.size();
            for (int i = 0; i < clickLength; i++) {
                dialogController.setOnClickListener(
                        clickListeners.keyAt(i), clickListeners.valueAt(i));
            }

            Window window = dialogController.getWindow();
            window.setGravity(gravity);
            // Zero keeps the window animation from the theme.
            if (animationRes != 0) {
                window.setWindowAnimations(animationRes);
            }
            //设置window属性
            WindowManager.LayoutParams params = window.getAttributes();
            // The changed attributes are written back with setAttributes so the new width and
            // height take effect.
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
    }
}
