/*
 * Shows notification items in a ListView and lets callers append, clear or remove entries in the
 * backing list; none of those methods calls notifyDataSetChanged. Each row is styled as read or
 * unread and has its content rendered from HTML. Images in that HTML start as empty
 * LevelListDrawables. Glide later fills each one with the loaded bitmap and resets the text so the
 * TextView lays out again with the new image size.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaldario.user.R;
import com.jaldario.user.bean.NotifyEntity;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;

/**
 * 消息详情
 */
public class NotifyAdapter extends BaseAdapter {
    Context context;
    private ArrayList<NotifyEntity> notifications;

    public NotifyAdapter(ArrayList<NotifyEntity> notifications, Context context) {
        super();
        this.notifications = notifications;
        this.context = context;
    }

    /**
     * A null argument is ignored. The caller must call notifyDataSetChanged to show the added
     * entries.
     */
    public void addNotifications(ArrayList<NotifyEntity> notifications) {
        if (notifications != null) {
            this.notifications.addAll(notifications);
        }
    }

    public void clear() {
        if (notifications != null) {
            notifications.clear();
        }
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException, and the caller must refresh the
     * list afterwards.
     */
    public void removeNotification(int position) {
        if (notifications != null) {
            notifications.remove(position);
        }
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup root) {
        final NotifyEntity data = notifications.get(position);
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_notify, root, false);
        }

        TextView title = (TextView) ViewDateUtil.findView(contentView, R.id.title);
        ImageView image = (ImageView) ViewDateUtil.findView(contentView, R.id.img);
        TextView details = (TextView) ViewDateUtil.findView(contentView, R.id.text_details);
        //如果已读，更改颜色和图片
        title.setTextColor(context.getResources().getColorStateList(R.color.black));
        image.setImageDrawable(context.getResources().getDrawable(R.drawable.xitong_message));
        details.setTextColor(context.getResources().getColor(R.color.colorAccent));
        // Only an is_read value of exactly 1 switches to the gray read style; any other value
        // keeps the unread style.
        if (data.getIs_read() == 1) {
            title.setTextColor(context.getResources().getColorStateList(R.color.gray));
            image.setImageDrawable(context.getResources().getDrawable(R.drawable.xitong_message_isread));
            details.setTextColor(context.getResources().getColor(R.color.gray));
        }
        TextView date = (TextView) ViewDateUtil.findView(contentView, R.id.date);
        final TextView message = (TextView) ViewDateUtil.findView(contentView, R.id.message);

        title.setText(data.getTitle());
        date.setText(data.getMesstime());
        if (!TextUtils.isEmpty(data.getContent())) {
            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                public Drawable getDrawable(String source) {
                    //图片加载完成后按图片大小显示
                    final LevelListDrawable drawable = new LevelListDrawable();
                    Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                // Adding the bitmap for level 1 and then selecting level 1 makes
                                // it visible, and the bounds are set to the bitmap's pixel size.
                                drawable.addLevel(1, 1, bitmapDrawable);
                                drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                                drawable.setLevel(1);
                                message.invalidate();
                                // Setting the same text again forces a new layout so the line
                                // heights take the drawable's new bounds.
                                message.setText(message.getText());
                            }
                        }
                    });
                    return drawable;
                }
            };
            // No tag handler is passed, so only the tags Html handles by default are rendered, and
            // img tags go through imgGetter.
            message.setText(Html.fromHtml(data.getContent(), imgGetter, null));
        } else {
            message.setText("");
        }

        return contentView;
    }
}
