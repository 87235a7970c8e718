// Stand-in for the photo filter library's FilterPack: a few preset filters built from the sub-filters.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {

    /**
     * Ignores the context and returns just these four presets, unlike the library's FilterPack,
     * which returns its own, larger set of named filters.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();

        Filter bright = new Filter("Bright");
        bright.addSubFilter(new BrightnessSubFilter(30));
        bright.addSubFilter(new ContrastSubFilter(1.1f));
        filters.add(bright);

        Filter vivid = new Filter("Vivid");
        vivid.addSubFilter(new ContrastSubFilter(1.2f));
        vivid.addSubFilter(new SaturationSubfilter(1.6f));
        filters.add(vivid);

        Filter mono = new Filter("Mono");
        mono.addSubFilter(new SaturationSubfilter(0f));
        filters.add(mono);

        Filter faded = new Filter("Faded");
        faded.addSubFilter(new ContrastSubFilter(0.7f));
        faded.addSubFilter(new BrightnessSubFilter(20));
        faded.addSubFilter(new SaturationSubfilter(0.6f));
        filters.add(faded);

        return filters;
    }
}
