/*
 * Small replacement for the com.zomato.photofilters library, written for this project: a filter is
 * one colour matrix that processFilter applies to every pixel of the bitmap it is given.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;

public class Filter {

    private final float[] m;

    public Filter(ColorMatrix colorMatrix) {
        m = colorMatrix.getArray();
    }

    /** Changes the pixels of the given mutable bitmap and returns it. */
    public Bitmap processFilter(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p), a = Color.alpha(p);
            pixels[i] = Color.argb(a, channel(0, r, g, b, a), channel(5, r, g, b, a), channel(10, r, g, b, a));
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private int channel(int row, int r, int g, int b, int a) {
        float v = m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4];
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
