/*
 * Supplies one ImageView per drawable id in the given array, in array order. getView reuses the
 * convertView the host passes in and inflates frame_adapter only when there is none. getItem and
 * getItemId both return just the position, so the drawable id must be looked up in the array by
 * that index.
 */
package com.dorreto.textonpictures.addtext.bigdelapps;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class Frame_Adapter extends BaseAdapter {

    Activity frame_activity;
    int[] frame_int;
    LayoutInflater layoutInflater = null;


    public Frame_Adapter(Activity frame_activity, int[] frame_int) {
        this.frame_activity = frame_activity;
        this.frame_int = frame_int;

        layoutInflater = (LayoutInflater) frame_activity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return frame_int.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.frame_adapter, null);
        }

        ImageView imageView = convertView.findViewById(R.id.imageView4);
        imageView.setImageResource(frame_int[position]);
        return convertView;
    }


}
