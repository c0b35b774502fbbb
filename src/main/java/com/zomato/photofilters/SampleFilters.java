/*
 * Wraps a single brightness or contrast sub-filter in a named Filter, so one slider value can be
 * applied as a whole filter.
 */
package com.zomato.photofilters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;

public final class SampleFilters {
    private SampleFilters() {

    }

    /**
     * brightness is passed on unchecked; BrightnessSubFilter describes its range as -255 to 255.
     */
    public static Filter getBrightnessFilter(int brightness) {
        return new Filter("Brightness").addSubFilter(new BrightnessSubFilter(brightness));
    }

    public static Filter getContrastFilter(float contrast) {
        return new Filter("Contrast").addSubFilter(new ContrastSubFilter(contrast));
    }
}
