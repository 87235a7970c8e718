// Stand-in for the photo filter library's brightness step: adds the given amount to R, G and B.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter implements SubFilter {

    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public int process(int color) {
        return Color.argb(Color.alpha(color), SubFilter.clamp(Color.red(color) + brightness),
                SubFilter.clamp(Color.green(color) + brightness), SubFilter.clamp(Color.blue(color) + brightness));
    }
}
