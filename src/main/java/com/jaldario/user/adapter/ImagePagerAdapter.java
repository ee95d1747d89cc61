/*
 * ViewPager adapter with one ImageView page per drawable resource id, where each page's view
 * serves as the key object the pager tracks.
 */
package com.jaldario.user.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImagePagerAdapter extends PagerAdapter {
    int[] imageResIds;

    public ImagePagerAdapter(int[] imageResIds) {
        this.imageResIds = imageResIds;
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built on each call and added to the container; destroyItem removes it, and
        // isViewFromObject matches by identity because the view itself is the key.
        ImageView imageView = new ImageView(container.getContext());
        imageView.setBackgroundResource(imageResIds[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object); 
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
