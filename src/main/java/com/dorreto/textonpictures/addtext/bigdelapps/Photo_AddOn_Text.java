/*
 * Shows the picture from gelenbitmap under a sticker view and lets the user add text stickers
 * through a dialog of style names. On Finish it draws the sticker view into a new bitmap and
 * passes that bitmap, with orjinalresim, to Final_Photo_Bass through its static fields.
 * gelenbitmap must be set before this activity is created, since onCreate reads it at once through
 * mainEdit. orjinalresim only has to be set by the time Finish is pressed. Previous and Back both
 * start MainActivity and finish this screen, so neither leads back to the editor that opened it.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

/**
 * Puts text in one of TextStyleAdd's styles on the picture handed over in gelenbitmap, then passes
 * a capture of the sticker view and orjinalresim on to Final_Photo_Bass.
 */
public class Photo_AddOn_Text extends Activity {

    /**
     * Filled in by Edit_Photo_Bass before this activity starts; mainEdit reads it in onCreate.
     */
    public static Bitmap gelenbitmap;
    /**
     * Path string passed on unchanged to Final_Photo_Bass.orjinalresim on Finish; this class never
     * reads the file itself.
     */
    public static String orjinalresim;


    ImageView Text_picture_image;
    StickerView stickerView;
    Button Button_Add_Text;
    Button Button_Text_Finish;
    Button Button_Text_Previous;

    /**
     * The activity itself, kept as a field so the anonymous listeners can build the dialog,
     * adapter, toasts and stickers without writing Photo_AddOn_Text.this.
     */
    Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_addon_text);

        Button_Add_Text = findViewById(R.id.Button_Add_Text_id);
        Button_Text_Finish = findViewById(R.id.Button_Text_Finish_id);
        Button_Text_Previous = findViewById(R.id.Button_Text_Previous_id);
        Text_picture_image = findViewById(R.id.Text_picture_image_id);

        stickerView = findViewById(R.id.Stickerview_text_id);
        // Default corner icons let each added sticker be handled by touch; the view starts
        // unlocked so stickers respond until Finish locks it.
        stickerView.configDefaultIcons();
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Must run after the findViewById calls above, because it sets layout params on
        // Text_picture_image and stickerView; a null gelenbitmap fails here.
        mainEdit();


        Button_Add_Text.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A fresh dialog is built on each press, so the typed text and the list
                        // start anew every time.
                        final Dialog dialog = new Dialog(context);
                        dialog.setTitle(getString(R.string.yaziekle));
                        dialog.setContentView(R.layout.dialog_textadd);

                        final EditText editText = dialog.findViewById(R.id.EditText_Text_id);
                        ListView listView = dialog.findViewById(R.id.ListView_Style_id);
                        // Row positions index TextStyleAdd.StyleName here and StyleType below, so
                        // both arrays must keep the same length and order.
                        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, TextStyleAdd.StyleName));

                        listView.setOnItemClickListener(
                                new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        String yazi = editText.getText().toString();
                                        // An empty text adds nothing; the dialog stays open for typing.
                                        if (yazi.trim().isEmpty()) {
                                            Toast.makeText(context, getString(R.string.yazibos), Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                        // StyleType holds the font file of the label at the same index.
                                        Typeface typeface = Typeface.createFromAsset(getAssets(), TextStyleAdd.StyleType[position]);
                                        // Each accepted entry adds a new sticker and earlier ones
                                        // remain, so pressing Add twice puts two texts on the
                                        // picture.
                                        stickerView.addSticker(new TextSticker(context).setText(yazi).setTypeface(typeface));

                                        dialog.dismiss();
                                    }
                                });

                        dialog.show();
                    }
                }
        );


        Button_Text_Finish.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Locked, the view draws no border or icons into the capture.
                        stickerView.setLocked(true);
                        // The bitmap takes the sticker view's measured size, so the result covers
                        // that view rather than the source bitmap's own size; if the view was
                        // never measured, a zero width or height makes createBitmap throw.
                        Bitmap bitmap = Bitmap.createBitmap(stickerView.getMeasuredWidth(), stickerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        stickerView.draw(new Canvas(bitmap));

                        // Both fields are set before startActivity because the next screen reads
                        // its picture when it is created.
                        Final_Photo_Bass.gelenduzgunresim = bitmap;
                        Final_Photo_Bass.orjinalresim = orjinalresim;

                        startActivity(new Intent(Photo_AddOn_Text.this, Final_Photo_Bass.class));
                        // Finishing removes this screen, so its stickers are not kept once the
                        // result has been handed on.
                        finish();
                    }
                }
        );


        Button_Text_Previous.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delegates to onBackPressed so the button and the system Back take the
                        // same path.
                        onBackPressed();
                    }
                }
        );
    }


    /**
     * Same layout rule as in Edit_Photo_Bass: landscape and square pictures fill the width,
     * portrait pictures fill the height.
     */
    public void mainEdit() {

        // Only a strictly taller picture counts as portrait; a square 200x200 picture takes the
        // landscape branch.
        boolean dikey = gelenbitmap.getHeight() > gelenbitmap.getWidth();
        // Example: a 200x300 picture gets WRAP_CONTENT width and MATCH_PARENT height, while a
        // 300x200 one gets the reverse.
        int genislik = dikey ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        int yukseklik = dikey ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;

        // Each view gets the params type of its parent layout, and both get the same width and
        // height rules so the stickers line up with the picture.
        Text_picture_image.setLayoutParams(new FrameLayout.LayoutParams(genislik, yukseklik));
        stickerView.setLayoutParams(new RelativeLayout.LayoutParams(genislik, yukseklik));
        Text_picture_image.setImageBitmap(gelenbitmap);
    }


    /**
     * Back returns to MainActivity, as Previous does.
     */
    @Override
    public void onBackPressed() {

        // Starts MainActivity anew rather than returning to the screen that opened this one, then
        // finishes this one.
        startActivity(new Intent(Photo_AddOn_Text.this, MainActivity.class));
        finish();
    }
}
