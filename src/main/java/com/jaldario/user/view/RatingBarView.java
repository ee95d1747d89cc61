/*
 * Draws STAR_COUNT identical five-pointed stars in equal cells across the padded width. The first
 * starSelect stars are filled with the highlight colour and the rest in grey. Each onDraw rebuilds
 * the star path around the origin. It then draws that path once per cell after moving the canvas
 * to the cell's centre.
 */
package com.jaldario.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of 30 stars (one per grade point, as MiningActivity places its tip at grade/30 of the
 * width); the first setStarSelect(n) stars are filled.
 */
public class RatingBarView extends View {

    private static final int STAR_COUNT = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int starSelect;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default width is 10dp per star, 300dp in all, unless the spec sets it. The height is
        // one cell width plus padding, so each cell is square.
        int width = getDefaultSize((int) (STAR_COUNT * 10 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int height = resolveSize(width / STAR_COUNT + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
        // A radius of 45% of the smaller cell side leaves a small gap between neighbouring stars.
        float radius = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) * 0.45f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        star.reset();
        // The ten vertices alternate between the outer radius and an inner radius of 0.4 times it,
        // 36 degrees apart. Starting at -90 degrees points the first tip straight up.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? radius : radius * 0.4f;
            float px = (float) (r * Math.cos(angle));
            float py = (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(px, py);
            } else {
                star.lineTo(px, py);
            }
        }
        star.close();
        for (int i = 0; i < STAR_COUNT; i++) {
            // A count of 30 or more fills every star, and zero or less fills none.
            paint.setColor(i < starSelect ? 0xFFFFB400 : Color.LTGRAY);
            canvas.save();
            canvas.translate(getPaddingLeft() + cell * i + cell / 2, cy);
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }

    public void setStarSelect(int count) {
        starSelect = count;
        invalidate();
    }
}
