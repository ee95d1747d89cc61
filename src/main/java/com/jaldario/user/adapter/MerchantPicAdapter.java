/*
 * Shows merchant pictures, one image per row, each loaded from a URL string. The list may start as
 * null; addUrl and addUrls create it on first use, while reset swaps in a new empty list instead
 * of clearing the old one.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaldario.user.R;
import com.jaldario.user.utils.UiUtil;

import java.util.ArrayList;

public class MerchantPicAdapter extends BaseAdapter {
    private ArrayList<String> urls;

    private Context context;

    public MerchantPicAdapter(Context context, ArrayList<String> urls) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException while the list is still null.
        return urls.size();
    }

    public void addUrls(ArrayList<String> urls) {
        if (this.urls == null) {
            this.urls = new ArrayList<String>();
        }
        // A null argument makes addAll throw NullPointerException.
        this.urls.addAll(urls);
    }

    public void addUrl(String url) {
        if (this.urls == null) {
            this.urls = new ArrayList<String>();
        }
        this.urls.add(url);
    }

    public void reset() {
        this.urls = new ArrayList<String>();
    }

    @Override
    public Object getItem(int i) {
        return urls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View v, ViewGroup parent) {
        String pic = urls.get(i);
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.adapter_toc_merchant_pic_item, parent, false);
        }

        // The layout's root view must itself be an ImageView for this cast to hold.
        ImageView img = (ImageView) v;
        UiUtil.loadImage(context, pic, img);
        return v;
    }
}
