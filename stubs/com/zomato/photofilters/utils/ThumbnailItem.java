// Stand-in for the photo filter library's ThumbnailItem: an image, its filter and the name to show.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {

    public Bitmap image;
    /** An empty filter unless one is set, so processFilter leaves the image as it is. */
    public Filter filter = new Filter();
    public String filterName;
}
