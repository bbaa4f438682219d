/*
 * Checks the last screen, Final_Photo_Bass: the picture it shows, when it asks for a rating and
 * how each answer ends the asking, saving to the public Pictures folder with a media-scan
 * broadcast, sharing through the file provider, deleting, and Back. open() does what
 * Photo_AddOn_Text does: it sets the static picture, then builds the activity.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Final_Photo_BassTest extends Screens {

    @Test
    public void showsThePictureAndAsksForARatingOnThe3rd5thAnd9thOpeningUntilLater() {
        // Each of ten openings counts toward the prompt; button19 closes it without ending the
        // asking, so the prompt comes back on the 3rd, 5th and 9th openings.
        List<Integer> asked = new ArrayList<>();
        for (int opening = 1; opening <= 10; opening++) {
            Final_Photo_Bass last = open();
            assertSame(Final_Photo_Bass.gelenduzgunresim, shown(last, R.id.iamegeview1));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                asked.add(opening);
                dialog.findViewById(R.id.button19).performClick();
                assertFalse(dialog.isShowing());
            }
        }
        assertEquals(Arrays.asList(3, 5, 9), asked);
    }

    @Test
    public void rateOpensTheMarketAndRateOrNoTurnThePromptOff() {
        for (int button : new int[]{R.id.button17, R.id.button18}) {
            // Clearing the oyver preferences resets the opening count, so each answer is tested
            // starting from a first opening.
            app.getSharedPreferences("oyver", 0).edit().clear().commit();
            Final_Photo_Bass last = null;
            for (int opening = 1; opening <= 3; opening++) last = open();
            // On the 3rd opening the prompt is up; button17 should open the store page for this
            // package, while button18 should start nothing.
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            Intent market = shadowOf(last).getNextStartedActivity();
            assertEquals(button == R.id.button17 ? "market://details?id=com.dorreto.textonpictures.addtext.bigdelapps" : null,
                    market == null ? null : market.getDataString());
            // After either answer, no later opening shows the prompt, not even the 5th or the 9th.
            for (int opening = 4; opening <= 9; opening++) {
                open();
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        }
    }

    @Test
    public void saveWritesAPngAnnouncesItAndSaysSo() throws Exception {
        // Without a picture the save fails, and says so instead of saved.
        Final_Photo_Bass.gelenduzgunresim = null;
        // Built directly rather than through open(), so the null set above is what the screen
        // gets.
        Robolectric.buildActivity(Final_Photo_Bass.class).setup().get().findViewById(R.id.Button_Save_Open_id).performClick();
        assertEquals("Error try again..", ShadowToast.getTextOfLatestToast());
        Final_Photo_Bass last = open();
        last.findViewById(R.id.Button_Save_Open_id).performClick();
        File[] saved = savedFiles();
        assertEquals(1, saved.length);
        // The name is digits followed by picaddtext.png, and the file decodes to the 300 px width
        // that open() gave the picture.
        assertTrue(saved[0].getName().matches("\\d+picaddtext\\.png"));
        assertEquals(300, BitmapFactory.decodeStream(new java.io.FileInputStream(saved[0])).getWidth());
        // Saving broadcasts a media-scanner request for the new file's Uri, then shows the saved
        // toast.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals(last.getString(R.string.resimgalerikayitdialog), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSavesFirstWhenNothingIsSavedThenSendsTheSavedFile() throws Exception {
        Final_Photo_Bass last = open();
        // The first press finds nothing saved and saves; the second reuses that file, so each time
        // exactly one file exists.
        for (int press = 0; press < 2; press++) {
            last.findViewById(R.id.Button_Share_Open_id).performClick();
            assertEquals(1, savedFiles().length);
            Intent chooser = shadowOf(last).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps an ACTION_SEND whose stream is a content Uri from the app's file
            // provider, which reads back as the 300-wide picture.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.dorreto.textonpictures.addtext.bigdelapps.fileprovider", stream.getAuthority());
            assertEquals(300, BitmapFactory.decodeStream(app.getContentResolver().openInputStream(stream)).getWidth());
        }
    }

    @Test
    public void deleteSaysSoAndBackOpensTheStart() throws Exception {
        Final_Photo_Bass last = open();
        last.findViewById(R.id.Button_Delete_Open_id).performClick();
        assertEquals(last.getString(R.string.resimslindi), ShadowToast.getTextOfLatestToast());
        last.onBackPressed();
        assertTrue(next(last) instanceof MainActivity);
    }

    /** Opens the final screen as Photo_AddOn_Text hands it a picture. */
    private Final_Photo_Bass open() {
        Final_Photo_Bass.gelenduzgunresim = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(Final_Photo_Bass.class).setup().get();
    }

    private static File[] savedFiles() {
        // Saved pictures go to a piconthetextadd folder under the public Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "piconthetextadd").listFiles();
    }
}
