/*
 * Wraps a dialog's root view, either inflated from a layout id or given directly. It finds child
 * views by id through a small cache of weak references, so repeated lookups skip findViewById.
 */
package com.jaldario.user.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 管理Dialog中的组件成员变量和其相关操作
 */
class DialogViewHolder {
    //所有的组件都在view中
    private View view = null;
    //以弱引用缓存组件，采用稀疏数组
    private SparseArray<WeakReference<View>> viewCache = new SparseArray<>();

    public DialogViewHolder() {
    }

    public DialogViewHolder(Context context, int layoutRes) {
        this();
        // Inflated without a parent, so the root stands alone until the dialog takes it as
        // content.
        this.view = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public void setView(View view) {
        this.view = view;
    }


    public void setText(int viewId, CharSequence text) {
        // The target must be a TextView or a subclass; any other view type fails the cast here.
        TextView textView = findView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    //多用泛型，可以避免在使用的地方进行强转
    public <T extends View> T findView(int viewId) {
        //尝试从缓存中获取组件
        WeakReference<View> viewWeakReference = viewCache.get(viewId);
        // Lookup order is the cached reference first, then findViewById on the root if the cache
        // is empty or its view was collected. Only found views are cached, so a missing id returns
        // null every time.
        View textView = null;
        if (viewWeakReference != null) {//如果weakRef不为空
            textView = viewWeakReference.get();//从weakRef中获取组件
        }
        //如果获取的view为空，则从父布局中查找指定id的组件，并把其放入缓存
        if (textView == null) {
            textView = view.findViewById(viewId);
            if (textView != null) {
                viewCache.put(viewId, new WeakReference<View>(textView));//放到缓存
            }
        }
        return (T) textView;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public View getView() {
        return view;
    }
}
