/*
 * Small replacement for the com.zomato.photofilters library, written for this project: each
 * filter sets its own saturation, tint (red, green, blue gains), contrast and brightness.
 */
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

public class FilterPack {

    private static Filter filter(float saturation, float red, float green, float blue, float contrast, float brightness) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        // Contrast stretches each channel about mid-grey, then brightness shifts it.
        float shift = 128 * (1 - contrast) + brightness;
        colorMatrix.postConcat(new ColorMatrix(new float[]{
                red * contrast, 0, 0, 0, shift,
                0, green * contrast, 0, 0, shift,
                0, 0, blue * contrast, 0, shift,
                0, 0, 0, 1, 0}));
        return new Filter(colorMatrix);
    }

    /**
     * The context is unused here, where the library builds its filters from tone curves and other
     * subfilters.
     */
    public static Filter getAudreyFilter(Context context) {
        return filter(0f, 1f, 1f, 1f, 1.2f, 0);
    }

    public static Filter getClarendon(Context context) {
        return filter(1.3f, 0.9f, 1.05f, 1.25f, 1.2f, 0);
    }

    public static Filter getOldManFilter(Context context) {
        return filter(1.8f, 1f, 0.95f, 0.85f, 1.1f, 15);
    }

    public static Filter getMarsFilter(Context context) {
        return filter(1f, 1.3f, 0.85f, 0.8f, 1f, 10);
    }

    public static Filter getAprilFilter(Context context) {
        return filter(0.6f, 1.15f, 1.05f, 0.8f, 0.9f, 20);
    }

    public static Filter getAmazonFilter(Context context) {
        return filter(1.1f, 0.85f, 1.2f, 0.95f, 1.05f, 0);
    }

    public static Filter getStarLitFilter(Context context) {
        return filter(0.8f, 0.9f, 0.9f, 1.1f, 1.3f, -25);
    }

    public static Filter getNightWhisperFilter(Context context) {
        return filter(0.5f, 0.8f, 0.85f, 1.15f, 0.9f, -30);
    }

    public static Filter getLimeStutterFilter(Context context) {
        return filter(1.2f, 0.95f, 1.3f, 0.7f, 1f, 5);
    }

    public static Filter getAdeleFilter(Context context) {
        return filter(0.3f, 1.1f, 0.95f, 1.05f, 1f, 15);
    }

    public static Filter getCruzFilter(Context context) {
        return filter(0f, 1.2f, 1f, 0.8f, 1.1f, 0);
    }

    public static Filter getMetropolis(Context context) {
        return filter(0.4f, 1f, 1f, 1f, 1.5f, -10);
    }
}
