// Stand-in for the photo filter library's ThumbnailsManager: turns the added items into filtered
// thumbnails.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {

    /** Width and height of every thumbnail, in pixels. */
    private static final int THUMB_SIZE = 100;

    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void clearThumbs() {
        thumbs.clear();
    }

    public static void addThumb(ThumbnailItem item) {
        thumbs.add(item);
    }

    /**
     * Gives each added item a new THUMB_SIZE x THUMB_SIZE copy of its image with its filter applied;
     * the bitmaps the items held before are left unchanged.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        for (ThumbnailItem item : thumbs) {
            Bitmap thumb = Bitmap.createScaledBitmap(item.image, THUMB_SIZE, THUMB_SIZE, false)
                    .copy(Bitmap.Config.ARGB_8888, true);
            item.image = item.filter.processFilter(thumb);
        }
        return new ArrayList<>(thumbs);
    }
}
