/*
 * Checks the first editor, Edit_Photo1_Bass: how it lays out pictures of each shape, what rotate
 * and the two flips do to the pixels, what Next hands to Edit_Photo_Bass, and where Previous and
 * Back lead. Each test builds the screen from a JPEG written by the Screens helpers, whose red
 * corner starts at the top left.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class Edit_Photo1_BassTest extends Screens {

    @Test
    public void landscapeAndSquareFillTheWidthPortraitTheHeight() throws Exception {
        // Width-height pairs: landscape, then square (which follows the landscape rule), then
        // portrait.
        int[][] sizes = {{300, 200}, {200, 200}, {200, 300}};
        for (int[] size : sizes) {
            Edit_Photo1_Bass edit1 = edit1(jpeg(size[0], size[1], 0));
            ImageView picture = edit1.findViewById(R.id.Imageview_Main_picture);
            assertSame(Edit_Photo1_Bass.bitmapPicture1, shown(edit1, R.id.Imageview_Main_picture));
            boolean portrait = size[1] > size[0];
            // Both the picture and the sticker view are checked, since both must get the same
            // width and height pair.
            for (ViewGroup.LayoutParams params : new ViewGroup.LayoutParams[]{picture.getLayoutParams(), edit1.stickerView.getLayoutParams()}) {
                assertEquals(portrait ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, params.width);
                assertEquals(portrait ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
            }
        }
    }

    @Test
    public void rotateTurnsClockwiseAndTheFlipsMirror() throws Exception {
        Edit_Photo1_Bass edit1 = edit1(jpeg(300, 200, 0));
        edit1.findViewById(R.id.Button_Picture_Rotate_id).performClick();
        Bitmap turned = Edit_Photo1_Bass.bitmapPicture1;
        // A clockwise quarter turn makes the 300x200 picture 200 wide and moves the red top-left
        // corner to the top right, at (190, 10).
        assertEquals(200, turned.getWidth());
        assertTrue(red(turned.getPixel(190, 10)));
        edit1.findViewById(R.id.Button_Picture_horizonta_id).performClick();
        // The horizontal flip mirrors the red corner back to the left; the vertical flip then
        // sends it to the bottom, at (10, 290) in the 200x300 picture.
        assertTrue(red(Edit_Photo1_Bass.bitmapPicture1.getPixel(10, 10)));
        edit1.findViewById(R.id.Button_Picture_vertical_id).performClick();
        assertTrue(red(Edit_Photo1_Bass.bitmapPicture1.getPixel(10, 290)));
        assertSame(Edit_Photo1_Bass.bitmapPicture1, shown(edit1, R.id.Imageview_Main_picture));
    }

    @Test
    public void nextHandsTheCaptureAndPathToTheStickerEditor() throws Exception {
        File file = jpeg(300, 200, 0);
        Edit_Photo1_Bass edit1 = edit1(file);
        Edit_Photo_Bass edit = click(edit1, R.id.Button_Picture_Next_id);
        Bitmap capture = Edit_Photo_Bass.bitmapPicture1;
        // The capture is the size of the sticker view, not of the picture, yet still holds the
        // picture's red corner.
        assertEquals(edit1.stickerView.getWidth(), capture.getWidth());
        assertEquals(edit1.stickerView.getHeight(), capture.getHeight());
        assertTrue(red(capture.getPixel(10, 10)));
        assertEquals(file.getPath(), Edit_Photo_Bass.pic_path_string);
        assertTrue(edit1.isFinishing() && edit != null);
    }

    @Test
    public void previousAndBackOpenTheStart() throws Exception {
        File file = jpeg(300, 200, 0);
        previousAndBackOpenTheStart(() -> edit1(file), R.id.Button_Picture_Previous_id);
    }
}
