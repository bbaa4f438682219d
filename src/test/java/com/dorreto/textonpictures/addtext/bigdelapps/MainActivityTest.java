/*
 * Checks the start screen, MainActivity: its four buttons, banner and interstitial, the permission
 * dialog, picking from the gallery and taking a camera picture. It also checks how each picture is
 * turned by its EXIF orientation and shrunk before Edit_Photo1_Bass opens with it. Pictures are
 * JPEGs from the Screens helpers, whose third argument is the orientation tag and whose red corner
 * sits at the top left when untouched.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends Screens {

    @Test
    public void startShowsFourButtonsTheBannerAndMakesTheInterstitial() {
        MainActivity main = start(false);
        for (int id : new int[]{R.id.Button_Galerry_Open_id, R.id.Button_Camery_Open_id, R.id.Button_Info_Open_id, R.id.Button_Rate_Open_id}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertTrue(main.findViewById(R.id.adView1) instanceof AdView);
        assertNotNull(main.interstitial);
    }

    @Test
    public void galleryWithPermissionsPicksAnImage() {
        MainActivity main = start(true);
        main.findViewById(R.id.Button_Galerry_Open_id).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // With permissions granted, the gallery button starts an ACTION_PICK for any image type,
        // under request code 225.
        assertEquals(225, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
    }

    @Test
    public void withoutPermissionsTheInfoDialogAsksOnOkAndOnlyClosesOnNo() {
        // The gallery and camera buttons both go through the same permission dialog when
        // permissions are missing.
        for (int button : new int[]{R.id.Button_Galerry_Open_id, R.id.Button_Camery_Open_id}) {
            MainActivity main = start(false);
            main.findViewById(button).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.uygulamaizin), shadowOf(dialog).getMessage().toString());
            // No closes the dialog without asking; Yes, below, requests all three permissions
            // together under request code 322.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(main).getLastRequestedPermission());

            main.findViewById(button).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(322, shadowOf(main).getLastRequestedPermission().requestCode);
            assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    shadowOf(main).getLastRequestedPermission().requestedPermissions);
        }
    }

    @Test
    public void galleryPictureIsTurnedByExifHalvedAndOpensTheEditorWithItsPath() throws Exception {
        // A 4000x2400 picture with orientation 6 is turned a quarter clockwise to 2400x4000, then
        // halved to 1200x2000, which leaves the red corner at the top right, at (1100, 100).
        File picture = jpeg(4000, 2400, 6);
        Edit_Photo1_Bass edit1 = edit1(picture);
        Bitmap shown = Edit_Photo1_Bass.bitmapPicture1;
        assertEquals(1200, shown.getWidth());
        assertEquals(2000, shown.getHeight());
        assertTrue(red(shown.getPixel(1100, 100)));
        assertEquals(picture.getPath(), Edit_Photo1_Bass.pic_path_string);
        assertNotNull(edit1);
    }

    @Test
    public void exifTurnsEachWayAndAnUnreadablePathKeepsThePreviousTurn() throws Exception {
        MainActivity main = start(true);
        // Orientation 3 turns the picture half way, putting red at the bottom right; orientation 8
        // turns it a quarter anticlockwise, putting red at the bottom left of the now 200x300
        // picture.
        pick(main, jpeg(300, 200, 3));
        assertTrue(red(Edit_Photo1_Bass.bitmapPicture1.getPixel(290, 190)));
        pick(main, jpeg(300, 200, 8));
        assertTrue(red(Edit_Photo1_Bass.bitmapPicture1.getPixel(10, 290)));
        // With a path that cannot be read, the tag of this file is not used and the quarter turn
        // from the pick before is applied again, so red stays at (10, 290).
        pick(main, jpeg(300, 200, 1), "/unreadable.jpg");
        assertTrue(red(Edit_Photo1_Bass.bitmapPicture1.getPixel(10, 290)));
        // A gallery that gives no cursor: no path, but the picture still opens.
        assertNotNull(pick(main, jpeg(300, 200, 1), null));
        assertNull(Edit_Photo1_Bass.pic_path_string);
        // Without a tag ExifInterface reads orientation 0: no turn. Under 2000 px a side, no halving.
        pick(main, jpeg(1600, 2400, 0));
        assertEquals(1600, Edit_Photo1_Bass.bitmapPicture1.getWidth());
        assertTrue(red(Edit_Photo1_Bass.bitmapPicture1.getPixel(10, 10)));
    }

    @Test
    public void cameraWithPermissionsAsksTheCameraAppToWriteANewJpeg() {
        MainActivity main = start(true);
        main.findViewById(R.id.Button_Camery_Open_id).performClick();
        // Before any camera app is known, the press starts nothing.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // With a camera app registered, the press starts ACTION_IMAGE_CAPTURE under request code
        // 996, with a file-provider Uri as the output.
        ShadowActivity.IntentForResult capture = takePicture(main);
        assertEquals(996, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dorreto.textonpictures.addtext.bigdelapps.fileprovider", output.getAuthority());
        File file = cameraFile();
        // The app makes an empty .jpg in its own Pictures folder for the camera app to fill.
        assertTrue(file.getName().endsWith(".jpg"));
        assertEquals(0, file.length());
    }

    @Test
    public void cameraPictureIsReadThroughItsUriTurnedAndEdited() throws Exception {
        MainActivity main = start(true);
        ShadowActivity.IntentForResult capture = takePicture(main);
        // Writes a 300x200 orientation-6 picture into that file, as a camera app would.
        jpeg(cameraFile(), 300, 200, 6);
        // The system makes the screen anew while the camera app is in front.
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        // The result goes to the recreated instance, so this passes only if the camera file
        // survives through the saved state.
        main = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(next(main) instanceof Edit_Photo1_Bass);
        // Orientation 6 turns the 300x200 picture to 200 wide, with red at the top right.
        assertEquals(200, Edit_Photo1_Bass.bitmapPicture1.getWidth());
        assertTrue(red(Edit_Photo1_Bass.bitmapPicture1.getPixel(190, 10)));
    }

    @Test
    public void infoOpensTheInfoScreenAndClosesTheStart() throws Exception {
        MainActivity main = start(false);
        Activity info = click(main, R.id.Button_Info_Open_id);
        assertTrue(main.isFinishing());
        assertTrue(info instanceof PictureOnTheTextInfo);
        View content = info.findViewById(android.R.id.content);
        // The info screen's content view holds a TextView as its first child, and that TextView
        // has some text.
        assertTrue(((TextView) ((android.view.ViewGroup) content).getChildAt(0)).getText().length() > 0);
    }

    @Test
    public void rateOpensTheMarketPage() {
        MainActivity main = start(false);
        main.findViewById(R.id.Button_Rate_Open_id).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dorreto.textonpictures.addtext.bigdelapps", rate.getDataString());
    }

    /** A camera app is installed; the camera button starts it. */
    private ShadowActivity.IntentForResult takePicture(MainActivity main) {
        // A resolve info for ACTION_IMAGE_CAPTURE makes the package manager find a camera
        // activity; without it the camera press starts nothing.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        main.findViewById(R.id.Button_Camery_Open_id).performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private File cameraFile() {
        // Exactly one file must exist in the app's external Pictures folder: the one made for the
        // camera.
        File[] files = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        return files[0];
    }
}
