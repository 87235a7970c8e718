// Stand-in for the photo filter library's sub-filter: one step of a Filter, applied to each pixel.
package com.zomato.photofilters.imageprocessors;

public interface SubFilter {

    /** Returns the new ARGB colour for one pixel; the alpha is kept. */
    int process(int color);

    /** Limits a channel value to 0..255. */
    static int clamp(float value) {
        return Math.min(255, Math.max(0, Math.round(value)));
    }
}
