/*
 * Builds and shows configurable dialogs. The Builder methods only record settings in a
 * DialogController.Params. create() then makes the BaseDialog, whose constructor pairs it with a
 * DialogController over its window, and has the params apply the layout, texts, click listeners,
 * gravity, animation and size through that controller. After that, the dialog's own setText,
 * findView and setOnClickListener calls pass through the controller to the view holder that apply
 * installed, so they work only on dialogs returned by create() or show().
 */
package com.jaldario.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.jaldario.user.R;

/**
 * 封装Dialog类中的各种组件成员变量为这个类的成员变量，对外提供api
 * <br/>目的最终是封装Dialog的各种属性，设置和获取
 * <br>注意：对于dialog的对外api也是通过builder来设置
 */
public class BaseDialog extends Dialog {

    /**
     * Owns the window and, once Params.apply has run, the view holder; each view call below goes
     * through it.
     */
    private DialogController controller;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        controller = new DialogController(this, getWindow());
    }

    /*
    * for BaseDialog
    * */
    //---------------------------------------------
    public void setText(int viewId, CharSequence text) {
        controller.setText(viewId, text);
    }

    /**
     * Returns the view with that id, cast to the caller's type, or null when the layout has no
     * such id.
     */
    public <T extends View> T findView(int viewId) {
        return controller.findView(viewId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        controller.setOnClickListener(viewId, listener);
    }
    //---------------------------------------------


    public static class Builder {
        private final DialogController.Params params;

        /**
         * Falls back to the default dialog style from resources.
         */
        public Builder(Context context) {
            this(context, R.style.dialog);
        }

        public Builder(Context context, int themeResId) {
            //这里new param时只传递了这两个属性值到参数封装的对象params中
            //其它属性就需要设置Builder了
            params = new DialogController.Params(context, themeResId);
        }

        /**
         * Custom view and layout id clear each other, so whichever of the two is called last
         * decides the content.
         */
        public Builder setCustomView(View view) {
            params.customView = view;
            params.layoutRes = 0;
            return this;
        }

        public Builder setContentView(int layoutId) {
            params.customView = null;
            params.layoutRes = layoutId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            params.texts.put(viewId, text);
            return this;
        }


        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            params.clickListeners.put(viewId, listener);
            return this;
        }

        /**
         * Only the width changes; the height keeps its earlier value, WRAP_CONTENT by default.
         */
        public Builder setFullWidth() {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * 从底部显示
         */
        public Builder setFromBottom(boolean isAnimation) {
            // Gravity becomes BOTTOM either way, but the slide animation is set only when asked
            // for, so false keeps whatever animation was set before.
            if (isAnimation) {
                params.animationRes = R.style.dialog_from_bottom_anim;
            }
            params.gravity = Gravity.BOTTOM;
            return this;
        }

        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        /**
         * Each animation setter overwrites the one before, so the last call among
         * setFromBottom(true), setScaleAnimation and setAnimationRes wins.
         */
        public Builder setScaleAnimation() {
            params.animationRes = R.style.dialog_scale_anim;
            return this;
        }

        public Builder setAnimationRes(int animationRes) {
            this.params.animationRes = animationRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            params.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            params.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            params.onKeyListener = onKeyListener;
            return this;
        }


        //这里创建的是BaseDialog，而不是Dialog
        public BaseDialog create() {
            //在create()中创建BaseDialog
            BaseDialog dialog = new BaseDialog(params.context, params.theme);

            //这里主要是把params中的属性绑定到dialog的组件中
            //其实，这里主要是通过使用DialogViewHolder来管理dialog中的所有诸如textview这样的组件
            params.apply(dialog.controller);

            //其它一些设置
            dialog.setCancelable(params.cancelable);
            // Outside taps are enabled to cancel only for cancelable dialogs.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Cancel and dismiss listeners are set even when null, while the key listener is set
            // only when one was given.
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            return dialog;
        }

        /**
         * Builds and shows in one call and returns the dialog, so the caller can dismiss or update
         * it later.
         */
        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
