/*
 * Start screen of the app: the user picks a picture from the gallery or takes one with the camera,
 * and the picture is decoded at a reduced size, turned by its EXIF orientation, and handed to
 * Edit_Photo1_Bass through its static fields before this screen closes. Both picture buttons first
 * check the storage and camera permissions; if any is missing, a dialog asks for all three under
 * request code 322. Gallery picks come back to onActivityResult with code 225 and camera shots
 * with code 996. For the camera, imageFileCreate and the click handler fill the path and URI
 * fields, which onSaveInstanceState keeps if the screen is re-created. A banner ad and an
 * interstitial load in onCreate, and when the interstitial is ready the gallery opens only after
 * the ad is closed.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("all")
public class MainActivity extends Activity {

    Button Button_Galerry_Open, Button_Camery_Open, Button_Info_Open, Button_Rate_Open;
    /**
     * Created and set loading by GoogleAdsinterstitial during onCreate, before any click handler
     * can read it; the gallery handler calls isLoaded on it, so it must not be null by then.
     */
    public InterstitialAd interstitial;

    Context context = MainActivity.this;

    /**
     * The content URI the camera writes into; filesmall decodes the shot from it.
     */
    Uri CameraTake_Uri;
    /**
     * Degrees of turn (0, 90, 180 or 270) that the result handler applies to the decoded bitmap;
     * if an EXIF read fails, it keeps the value from the previous picture.
     */
    int Camera_Rotate;
    /**
     * Absolute file path of the same camera file, needed because ExifInterface is built here from
     * a path rather than from the URI.
     */
    String CameraTake_Path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Writes the current default locale into the application's resource configuration before
        // the layout is inflated, so strings and layouts resolve against it.
        Locale locale = Locale.getDefault();
        Locale.setDefault(locale);
        Resources resources = getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        setContentView(R.layout.activity_main);

        if (savedInstanceState != null) {
            // The system may make this screen anew while the camera app is in front; the 996
            // result then needs the URI and path that onSaveInstanceState kept.
            CameraTake_Uri = savedInstanceState.getParcelable("CameraTake_Uri");
            CameraTake_Path = savedInstanceState.getString("CameraTake_Path");
        }

        Button_Galerry_Open = findViewById(R.id.Button_Galerry_Open_id);
        Button_Camery_Open = findViewById(R.id.Button_Camery_Open_id);
        Button_Info_Open = findViewById(R.id.Button_Info_Open_id);
        Button_Rate_Open = findViewById(R.id.Button_Rate_Open_id);

        // The banner loads on its own; no listener is attached, so nothing below waits on it.
        AdView adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Must run before the click listeners below can fire, since the gallery handler reads
        // interstitial.
        GoogleAdsinterstitial();

        Button_Galerry_Open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three permissions must be granted; if any one is missing, the else branch
                // shows the permission dialog and no picker opens.
                if (ActivityCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(MainActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // While an ad is loaded, the picker waits for onAdClosed, so the user sees the
                    // ad first and then the gallery.
                    if (interstitial.isLoaded()) {

                        interstitial.show();
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // ACTION_PICK on the external images table, limited to image
                                // types; the chosen item comes back to onActivityResult under code
                                // 225.
                                Intent openGalry = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                openGalry.setType("image/*");
                                startActivityForResult(openGalry, 225);
                            }
                        });
                    } else if (interstitial.isLoaded()) {
                        //Addsırun kadar kec gelip dialog olusuyor
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.comen_ads);
                        final TextView text = dialog.findViewById(R.id.textView17);
                        final TextView text2 = dialog.findViewById(R.id.textview18);
                        dialog.setCancelable(false);
                        dialog.show();
                        // Counts down two seconds in one-second ticks behind a dialog that can't
                        // be dismissed, showing the whole seconds left; it then closes the dialog,
                        // shows the ad and opens the picker once the ad is closed.
                        new CountDownTimer(2000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                text2.setText("Please wait, ad is loading ..");
                                text.setText("" + millisUntilFinished / 1000);
                            }
                            public void onFinish() {
                                dialog.setCancelable(true);
                                dialog.dismiss();
                                interstitial.show();
                                interstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        Intent openGalry = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        openGalry.setType("image/*");
                                        startActivityForResult(openGalry, 225);
                                    }
                                });

                            }
                        }.start();
                    } else {
                        //yukarıdaki ıke durumda hata olursa bu kısım çalışır.
                        Intent openGalry = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        openGalry.setType("image/*");
                        startActivityForResult(openGalry, 225);
                    }
                } else {
                    // The dialog can't be dismissed by tapping outside it. The positive button
                    // asks for all three permissions at once under code 322, and the negative
                    // button only closes it, so the user has to press the button again after
                    // granting.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle(getString(R.string.bilgi));
                    alertDialogBuilder.setMessage(getString(R.string.uygulamaizin));
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialogBuilder.setCancelable(true);
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                    322);
                        }
                    });
                    alertDialogBuilder.setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            alertDialogBuilder.setCancelable(true);
                        }
                    });
                    alertDialogBuilder.show();
                }
            }
        });

        Button_Camery_Open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(MainActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With no camera app to handle the intent, the click does nothing.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        File photoFile = null;

                        try {
                            // If the file can't be created, a toast is shown, photoFile stays
                            // null, and the camera is not started.
                            photoFile = imageFileCreate();
                        } catch (IOException ex) {
                            Toast.makeText(MainActivity.this,"Error try again..",Toast.LENGTH_LONG).show();
                        }

                        if (photoFile != null) {

                            // The authority string must match the FileProvider declared for this
                            // app, or getUriForFile throws.
                            Uri photoURI = FileProvider.getUriForFile(MainActivity.this,
                                    "com.dorreto.textonpictures.addtext.bigdelapps.fileprovider", photoFile);
                            // Kept in a field because the 996 result reads the picture from this
                            // URI, not from the returned intent.
                            CameraTake_Uri = photoURI;

                            // With EXTRA_OUTPUT, the camera writes the full image into this file.
                            // The read grant lets the camera app open the URI.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(takePictureIntent, 996);

                        }
                    }
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle(getString(R.string.bilgi));
                    alertDialogBuilder.setMessage(getString(R.string.uygulamaizin));
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialogBuilder.setCancelable(true);
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                    322);
                        }
                    });
                    alertDialogBuilder.setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            alertDialogBuilder.setCancelable(true);
                        }
                    });
                    alertDialogBuilder.show();
                }
            }
        });

        Button_Info_Open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent InfoOpen = new Intent(MainActivity.this, PictureOnTheTextInfo.class);
                startActivity(InfoOpen);
                // Closing this screen means going back from the info screen does not return here.
                finish();
            }
        });

        Button_Rate_Open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Rating = new Intent(Intent.ACTION_VIEW);
                // Needs an installed app that handles market: links. Without one, the catch says
                // so.
                Rating.setData(Uri.parse("market://details?id=com.dorreto.textonpictures.addtext.bigdelapps"));
                try {
                    startActivity(Rating);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this,"Error try again..",Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A cancelled pick or shot does nothing, and this screen stays open.
        if (resultCode == RESULT_OK)

        {
            if (requestCode == 225) {

                // For a gallery pick, the chosen picture's content URI is the intent's data.
                Uri file = intent.getData();

                // Asks only for the DATA column, the file-system path that ExifInterface needs
                // below.
                String[] filepath = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(file, filepath, null, null, null);
                // A gallery with no cursor, no row or no DATA column leaves the path null; the
                // picture is still read from the URI, and the EXIF read fails as for an unreadable
                // path.
                String picturepath = null;
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getColumnIndex(filepath[0]) >= 0) {
                        picturepath = cursor.getString(cursor.getColumnIndex(filepath[0]));
                    }
                    cursor.close();
                }
                // Passes the path to the editor's static field even when it is null.
                Edit_Photo1_Bass.pic_path_string = picturepath;

                try {
                    ExifInterface camera_orientation = new ExifInterface(picturepath);
                    String orientString = camera_orientation.getAttribute(ExifInterface.TAG_ORIENTATION);
                    // A missing orientation tag reads as 0 (undefined): no turn. A path that can't
                    // be read throws, and the catch leaves Camera_Rotate unchanged.
                    int orientStringInt = Integer.parseInt(orientString);

                    // Maps the EXIF constant to degrees. For example, ORIENTATION_ROTATE_90 gives
                    // 90. Flipped or transposed values fall to the default and get no turn.
                    switch (orientStringInt) {

                        case ExifInterface.ORIENTATION_NORMAL:
                            Camera_Rotate = 0;

                            break;
                        case ExifInterface.ORIENTATION_UNDEFINED:
                            Camera_Rotate = 0;

                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            Camera_Rotate = 90;

                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            Camera_Rotate = 180;

                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            Camera_Rotate = 270;
                            break;
                        default:
                            Camera_Rotate = 0;
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A turn of 0 degrees leaves the matrix as the identity, so the bitmap keeps its
                // shape. A 2000x1500 decode turned by 90 degrees comes out 1500x2000.
                final Matrix matrix = new Matrix();
                matrix.postRotate(Camera_Rotate);
                try {

                    // Decodes downsampled first, then rotates, so the rotated copy is the smaller
                    // size. If decoding fails, the catch says so and this screen stays open.
                    Bitmap decoded = filesmall(file);
                    Edit_Photo1_Bass.bitmapPicture1 = Bitmap.createBitmap(decoded, 0, 0,
                            decoded.getWidth(), decoded.getHeight(), matrix, true);

                } catch (Exception e) {

                    e.printStackTrace();
                    Toast.makeText(MainActivity.this,"Error try again..",Toast.LENGTH_LONG).show();
                    return;
                }

                // Reached only when decoding succeeded.
                Intent Edit = new Intent(MainActivity.this, Edit_Photo1_Bass.class);
                startActivity(Edit);
                // Closes this screen after the editor starts.
                finish();
            }

            // Same steps as the gallery branch, but the orientation comes from the saved camera
            // path and the pixels from the saved camera URI. The returned intent is not read.
            if (requestCode == 996) {

                try {
                    ExifInterface camera_orientation = new ExifInterface(CameraTake_Path);
                    String orientString = camera_orientation.getAttribute(ExifInterface.TAG_ORIENTATION);
                    int orientStringInt = Integer.parseInt(orientString);

                    switch (orientStringInt) {

                        case ExifInterface.ORIENTATION_NORMAL:
                            Camera_Rotate = 0;
                            break;
                        case ExifInterface.ORIENTATION_UNDEFINED:
                            Camera_Rotate = 0;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            Camera_Rotate = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            Camera_Rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            Camera_Rotate = 270;
                            break;
                        default:
                            Camera_Rotate = 0;
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                final Matrix matrix = new Matrix();
                matrix.postRotate(Camera_Rotate);
                try {

                    // A null decode makes getWidth throw, and the catch then shows the toast and
                    // stays here.
                    Bitmap decoded = filesmall(CameraTake_Uri);
                    Edit_Photo1_Bass.bitmapPicture1 = Bitmap.createBitmap(decoded, 0, 0,
                            decoded.getWidth(), decoded.getHeight(), matrix, true);

                } catch (Exception e) {

                    e.printStackTrace();
                    Toast.makeText(MainActivity.this,"Error try again..",Toast.LENGTH_LONG).show();
                    return;
                }

                Intent Edit = new Intent(MainActivity.this, Edit_Photo1_Bass.class);
                startActivity(Edit);
                finish();
            }
        }
    }

    //Fotograf kucultme işlemi
    private Bitmap filesmall(Uri file) throws IOException {

        // First pass: inJustDecodeBounds fills only outWidth and outHeight, without allocating
        // pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Try-with-resources closes each stream even when decoding throws.
        try (InputStream in = getContentResolver().openInputStream(file)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Halves both sides while both halves stay at least 1000. For example, 4000x3000 goes to
        // 2000x1500 with scale 2, then stops because 1500/2 is 750. The shorter side ends between
        // 1000 and 1999 unless it started below 1000.
        final int REQUIRED_SIZE = 1000;
        // If the bounds pass failed, the sizes are -1, the loop stops at once, and scale stays 1.
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize is the power of two from the loop, so the decoder reads every scale-th
        // pixel on each side.
        o2.inSampleSize = scale;
        // A new stream is opened because the first one was used up by the bounds pass.
        try (InputStream in = getContentResolver().openInputStream(file)) {
            // Returns null if the data can't be decoded; the callers' catch blocks handle that
            // through getWidth throwing.
            return BitmapFactory.decodeStream(in, null, o2);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target across re-creation while the camera app is in front; onCreate
        // restores both values.
        outState.putParcelable("CameraTake_Uri", CameraTake_Uri);
        outState.putString("CameraTake_Path", CameraTake_Path);
    }

    /**
     * Creates an empty .jpg in this app's external Pictures directory for the camera to write
     * into, and records its path as a side effect.
     */
    private File imageFileCreate() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds random characters between the prefix and the suffix, so two shots in
        // the same second still get different files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Keep the file path for reading its orientation later
        CameraTake_Path = image.getAbsolutePath();
        return image;
    }


    /**
     * Makes a new interstitial, replacing any earlier one, and starts loading it. isLoaded stays
     * false until the load finishes, which is the case the gallery handler checks for.
     */
    public void GoogleAdsinterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.Google_Ads_interstial));

        // Devices whose IDs are listed here get test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();
        interstitial.loadAd(adRequest);
    }

}
