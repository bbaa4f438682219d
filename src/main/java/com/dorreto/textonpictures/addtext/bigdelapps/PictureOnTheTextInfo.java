/*
 * Shows a fixed information screen from the pictureonthetextinfo layout, with no other logic.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.app.Activity;
import android.os.Bundle;

public class PictureOnTheTextInfo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pictureonthetextinfo);
    }
}
