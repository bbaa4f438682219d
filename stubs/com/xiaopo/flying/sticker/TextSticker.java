// Small replacement for the com.xiaopo.flying.sticker library, written for this project.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextSticker(Context context) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(32 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    @Override
    public int getWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws the text on a single line at a fixed size, where the library lays it out with
        // StaticLayout and resizes it to fit.
        canvas.drawText(text, 0, -paint.getFontMetrics().ascent, paint);
    }
}
