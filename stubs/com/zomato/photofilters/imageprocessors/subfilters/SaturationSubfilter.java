// Stand-in for the photo filter library's saturation step: mixes each pixel with its grey (luma);
// 0 gives grey, 1 leaves it unchanged, above 1 strengthens the colours.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {

    private final float saturation;

    public SaturationSubfilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public int process(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        float grey = 0.299f * r + 0.587f * g + 0.114f * b;
        return Color.argb(Color.alpha(color), SubFilter.clamp(grey + (r - grey) * saturation),
                SubFilter.clamp(grey + (g - grey) * saturation), SubFilter.clamp(grey + (b - grey) * saturation));
    }
}
