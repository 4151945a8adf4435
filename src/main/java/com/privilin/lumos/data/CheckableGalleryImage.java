/*
 * Pairs a gallery image with a check flag and a display mode. As a LiveData Observer, each emitted
 * Integer overwrites mode directly, and GalleryImage is Serializable too, so the whole wrapper
 * serializes.
 */
package com.privilin.lumos.data;

import androidx.lifecycle.Observer;

import com.privilin.lumos.data.entities.GalleryImage;

import java.io.Serializable;

public class CheckableGalleryImage implements Observer<Integer>, Serializable {

    public static final int NORMAL = 1;
    public static final int UNSELECT = 2;
    public static final int CAPTURE = 3;

    public int mode = NORMAL;
    public boolean check = false;
    public GalleryImage file;


    @Override
    public void onChanged(Integer integer) {
        mode = integer;
    }
}
