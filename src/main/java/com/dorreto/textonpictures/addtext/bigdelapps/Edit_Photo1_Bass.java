/*
 * Lets the user rotate and mirror a picture before the sticker step, working on the static
 * bitmapPicture1 that the previous screen must set before this activity starts. onCreate finds the
 * views, sets up the sticker view and calls mainEdit, which sizes the views to the picture's shape
 * and shows it. Each transform button replaces bitmapPicture1 with a transformed copy, so changes
 * build on one another. Next captures the sticker view and hands it, with pic_path_string, to
 * Edit_Photo_Bass through that class's static fields; Previous and Back return to MainActivity.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Rotates or mirrors the picture handed over in bitmapPicture1, then captures the sticker view and
 * passes that result with pic_path_string on to Edit_Photo_Bass.
 */
public class Edit_Photo1_Bass extends Activity{
    /**
     * Shared with the launching screen. It is read in onCreate through mainEdit, so it must be
     * non-null before this activity starts, and every transform overwrites it.
     */
    public static Bitmap bitmapPicture1;
    /**
     * Passed on unchanged to Edit_Photo_Bass.pic_path_string when Next is pressed.
     */
    public static String pic_path_string;


    ImageView imageview_MainPicture;
    StickerView stickerView;

    Button Button_Picture_Rotate ;

    Button Button_Picture_horizontal;
    Button Button_Picture_vertical;
    Button Button_Picture_Next;
    Button Button_Picture_Previous;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_photo1_bass);

        Button_Picture_Rotate = findViewById(R.id.Button_Picture_Rotate_id);
        Button_Picture_horizontal = findViewById(R.id.Button_Picture_horizonta_id);
        Button_Picture_vertical = findViewById(R.id.Button_Picture_vertical_id);
        Button_Picture_Next = findViewById(R.id.Button_Picture_Next_id);
        Button_Picture_Previous = findViewById(R.id.Button_Picture_Previous_id);

        stickerView=findViewById(R.id.Stickerview_image_id);
        imageview_MainPicture = findViewById(R.id.Imageview_Main_picture);

        stickerView.configDefaultIcons();
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Must run after the views are found, because it sets their layout params and reads
        // bitmapPicture1.
        mainEdit();

        Button_Picture_Rotate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Matrix matris=new Matrix();

                        // A quarter turn swaps the sides, so a 4000x3000 picture becomes
                        // 3000x4000. The result is stored back in bitmapPicture1, so four presses
                        // bring back the first orientation.
                        matris.postRotate(90);
                        bitmapPicture1= Bitmap.createBitmap(bitmapPicture1,0,0,bitmapPicture1.getWidth(),bitmapPicture1.getHeight(),matris,true);


                        imageview_MainPicture.setImageBitmap(bitmapPicture1);

                    }
                }
        );


        Button_Picture_horizontal.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Matrix matris =new Matrix();


                        // Mirrors left to right about the picture's centre, so the size stays the
                        // same. A second press undoes it.
                        matris.postScale(-1,1,bitmapPicture1.getWidth()/2f,bitmapPicture1.getHeight()/2f);

                        Bitmap bitmap = Bitmap.createBitmap(bitmapPicture1,0,0,bitmapPicture1.getWidth(),bitmapPicture1.getHeight(),matris,true);
                        imageview_MainPicture.setImageBitmap(bitmap);
                        bitmapPicture1=bitmap;


                    }
                }
        );



        Button_Picture_vertical.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Matrix matris =new Matrix();


                        // Mirrors top to bottom about the centre. As with the horizontal flip, two
                        // presses give back the starting picture.
                        matris.postScale(1,-1,bitmapPicture1.getWidth()/2f,bitmapPicture1.getHeight()/2f);

                        Bitmap bitmap = Bitmap.createBitmap(bitmapPicture1,0,0,bitmapPicture1.getWidth(),bitmapPicture1.getHeight(),matris,true);
                        imageview_MainPicture.setImageBitmap(bitmap);
                        bitmapPicture1=bitmap;
                    }
                }
        );



        Button_Picture_Next.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Edit_Text_Final();

                    }
                }
        );




        Button_Picture_Previous.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Starts MainActivity and finishes this screen so that it is removed from
                        // the back stack. onBackPressed does the same.
                        Intent intent = new Intent(Edit_Photo1_Bass.this,  MainActivity.class);
                        startActivity(intent);
                        finish();

                    }
                }
        );




    }



    @Override
    public void onBackPressed() {

        Intent intent = new Intent(Edit_Photo1_Bass.this,  MainActivity.class);
        startActivity(intent);
        finish();
    }



    /**
     * Picks layout params from the picture's shape. A wide picture (say 4000x3000) fills the width
     * and wraps the height, a tall one fills the height and wraps the width, and a square is
     * treated like a wide one. The image view gets FrameLayout params and the sticker view
     * RelativeLayout params, so these types must match their parents in the layout.
     */
    public void mainEdit(){

        int yukseklik = bitmapPicture1.getHeight();
        int genislik = bitmapPicture1.getWidth();






        if(genislik> yukseklik) {

            FrameLayout.LayoutParams frameLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);


            imageview_MainPicture.setLayoutParams(frameLayoutParams);
            stickerView.setLayoutParams(relativeLayoutParams);

        }
        else if(yukseklik > genislik){

            FrameLayout.LayoutParams frameLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);

            RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.MATCH_PARENT);

            imageview_MainPicture.setLayoutParams(frameLayoutParams);
            stickerView.setLayoutParams(relativeLayoutParams);

        }
        else if(yukseklik == genislik) {

            FrameLayout.LayoutParams frameLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);


            imageview_MainPicture.setLayoutParams(frameLayoutParams);
            stickerView.setLayoutParams(relativeLayoutParams);

        }
        else{

            FrameLayout.LayoutParams frameLayoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            imageview_MainPicture.setLayoutParams(frameLayoutParams);

        }


        imageview_MainPicture.setImageBitmap(bitmapPicture1);


    }


    public void Edit_Text_Final(){

        // Locks the sticker view before it is captured.
        stickerView.setLocked(true);

        // StickerScreenLayout runs here and again below, so the view is drawn twice. When capture
        // fails, the uncaptured bitmapPicture1 is passed on instead.
        if(StickerScreenLayout() != null){

            Intent intent = new Intent(Edit_Photo1_Bass.this, Edit_Photo_Bass.class);

            // Set before startActivity, because Edit_Photo_Bass reads bitmapPicture1 in its
            // onCreate.
            Edit_Photo_Bass.bitmapPicture1 = StickerScreenLayout();

            Edit_Photo_Bass.pic_path_string=pic_path_string;


            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent(Edit_Photo1_Bass.this, Edit_Photo_Bass.class);


            Edit_Photo_Bass.bitmapPicture1=bitmapPicture1;

            Edit_Photo_Bass.pic_path_string=pic_path_string;


            startActivity(intent);
            finish();

        }

    }




    /**
     * Returns the capture from StickerScreenShoot, or null when there is no view or the capture
     * failed.
     */
    public Bitmap StickerScreenLayout() {


        Bitmap bitmap = StickerScreenShoot(stickerView);

        if (bitmap != null) {

            return bitmap;
        }


        return null;
    }


    /**
     * Draws the view into a new ARGB_8888 bitmap of its measured size. If the view has not been
     * measured, the zero size makes createBitmap throw. The exception is swallowed and null is
     * returned, which sends Edit_Text_Final down its fallback branch.
     */
    public Bitmap StickerScreenShoot(View v) {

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

            }
        }

        return bitmap;
    }



}
