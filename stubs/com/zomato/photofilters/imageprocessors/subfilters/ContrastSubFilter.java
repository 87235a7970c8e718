// Stand-in for the photo filter library's contrast step: scales each channel's distance from 128.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {

    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public int process(int color) {
        return Color.argb(Color.alpha(color), stretch(Color.red(color)), stretch(Color.green(color)),
                stretch(Color.blue(color)));
    }

    private int stretch(int channel) {
        return SubFilter.clamp(128 + (channel - 128) * contrast);
    }
}
