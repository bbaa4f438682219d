/*
 * Checks the sticker editor, Edit_Photo_Bass: the picture and banner it shows, adding a sticker
 * from the grid and handling it by touch, the strip of effect buttons, and the hand-off to
 * Photo_AddOn_Text. The sticker checks compare pixels of the drawn sticker view with the sticker
 * drawable's own top-left pixel.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Edit_Photo_BassTest extends Screens {

    @Test
    public void showsThePictureAndTheBanner() throws Exception {
        Edit_Photo_Bass edit = edit(jpeg(300, 200, 0));
        assertSame(Edit_Photo_Bass.bitmapPicture1, shown(edit, R.id.Main_picture_image_id));
        assertTrue(edit.findViewById(R.id.adView1) instanceof AdView);
    }

    @Test
    public void aPickedStickerIsAddedWithItsIconsAndMovesScalesAndDeletes() throws Exception {
        Edit_Photo_Bass edit = edit(jpeg(300, 200, 0));
        edit.findViewById(R.id.Butto_Add_Sticker_id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridview);
        // The grid offers 83 stickers; position 5 is picked, which is the frameseguence entry
        // compared below.
        assertEquals(83, grid.getAdapter().getCount());
        grid.performItemClick(null, 5, 5);
        // Running the main looper lets the work queued by the click, such as closing the dialog,
        // finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        View view = edit.stickerView;
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        int sticker = ((BitmapDrawable) edit.getDrawable(Frame_Seguence_Name.frameseguence[5])).getBitmap().getPixel(0, 0);
        Bitmap drawn = draw(view);
        // A new sticker sits at the centre of the view; the red pixel 32 px up and left of it is
        // the sticker's top-left corner icon, so its corners lie 32 px from its centre.
        assertEquals(sticker, drawn.getPixel(x, y));
        assertEquals(Color.RED, drawn.getPixel(x - 32, y - 32));

        // Dragging from the centre 40 px to the right moves the sticker, so its centre is now x +
        // 40 and x + 60 falls inside it.
        drag(view, x, y, x + 40, y);
        assertEquals(sticker, draw(view).getPixel(x + 60, y));
        // Dragging the bottom-right corner, now at (x + 72, y + 32), out to (x + 104, y + 64)
        // doubles its distance from the centre, so the sticker doubles in size and covers (x + 90,
        // y + 50).
        drag(view, x + 72, y + 32, x + 104, y + 64);
        assertEquals(sticker, draw(view).getPixel(x + 90, y + 50));
        // At double size the top-left corner lies 64 px from the centre (x + 40, y), at (x - 24, y
        // - 64); a tap there deletes the sticker, so the old centre no longer shows it.
        drag(view, x - 24, y - 64, x - 24, y - 64);
        assertNotEquals(sticker, draw(view).getPixel(x + 40, y));
    }

    @Test
    public void effectShowsTwelveFiltersThatLeaveTheSourceAndHidesThemAgain() throws Exception {
        Edit_Photo_Bass edit = edit(jpeg(300, 200, 0));
        Bitmap source = Edit_Photo_Bass.bitmapPicture1;
        int[] before = {source.getPixel(10, 10), source.getPixel(290, 190)};
        edit.findViewById(R.id.Butto_Add_Efect_id).performClick();
        HorizontalScrollView strip = edit.findViewById(R.id.horizontalScrollView_id);
        assertEquals(View.VISIBLE, strip.getVisibility());
        LinearLayout buttons = (LinearLayout) strip.getChildAt(0);
        assertEquals(12, buttons.getChildCount());

        Set<String> results = new HashSet<>();
        results.add(before[0] + " " + before[1]);
        // Buttons 1 to 11 each apply a filter; together with the untouched pixels the set must
        // hold 12 different pixel pairs, so each filter changes the pixels differently.
        for (int i = 1; i < 12; i++) {
            buttons.getChildAt(i).performClick();
            results.add(shown(edit, R.id.Main_picture_image_id).getPixel(10, 10) + " " + shown(edit, R.id.Main_picture_image_id).getPixel(290, 190));
        }
        assertEquals(12, results.size());
        // None of the filters writes into the source bitmap.
        assertEquals(before[0], source.getPixel(10, 10));
        assertEquals(before[1], source.getPixel(290, 190));
        // Button 0 shows the original bitmap object again.
        buttons.getChildAt(0).performClick();
        assertSame(source, shown(edit, R.id.Main_picture_image_id));

        // A second press on Effect hides the strip and empties it.
        edit.findViewById(R.id.Butto_Add_Efect_id).performClick();
        assertEquals(View.INVISIBLE, strip.getVisibility());
        assertEquals(0, strip.getChildCount());
    }

    @Test
    public void finishHandsTheCaptureAndPathToTheTextScreen() throws Exception {
        File file = jpeg(300, 200, 0);
        Edit_Photo_Bass edit = edit(file);
        assertTrue(click(edit, R.id.Butto_Edit_Finish_id) instanceof Photo_AddOn_Text);
        assertEquals(edit.stickerView.getHeight(), Photo_AddOn_Text.gelenbitmap.getHeight());
        assertTrue(red(Photo_AddOn_Text.gelenbitmap.getPixel(10, 10)));
        assertEquals(file.getPath(), Photo_AddOn_Text.orjinalresim);
    }

    @Test
    public void previousAndBackOpenTheStart() throws Exception {
        File file = jpeg(300, 200, 0);
        previousAndBackOpenTheStart(() -> edit(file), R.id.Butto_Previous_id);
    }

    /** A finger goes down, moves and lifts; without a move it is a tap. */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // One timestamp serves as the down time of all three events so the view sees a single
        // gesture; equal start and end points make it a tap, as the delete step above uses.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
