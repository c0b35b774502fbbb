/*
 * Builds a new list of six named filters on each call. Each filter is a chain of sub-filters, and
 * the chain runs in the order the sub-filters are added.
 */
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;

import java.util.ArrayList;
import java.util.List;

/** The named filters of the editor's filter strip. */
public final class FilterPack {
    private FilterPack() {

    }

    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        // Saturation 0 first turns the pixels grey, and contrast 1.2 then stretches those grey
        // tones.
        filters.add(new Filter("Mono").addSubFilter(new SaturationSubFilter(0f))
                .addSubFilter(new ContrastSubFilter(1.2f)));
        // Greys the image first, so the overlay (red .45, green .27, blue .08 at depth 90, about
        // 35% of 255) sets the only colour left.
        filters.add(new Filter("Sepia").addSubFilter(new SaturationSubFilter(0f))
                .addSubFilter(new ColorOverlaySubFilter(90, .45f, .27f, .08f)));
        filters.add(new Filter("Vivid").addSubFilter(new SaturationSubFilter(1.6f))
                .addSubFilter(new ContrastSubFilter(1.15f)));
        filters.add(new Filter("Warm").addSubFilter(new ColorOverlaySubFilter(40, 1f, .6f, .2f))
                .addSubFilter(new BrightnessSubFilter(10)));
        filters.add(new Filter("Cool").addSubFilter(new ColorOverlaySubFilter(40, .2f, .5f, 1f)));
        // Order matters here: contrast runs first, then saturation, and the +20 brightness lifts
        // pixels that are already flattened.
        filters.add(new Filter("Faded").addSubFilter(new ContrastSubFilter(.75f))
                .addSubFilter(new SaturationSubFilter(.6f)).addSubFilter(new BrightnessSubFilter(20)));
        return filters;
    }
}
