/*
 * Derives a rounded top-left-to-bottom-right gradient and a title text colour from a bitmap's
 * palette and hands both to a listener. Both extraction methods start asynchronous palette
 * generation, and the result arrives in onGenerated, which reports to whatever listener is stored
 * in callback at that moment. The vibrant swatch gives the first gradient colour and the title
 * colour. The light vibrant swatch, darkened, gives the second colour; without it, the first
 * colour is lightened instead.
 */
package com.jaldario.user.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Palette.PaletteAsyncListener;
import android.support.v7.graphics.Palette.Swatch;

public class PaletteColorExtractor implements PaletteAsyncListener {

	/**
	 * Created lazily on first access, so all callers share one instance and therefore one callback
	 * field.
	 */
	private static PaletteColorExtractor instance;
	/**
	 * The listener that onGenerated reports to; it must be set before onGenerated runs, or the
	 * call has no target.
	 */
	private OnColorsReadyListener callback;

	public static PaletteColorExtractor getInstance() {
		if (instance == null) {
			instance = new PaletteColorExtractor();
		}
		return instance;
	}

	/**
	 * Each call delivers its result to the listener passed with it, even if another call is made
	 * before generation finishes.
	 */
	public synchronized void extractColors(Bitmap bitmap, final OnColorsReadyListener listener) {
		Palette.from(bitmap).generate(new PaletteAsyncListener() {
			@Override
			public void onGenerated(Palette palette) {
				// Holding the outer lock while setting callback and calling onGenerated means no
				// other delivery can replace callback between the two steps.
				synchronized (PaletteColorExtractor.this) {
					callback = listener;
					PaletteColorExtractor.this.onGenerated(palette);
				}
			}
		});
	}

	public synchronized void extractColorsFromResource(Resources resources, int resource, OnColorsReadyListener listener) {
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resource);
		Palette.from(bitmap).generate(this);
		this.callback = listener;
	}

	@Override
	public synchronized void onGenerated(Palette palette) {
		// Zero marks a missing light vibrant swatch; createGradient checks for exactly this value
		// to decide whether to lighten the primary colour instead.
		int defaultColor = 0x000000;
		Swatch vibrantSwatch = palette.getVibrantSwatch();
		Swatch secondarySwatch = palette.getLightVibrantSwatch();
		int secondaryColor = defaultColor;
		if (secondarySwatch != null) {
			secondaryColor = secondarySwatch.getRgb();
		}
		if (vibrantSwatch != null) {
			int primaryColor = vibrantSwatch.getRgb();
			int accent = vibrantSwatch.getTitleTextColor();
			Drawable drawable = createGradient(primaryColor, secondaryColor);
			callback.onColorsReady(drawable, accent);
		} else {
			// With no vibrant swatch there is no gradient, so the listener gets a null drawable
			// and -1 as the title colour.
			callback.onColorsReady(null, -1);
		}
	}

	private Drawable createGradient(int primaryColor, int secondaryColor) {
		GradientDrawable gradient = null;
		// A zero secondary colour means no light swatch was found, so the second stop is a lighter
		// primary; otherwise the light swatch is darkened so it does not wash out against the
		// primary.
		if (secondaryColor == 0) {
			secondaryColor = lighten(primaryColor);
		} else {
			secondaryColor = darken(secondaryColor);
		}
		gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { primaryColor, secondaryColor });
		gradient.setShape(GradientDrawable.RECTANGLE);
		gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		gradient.setCornerRadius(8.0f);
		return gradient;
	}

	/**
	 * Zero channels are raised to 10 first so that scaling can change them: 0 becomes 10 and then
	 * 11, 200 becomes 220, and 240 is capped at 255 instead of 264; the result is fully opaque.
	 */
	private int lighten(int color) {
		int red = (color >> 16) & 0xFF;
		int green = (color >> 8) & 0xFF;
		int blue = color & 0xFF;
		if (red == 0) {
			red = 10;
		}
		if (green == 0) {
			green = 10;
		}
		if (blue == 0) {
			blue = 10;
		}
		red = Math.min(255, (int) Math.floor(red * 1.1));
		green = Math.min(255, (int) Math.floor(green * 1.1));
		blue = Math.min(255, (int) Math.floor(blue * 1.1));
		return Color.rgb(red, green, blue);
	}

	/**
	 * Each channel is scaled by 0.9 and rounded down, e.g. 200 becomes 180 and 5 becomes 4; the
	 * result is fully opaque.
	 */
	private int darken(int color) {
		int red = (color >> 16) & 0xFF;
		int green = (color >> 8) & 0xFF;
		int blue = color & 0xFF;
		red = (int) Math.floor(red * 0.9);
		green = (int) Math.floor(green * 0.9);
		blue = (int) Math.floor(blue * 0.9);
		return Color.rgb(red, green, blue);
	}

	public interface OnColorsReadyListener {
		void onColorsReady(Drawable drawable, int titleColor);
	}

}
