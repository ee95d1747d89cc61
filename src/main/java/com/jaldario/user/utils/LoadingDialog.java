/*
 * Dialog that shows a looping frame animation. The constructor inflates the progress_bar layout
 * and builds an AnimationDrawable from dropdown_1 through dropdown_4 at 120 ms each, so one cycle
 * takes 480 ms. It sets that animation as the background of the img view, starts it, and then
 * makes the inflated layout the dialog's content.
 */
package com.jaldario.user.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jaldario.user.R;

public class LoadingDialog extends Dialog {
    private ImageView imageView;
    private View view;
    private AnimationDrawable animation;

    public LoadingDialog(Context context) {
        super(context, R.style.WaitingDialog);
        view = LayoutInflater.from(context).inflate(R.layout.progress_bar, null);
        imageView = (ImageView) view.findViewById(R.id.img);
        animation = new AnimationDrawable();
        animation.addFrame(getContext().getResources().getDrawable(R.drawable.dropdown_1), 120);
        animation.addFrame(getContext().getResources().getDrawable(R.drawable.dropdown_2), 120);
        animation.addFrame(getContext().getResources().getDrawable(R.drawable.dropdown_3), 120);
        animation.addFrame(getContext().getResources().getDrawable(R.drawable.dropdown_4), 120);
        // Not one-shot, so the four frames repeat until the animation is stopped.
        animation.setOneShot(false);
        imageView.setBackground(animation);
        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
        setContentView(view);
    }
}
