/*
 * Shows the finished picture from the static gelenduzgunresim and lets the user save it to storage
 * or share it. Each visit raises a counter in the "oyver" preferences, and on some visits a rating
 * dialog appears. Saving writes a timestamped PNG to a piconthetextadd folder and keeps its path
 * in kaydedilenresimyolu. Sharing reuses that path, or saves first when there is none, and hands
 * the file to other apps through a FileProvider URI.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Final_Photo_Bass extends Activity {

    ImageView iamegeview1;

    public static String orjinalresim = null;
    /**
     * Shared static slot that this activity only reads. It is shown in onCreate and passed to
     * SaveFilePicture by both the save and share buttons, and it outlives any single instance of
     * this activity.
     */
    public static Bitmap gelenduzgunresim = null;

    Button Button_Share_Open, Button_Delete_Open, Button_Save_Open;
    public SharedPreferences sharedpreferences;
    /**
     * Set when the instance is constructed; the click listeners use it as the Context for their
     * toasts.
     */
    Context context = this;


    /**
     * Path of the file written by the last successful SaveFilePicture, or null until then. The
     * share button tests it to decide whether to save first; it is not persisted, so each new
     * instance starts at null.
     */
    String kaydedilenresimyolu = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_photo_bass);

        sharedpreferences = getApplicationContext().getSharedPreferences("oyver", MODE_PRIVATE);
        // The stored count is incremented and committed synchronously before it is read back
        // below, so the first visit sees 1.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("oydurum", sharedpreferences.getInt("oydurum", 0) + 1);
        editor.commit();

        int int_oy = sharedpreferences.getInt("oydurum", 0);
        boolean boolean_oy = sharedpreferences.getBoolean("oyistegi", true);

        // Example: visits 1 and 2 skip, visit 3 shows the dialog, 4 skips, and 5 and 9 show it.
        // From visit 10 on the count never matches again, and once oyistegi is false no visit
        // shows it.
        if ((int_oy == 3 || int_oy == 5 || int_oy == 9) && boolean_oy) {

            //oy ver dialog
            final Dialog dialog = new Dialog(Final_Photo_Bass.this);
            dialog.setContentView(R.layout.dialog_rateadd);
            Button button17, button18, button19;
            button17 = dialog.findViewById(R.id.button17);
            button18 = dialog.findViewById(R.id.button18);
            button19 = dialog.findViewById(R.id.button19);
            // Opens the store listing through ACTION_VIEW. If no app can handle it, a toast is
            // shown instead, and in both cases future prompts are turned off.
            button17.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.dorreto.textonpictures.addtext.bigdelapps"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Error try again..", Toast.LENGTH_LONG).show();
                    }
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("oyistegi", false);
                    editor.commit();
                    dialog.dismiss();

                }
            });

            // Turns prompts off for good without opening the store.
            button18.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("oyistegi", false);
                    editor.commit();
                    dialog.dismiss();
                }
            });

            // Only closes the dialog and leaves oyistegi true, so the prompt can return on a later
            // matching visit.
            button19.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            //oy verme dialog kapama
        }


        iamegeview1 = findViewById(R.id.iamegeview1);
        Button_Share_Open = findViewById(R.id.Button_Share_Open_id);
        Button_Delete_Open = findViewById(R.id.Button_Delete_Open_id);
        Button_Save_Open = findViewById(R.id.Button_Save_Open_id);
        // If the static bitmap is null, the image view is simply left empty.
        iamegeview1.setImageBitmap(gelenduzgunresim);

        // The folder is created here so that SaveFilePicture can write into it. SaveFilePicture
        // rebuilds the same path, so both places must name the folder the same way.
        String primaryExtStoragePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        String secondaryExtStoragePath = Environment.getExternalStorageDirectory().toString();

        if (primaryExtStoragePath != null) {

            File folder = new File(primaryExtStoragePath + "/piconthetextadd");

            if (!folder.exists()) {
                folder.mkdirs();
            }//end if checking the existing of the folder

        } else {

            File folder = new File(secondaryExtStoragePath + "/piconthetextadd");

            if (!folder.exists()) {
                folder.mkdirs();
            }//end if checking the existing of the folder

        }//end else for storing the folder


        // The success toast appears only if SaveFilePicture returned without throwing.
        Button_Save_Open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A null bitmap makes compress throw before any file is made. The catch says
                    // so, and kaydedilenresimyolu keeps its old value.
                    SaveFilePicture(gelenduzgunresim);
                    Toast.makeText(context, getString(R.string.resimgalerikayitdialog), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error try again..", Toast.LENGTH_LONG).show();
                }//Bitmap resim'in saklanması
            }
        });

        Button_Share_Open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An earlier save is reused, so pressing share again sends the same file rather
                // than writing a new one.
                if (kaydedilenresimyolu != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    File file = new File(kaydedilenresimyolu);
                    // FileProvider.getUriForFile throws IllegalArgumentException unless a provider
                    // is registered under this authority and its paths cover the file's folder.
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Final_Photo_Bass.this, "com.dorreto.textonpictures.addtext.bigdelapps.fileprovider",
                            file));
                    startActivity(Intent.createChooser(share, "Share to"));

                } else {
                    // No file exists yet, so save first. If that throws, kaydedilenresimyolu stays
                    // null and the check below skips the share.
                    try {
                        SaveFilePicture(gelenduzgunresim);
                        Toast.makeText(context, getString(R.string.resimgalerikayitdialog), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Error try again..", Toast.LENGTH_LONG).show();
                    }//Bitmap resim'in saklanması


                    if (kaydedilenresimyolu != null) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        File file = new File(kaydedilenresimyolu);
                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Final_Photo_Bass.this, "com.dorreto.textonpictures.addtext.bigdelapps.fileprovider", file));
                        startActivity(Intent.createChooser(share, "Share to"));

                    }


                }
            }
        });


        Button_Delete_Open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, getString(R.string.resimslindi), Toast.LENGTH_SHORT).show();
            }
        });


    }//oncreate sonu

    //**********************************************//
    public void SaveFilePicture(final Bitmap image) throws IOException {


        // Uses the same folder that onCreate prepared.
        String primaryExtStoragePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        String secondaryExtStoragePath = Environment.getExternalStorageDirectory().getPath();
        String actualExtStoragePath = null;

        if (primaryExtStoragePath != null) {
            actualExtStoragePath = primaryExtStoragePath;
        } else {
            actualExtStoragePath = secondaryExtStoragePath;
        }

        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value of 40. The whole encoded
        // image is held in memory before it is written.
        image.compress(Bitmap.CompressFormat.PNG, 40, bytestream);


        // The millisecond timestamp gives each save its own name, for example
        // 1234567890123picaddtext.png. Two saves in the same millisecond would reuse the name, and
        // the stream below would overwrite the first file.
        File file2 = new File(
                actualExtStoragePath + "/piconthetextadd/" + System.currentTimeMillis() + "picaddtext.png");
        file2.createNewFile();
        // The stream is closed even if the write fails, and the IOException goes back to the
        // caller before the path is recorded.
        try (FileOutputStream fo = new FileOutputStream(file2)) {
            fo.write(bytestream.toByteArray());
        }

        // Set only after the bytes are written, so a failed save leaves the earlier path in place.
        kaydedilenresimyolu = file2.getPath();  // resmin yolunu atıyoruz

        AddGaleryScan(kaydedilenresimyolu);

    }//kayıt işlemi sonu
    // ************************************* //


    //resimin anlık olarak galeriden gözükmesi için medya kaydı ekleniyor//
    private void AddGaleryScan(String ekle) {
        // The broadcast asks the media scanner to index the file at once, so it shows up in
        // gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(ekle);
        Uri contentUri = Uri.fromFile(f);
        intent.setData(contentUri);
        this.sendBroadcast(intent);
    }

    // ************************************* //


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a new MainActivity is started and this activity is
        // finished.
        Intent intent = new Intent(Final_Photo_Bass.this, MainActivity.class);
        startActivity(intent);
        finish();


    }
}
