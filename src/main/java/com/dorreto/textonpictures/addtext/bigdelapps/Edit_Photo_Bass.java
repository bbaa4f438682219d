/*
 * Second editing step: it shows the static bitmapPicture1 set by Edit_Photo1_Bass, lets the user
 * place drawable stickers picked from a grid dialog, previews colour filters and loads a banner
 * ad. onCreate wires up the buttons, the sticker listener and mainEdit, which sizes the views from
 * the picture. The effect button toggles a scrolling row of filter buttons built by
 * StickerEfect_Create. Finish captures the sticker view and hands it, with pic_path_string, to
 * Photo_AddOn_Text through that class's static fields; Previous and Back return to MainActivity.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Adds stickers and filters to the picture handed over in bitmapPicture1, then passes a capture of
 * the sticker view and pic_path_string on to Photo_AddOn_Text.
 */
public class Edit_Photo_Bass extends Activity{

    static { System.loadLibrary("NativeImageProcessor");}

    /**
     * Set by Edit_Photo1_Bass before this activity starts. mainEdit reads it during onCreate, so a
     * null value here fails at startup.
     */
    public static Bitmap bitmapPicture1;
    /**
     * Forwarded unchanged to Photo_AddOn_Text.orjinalresim on finish.
     */
    public static String pic_path_string;



    ImageView Main_picture_image;
    StickerView stickerView;
    Button Butto_Add_Sticker;
    Button Butto_Add_Efect;
    Button Butto_Edit_Finish;
    Button Butto_Previous;
    HorizontalScrollView horizontalScrollView;

    /**
     * True while the filter row is hidden. Each press of the effect button flips it.
     */
    boolean state_pic=true;

    /**
     * Hold the latest filter copy and its filtered result. Both are replaced on every filter
     * press.
     */
    Bitmap bitmapfltr;
    Bitmap bitmapfltr2;

    /**
     * Initialised with the activity itself and used as the context for the dialog, the drawables,
     * the filters and the views built in code.
     */
    Context context = this;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_photo_bass);


        AdView adView = findViewById(R.id.adView1);

        AdRequest adRequest = new AdRequest.Builder().
                build();
        // Requests a banner for the ad view in the layout. Loading is asynchronous and does not
        // hold up the editor setup that follows.
        adView.loadAd(adRequest);


        Butto_Add_Sticker=findViewById(R.id.Butto_Add_Sticker_id);
        Butto_Add_Efect=findViewById(R.id.Butto_Add_Efect_id);
        Butto_Edit_Finish=findViewById(R.id.Butto_Edit_Finish_id);
        Butto_Previous=findViewById(R.id.Butto_Previous_id);
        horizontalScrollView=findViewById(R.id.horizontalScrollView_id);
        Main_picture_image=findViewById(R.id.Main_picture_image_id);

        stickerView=findViewById(R.id.Stickerviewid);
        stickerView.configDefaultIcons();
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Runs after the views are found, because it sets their layout params and reads
        // bitmapPicture1.
        mainEdit();




        Butto_Add_Sticker.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The dialog cannot be cancelled, so it closes only when a sticker is
                        // picked.
                        final Dialog dialog = new Dialog(context);
                        dialog.setTitle(getString(R.string.stickerekle));
                        dialog.setContentView(R.layout.dialog_textframeadd);
                        dialog.setCancelable(false);

                        GridView gridView=dialog.findViewById(R.id.gridview);

                        Frame_Adapter frame_adapter = new Frame_Adapter(Edit_Photo_Bass.this,Frame_Seguence_Name.frameseguence);
                        gridView.setAdapter(frame_adapter);

                        gridView.setOnItemClickListener(
                                new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // The grid position indexes the same frameseguence array
                                        // the adapter was built from, so the tapped cell maps to
                                        // its drawable id.
                                        int drawableId = Frame_Seguence_Name.frameseguence[position];
                                        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

                                        stickerView.addSticker(new DrawableSticker(drawable));

                                        dialog.dismiss();

                                        dialog.setCancelable(true);}
                                });

                        dialog.show();

                    }
                }
        );
        // Added, clicked, touched-down and drag-finished events turn the sticker border and icons
        // on. The other events do nothing here.
        stickerView.setOnStickerOperationListener(
                new StickerView.OnStickerOperationListener() {
                    @Override
                    public void onStickerAdded(@NonNull Sticker sticker) {

                        stickerLineShow(true);

                    }

                    @Override
                    public void onStickerClicked(@NonNull Sticker sticker) {
                        stickerLineShow(true);
                    }

                    @Override
                    public void onStickerDeleted(@NonNull Sticker sticker) {

                    }

                    @Override
                    public void onStickerDragFinished(@NonNull Sticker sticker) {
                        stickerLineShow(true);
                    }

                    @Override
                    public void onStickerTouchedDown(@NonNull Sticker sticker) {
                        stickerLineShow(true);
                    }

                    @Override
                    public void onStickerZoomFinished(@NonNull Sticker sticker) {

                    }

                    @Override
                    public void onStickerFlipped(@NonNull Sticker sticker) {

                    }

                    @Override
                    public void onStickerDoubleTapped(@NonNull Sticker sticker) {

                    }
                }
        );


        Butto_Add_Efect.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The first press (state_pic true) builds and shows the filter row. The
                        // next press hides the row and removes its buttons, so every show rebuilds
                        // the row from scratch.
                        if (state_pic) {

                            horizontalScrollView.setVisibility(View.VISIBLE);
                            StickerEfect_Create();
                            state_pic=false;
                        }else{
                            horizontalScrollView.setVisibility(View.INVISIBLE);
                            horizontalScrollView.removeAllViews();
                            state_pic=true;
                        }
                    }
                }
        );


        Butto_Edit_Finish.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                      FinalTextAddOnPhoto();

                    }
                }
        );


        Butto_Previous.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final Intent intent = new Intent(Edit_Photo_Bass.this,  MainActivity.class);
                        startActivity(intent);
                        finish();

                    }
                }
        );






    }





    /**
     * Uses the same sizing rule as Edit_Photo1_Bass. Wide and square pictures fill the width and
     * wrap the height, tall ones fill the height and wrap the width, and the param classes must
     * match the parents of the image view and the sticker view.
     */
    public void mainEdit(){


        int yukseklik = bitmapPicture1.getHeight();
        int genislik = bitmapPicture1.getWidth();



        if(genislik> yukseklik) {

            FrameLayout.LayoutParams frameLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);

            Main_picture_image.setLayoutParams(frameLayoutParams);
            stickerView.setLayoutParams(relativeLayoutParams);

        }
        else if(yukseklik > genislik){

            FrameLayout.LayoutParams frameLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);

            RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.MATCH_PARENT);

            Main_picture_image.setLayoutParams(frameLayoutParams);
            stickerView.setLayoutParams(relativeLayoutParams);

        }
        else if(yukseklik == genislik) {

            FrameLayout.LayoutParams frameLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);


            Main_picture_image.setLayoutParams(frameLayoutParams);
            stickerView.setLayoutParams(relativeLayoutParams);

        }
        else{
            FrameLayout.LayoutParams frameLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            Main_picture_image.setLayoutParams(frameLayoutParams);

        }


        Main_picture_image.setImageBitmap(bitmapPicture1);


    }


    /**
     * Locks the sticker view, captures it and passes the capture with the picture path to
     * Photo_AddOn_Text before finishing. The null check and each assignment call
     * StickerScreenLayout separately, so the view is drawn twice, and in the else branch the value
     * passed on comes from a new capture.
     */
    public void FinalTextAddOnPhoto(){

        stickerView.setLocked(true);

        if(StickerScreenLayout() != null){

            final Intent intent = new Intent(Edit_Photo_Bass.this, Photo_AddOn_Text.class);

            // The statics are assigned before startActivity so they are in place before the next
            // activity is created.
            Photo_AddOn_Text.gelenbitmap = StickerScreenLayout();

            Photo_AddOn_Text.orjinalresim= pic_path_string;


            startActivity(intent);
            finish();
        }else{
            final Intent intent = new Intent(Edit_Photo_Bass.this, Photo_AddOn_Text.class);
            Photo_AddOn_Text.gelenbitmap = StickerScreenLayout();

            Photo_AddOn_Text.orjinalresim=pic_path_string;



            startActivity(intent);
            finish();

        }

    }






    /**
     * Wraps StickerScreenshot and returns its bitmap, or null.
     */
    public Bitmap StickerScreenLayout() {


        Bitmap bitmap = StickerScreenshot(stickerView);

        if (bitmap != null) {

            return bitmap;
        }


        return null;
    }


    /**
     * As in Edit_Photo1_Bass, a view with no measured size makes createBitmap throw. Here the
     * failure is logged and null is returned.
     */
    public Bitmap StickerScreenshot(View v) {

        Bitmap bitmap = null;
        if (v != null) {
            try {

                //그리려는 크기로 비트맵을 생성
                bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                //입혀지는 캔버스 생성
                Canvas c = new Canvas(bitmap);
                //캔버스에 그리기

                v.draw(c);
            } catch (Exception ex) {

                Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + ex.getMessage());
            }
        }

        return bitmap;
    }



    public void StickerEfect_Create() {

        // Clears any earlier row so a rebuild never leaves duplicate buttons.
        horizontalScrollView.removeAllViews();



        LinearLayout.LayoutParams param1 =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(param1);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);


        // Each filter button takes the current width of the sticker button and the full row
        // height, with a 5 px right margin as the gap between buttons.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Butto_Add_Sticker.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0,0,5,0);


        // Makes twelve buttons with ids 0 to 11. Each id indexes both filterz and buttontext, so
        // button 3, for example, is labelled LİTERAL and applies getMarsFilter.
        for (int i = 0; i <12 ; i++) {







            Filter[] filterz = new Filter[]{

                    FilterPack.getAudreyFilter(context),

                    FilterPack.getClarendon(context),

                    FilterPack.getOldManFilter(context),

                    FilterPack.getMarsFilter(context),

                    FilterPack.getAprilFilter(context),

                    FilterPack.getAmazonFilter(context),

                    FilterPack.getStarLitFilter(context),

                    FilterPack.getNightWhisperFilter(context),

                    FilterPack.getLimeStutterFilter(context),

                    FilterPack.getAdeleFilter(context),

                    FilterPack.getCruzFilter(context),

                    FilterPack.getMetropolis(context),

                    FilterPack.getAudreyFilter(context)};




            String[] buttontext = new String[]{"NORMAL","SEA BLUE","SATURATED","LİTERAL","DESSERT","HOPE","ENCLOSURE","QUİESCENT","LİME","AKİRA","RAVEN","JAİDA","SİDNEY"};








            Button button = new Button(this);

            button.setLayoutParams(params);
            button.setText(buttontext[i]);
            // The click handler reads this id back from the clicked view to choose the filter.
            button.setId(i);
            button.setTypeface(null, Typeface.BOLD);
            button.setBackgroundResource(R.drawable.add_textonthephoto_efect_design);

            button.setTextColor(Color.BLACK);




            linearLayout.addView(button);


            button.setOnClickListener(

                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Id 0 shows the unchanged picture instead of running a filter.
                            if (v.getId() == 0) {

                                Main_picture_image.setImageBitmap(bitmapPicture1);



                            }else{

                                // Each filter runs on a fresh mutable copy of bitmapPicture1, so
                                // filters never stack and the source bitmap keeps its pixels. Only
                                // the image view shows the filtered result.
                                bitmapfltr=bitmapPicture1.copy(Bitmap.Config.ARGB_8888, true);

                                bitmapfltr2 = filterz[v.getId()].processFilter(bitmapfltr);

                                Main_picture_image.setImageBitmap(bitmapfltr2);

                            }

                        }
                    }

            );


        }

        // A horizontal scroll view holds only one direct child, so all the buttons go in a single
        // LinearLayout that is added once the loop ends.
        horizontalScrollView.addView(linearLayout);

    }



    /**
     * Sets whether the sticker view draws its border and control icons, then invalidates it so the
     * change is redrawn at once.
     */
    public void stickerLineShow(boolean status){

        stickerView.setShowBorder(status);
        stickerView.setShowIcons(status);
        stickerView.invalidate();

    }



    /**
     * Back starts a new MainActivity and finishes this screen, the same as the Previous button.
     */
    @Override
    public void onBackPressed() {

        final Intent intent = new Intent(Edit_Photo_Bass.this,  MainActivity.class);
        startActivity(intent);
        finish();
    }
}
