// Stand-in for the photo filter library's Filter: a named list of sub-filters applied in order, in Java.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    private final String name;
    private final List<SubFilter> subFilters = new ArrayList<>();

    public Filter() {
        this(null);
    }

    public Filter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /** Changes the (mutable) bitmap's pixels in place and returns the same bitmap. */
    public Bitmap processFilter(Bitmap bitmap) {
        if (subFilters.isEmpty()) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = subFilter.process(pixels[i]);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
