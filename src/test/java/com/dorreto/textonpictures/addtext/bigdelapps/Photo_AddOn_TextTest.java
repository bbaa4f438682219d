/*
 * Checks the text screen, Photo_AddOn_Text: typed text is drawn on the picture in the picked
 * style, an empty text is refused, and Finish, Previous and Back lead on to the next screens. Text
 * is added by pressing Add, typing into the dialog and picking a row of the style list.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Photo_AddOn_TextTest extends Screens {

    @Test
    public void typedTextGoesOnThePictureInThePickedStyle() throws Exception {
        Bitmap[] drawn = new Bitmap[2];
        // Styles 0 and 1 are each tried on a fresh screen; each changes the drawing, and the two
        // results differ from each other, so the picked style reaches the typeface.
        for (int style = 0; style < 2; style++) {
            Photo_AddOn_Text text = text(jpeg(300, 200, 0));
            Bitmap before = draw(text.stickerView);
            assertFalse(addText(text, "Hello", style).isShowing());
            drawn[style] = draw(text.stickerView);
            assertFalse(drawn[style].sameAs(before));
        }
        assertFalse(drawn[0].sameAs(drawn[1]));
    }

    @Test
    public void anEmptyTextAddsNothingAndSaysSo() throws Exception {
        Photo_AddOn_Text text = text(jpeg(300, 200, 0));
        Bitmap before = draw(text.stickerView);
        // An empty text with style 3 leaves the dialog open, shows the yazibos toast and leaves
        // the drawing as it was.
        assertTrue(addText(text, "", 3).isShowing());
        assertEquals(text.getString(R.string.yazibos), ShadowToast.getTextOfLatestToast());
        assertTrue(draw(text.stickerView).sameAs(before));
    }

    @Test
    public void finishHandsTheCaptureAndPathOnPreviousAndBackOpenTheStart() throws Exception {
        // A portrait 200x300 picture is used; the capture comes out as wide as the sticker view
        // and keeps the red top-left corner.
        File file = jpeg(200, 300, 0);
        Photo_AddOn_Text text = text(file);
        Final_Photo_Bass last = click(text, R.id.Button_Text_Finish_id);
        assertTrue(last != null && text.isFinishing());
        assertEquals(text.stickerView.getWidth(), Final_Photo_Bass.gelenduzgunresim.getWidth());
        assertTrue(red(Final_Photo_Bass.gelenduzgunresim.getPixel(10, 10)));
        // assertSame checks that the very same path String object is handed on.
        assertSame(file.getPath(), Final_Photo_Bass.orjinalresim);
        previousAndBackOpenTheStart(() -> text(file), R.id.Button_Text_Previous_id);
    }

    private static Dialog addText(Photo_AddOn_Text text, String words, int style) {
        text.findViewById(R.id.Button_Add_Text_id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditText_Text_id)).setText(words);
        ListView styles = dialog.findViewById(R.id.ListView_Style_id);
        // The style list has 41 rows, one for each TextStyleAdd.StyleName entry.
        assertEquals(41, styles.getAdapter().getCount());
        styles.performItemClick(null, style, style);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
