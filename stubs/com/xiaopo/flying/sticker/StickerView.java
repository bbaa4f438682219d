// Small replacement for the com.xiaopo.flying.sticker library, written for this project.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private static final int NONE = -1, DELETE = 0, ZOOM = 1, FLIP = 2;
    // Indexed by icon: the corner it sits on (see Sticker.corners) and its colour.
    private static final int[] ICON_CORNERS = {0, 2, 1};
    private static final int[] ICON_COLORS = {Color.RED, Color.BLUE, Color.GREEN};

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final float iconRadius;
    private final int touchSlop;
    private boolean hasIcons, locked, constrained, showBorder = true, showIcons = true;
    private Sticker selected, lastTapped;
    private long lastTapTime;
    private int icon = NONE;
    private float downX, downY, downDistance;
    private float[] downCenter;
    private boolean moved;
    private OnStickerOperationListener listener;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        paint.setStrokeWidth(2 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void configDefaultIcons() {
        hasIcons = true;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public StickerView addSticker(Sticker sticker) {
        // Only centres the sticker at its own size; the library's addSticker also scales it to fit
        // the view.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
        if (listener != null) listener.onStickerAdded(sticker);
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            if (sticker.flipped) canvas.scale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            sticker.draw(canvas);
            canvas.restore();
        }
        if (locked || selected == null) return;
        float[] c = selected.corners();
        if (showBorder) {
            paint.setColor(Color.WHITE);
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], paint);
            }
        }
        if (hasIcons && showIcons) {
            for (int i = 0; i < ICON_CORNERS.length; i++) {
                paint.setColor(ICON_COLORS[i]);
                // Icons are plain coloured circles here, where the library draws bitmap icons.
                canvas.drawCircle(c[2 * ICON_CORNERS[i]], c[2 * ICON_CORNERS[i] + 1], iconRadius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        // Only one pointer is handled, so the library's two-finger pinch and rotate has no
        // counterpart here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                icon = findIcon(x, y);
                if (icon == NONE) {
                    selected = findSticker(x, y);
                    invalidate();
                    if (selected == null) return false;
                    if (listener != null) listener.onStickerTouchedDown(selected);
                }
                downMatrix.set(selected.matrix);
                downCenter = selected.center();
                downDistance = distance(downCenter, x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) return false;
                if (Math.hypot(x - downX, y - downY) > touchSlop) moved = true;
                if (icon == ZOOM) {
                    float ratio = distance(downCenter, x, y) / downDistance;
                    selected.matrix.set(downMatrix);
                    // The zoom icon only scales about the centre here; in the library it also
                    // rotates the sticker to follow the finger.
                    selected.matrix.postScale(ratio, ratio, downCenter[0], downCenter[1]);
                } else if (icon == NONE) {
                    selected.matrix.set(downMatrix);
                    selected.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) constrain(selected);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (selected == null) return false;
                onUp(selected, event.getEventTime());
                invalidate();
                return true;
        }
        return true;
    }

    private void onUp(Sticker sticker, long time) {
        if (icon == DELETE) {
            stickers.remove(sticker);
            selected = null;
            if (listener != null) listener.onStickerDeleted(sticker);
        } else if (icon == FLIP) {
            sticker.flipped = !sticker.flipped;
            if (listener != null) listener.onStickerFlipped(sticker);
        } else if (icon == ZOOM) {
            if (listener != null) listener.onStickerZoomFinished(sticker);
        } else if (moved) {
            if (listener != null) listener.onStickerDragFinished(sticker);
        } else if (sticker == lastTapped && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastTapped = null;
            if (listener != null) listener.onStickerDoubleTapped(sticker);
        } else {
            lastTapped = sticker;
            lastTapTime = time;
            if (listener != null) listener.onStickerClicked(sticker);
        }
    }

    private int findIcon(float x, float y) {
        if (!hasIcons || !showIcons || selected == null) return NONE;
        float[] c = selected.corners();
        for (int i = 0; i < ICON_CORNERS.length; i++) {
            float[] p = {c[2 * ICON_CORNERS[i]], c[2 * ICON_CORNERS[i] + 1]};
            if (distance(p, x, y) <= iconRadius) return i;
        }
        return NONE;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    private void constrain(Sticker sticker) {
        RectF r = sticker.bounds();
        float dx = 0, dy = 0;
        if (r.width() > getWidth() || r.left < 0) dx = -r.left;
        else if (r.right > getWidth()) dx = getWidth() - r.right;
        if (r.height() > getHeight() || r.top < 0) dy = -r.top;
        else if (r.bottom > getHeight()) dy = getHeight() - r.bottom;
        sticker.matrix.postTranslate(dx, dy);
    }

    private static float distance(float[] p, float x, float y) {
        return (float) Math.hypot(x - p[0], y - p[1]);
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
