/*
 * Drives the app's screens under Robolectric, standing in for the device's permissions, gallery
 * and test pictures. start builds MainActivity, granting camera and storage permissions first when
 * asked. pick puts a file into the Gallery content provider, registers it under the "media"
 * authority, clicks the gallery button and returns a MediaStore URI as the activity result. next
 * idles the main looper and builds whichever activity the last screen started; edit1, edit and
 * text chain pick and button clicks to reach later screens. Gallery's static picture and data
 * fields are shared state, so each pick overwrites what the last one set.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: they play the device's part (permissions, the gallery, the camera's file)
 * and follow the app from screen to screen as it starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    final Application app = RuntimeEnvironment.getApplication();

    MainActivity start(boolean granted) {
        // When granted is false nothing is granted, so MainActivity starts as if the user had
        // refused the permissions.
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** Writes a w x h JPEG, blue with a red top-left quarter, with an EXIF orientation unless it is 0. */
    static File jpeg(File file, int w, int h, int orientation) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 40, 200));
        // Integer division sizes the red quarter: w=100, h=60 gives 50 x 30 = 1500 pixels, and w=5
        // gives only 2 columns.
        int[] red = new int[w / 2 * (h / 2)];
        java.util.Arrays.fill(red, Color.rgb(220, 40, 40));
        // The stride w / 2 matches the array's row length, and the offset (0, 0) puts the block at
        // the top-left.
        bitmap.setPixels(red, 0, w / 2, 0, 0, w / 2, h / 2);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The tag is added after compress because the JPEG is written without one; saveAttributes
        // rewrites the file in place.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file;
    }

    static File jpeg(int w, int h, int orientation) throws IOException {
        return jpeg(File.createTempFile("picture", ".jpg"), w, h, orientation);
    }

    /** The gallery hands back the picked file as a MediaStore URI (result 225), with its path as DATA. */
    Edit_Photo1_Bass pick(MainActivity main, File picture) throws Exception {
        return pick(main, picture, picture.getPath());
    }

    Edit_Photo1_Bass pick(MainActivity main, File picture, String data) throws Exception {
        Gallery.picture = picture;
        Gallery.data = data;
        Robolectric.setupContentProvider(Gallery.class, "media");
        main.findViewById(R.id.Button_Galerry_Open_id).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        return next(main);
    }

    Edit_Photo1_Bass edit1(File picture) throws Exception {
        return pick(start(true), picture);
    }

    Edit_Photo_Bass edit(File picture) throws Exception {
        return click(edit1(picture), R.id.Button_Picture_Next_id);
    }

    Photo_AddOn_Text text(File picture) throws Exception {
        return click(edit(picture), R.id.Butto_Edit_Finish_id);
    }

    /** Clicks the view and returns the screen that the click started, or null. */
    <T extends Activity> T click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return next(activity);
    }

    /** Both the screen's Previous button and Back open the start screen. */
    void previousAndBackOpenTheStart(java.util.concurrent.Callable<Activity> screen, int previous) throws Exception {
        // Each check calls screen again, because the first click already leaves that screen.
        org.junit.Assert.assertTrue(click(screen.call(), previous) instanceof MainActivity);
        Activity activity = screen.call();
        activity.onBackPressed();
        org.junit.Assert.assertTrue(next(activity) instanceof MainActivity);
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from) throws Exception {
        // Runs posted work first, so an activity started from a posted task is already recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Also gives null for an implicit intent, such as one meant for the camera or gallery,
        // since there is no class to build.
        if (intent == null || intent.getComponent() == null) return null;
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        T activity = (T) Robolectric.buildActivity(screen, intent).setup().get();
        // Lets the new screen's posted work finish before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The bitmap that the screen's ImageView shows. */
    static Bitmap shown(Activity activity, int id) {
        // Throws ClassCastException if the drawable is not a BitmapDrawable.
        return ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    static Bitmap draw(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    static boolean red(int color) {
        // The thresholds are loose because JPEG compression shifts colours: the written red (220,
        // 40, 40) passes, and the blue (40, 40, 200) fails both tests.
        return Color.red(color) > 180 && Color.blue(color) < 80;
    }

    /** The device's gallery: answers MediaStore's DATA column (no cursor for a null path) and opens the picked file. */
    public static class Gallery extends ContentProvider {
        static File picture;
        static String data;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A null data gives a null cursor, so a test can act out a gallery that reports no
            // file path.
            if (data == null) return null;
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{data});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The uri and mode are ignored; the stored picture is opened read-only whatever was
            // asked for.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
