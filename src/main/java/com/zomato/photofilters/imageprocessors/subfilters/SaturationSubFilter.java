/*
 * Keeps one saturation level and passes it, with the pixels, to the native routine, which changes
 * the array in place; FilterPack uses 0 for grey and 1.6 for stronger colour.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

/** Scales each pixel's colourfulness: 1 keeps it, 0 gives grey. */
public class SaturationSubFilter implements SubFilter {
    private final float level;

    public SaturationSubFilter(float level) {
        this.level = level;
    }

    @Override
    public void process(int[] pixels) {
        NativeImageProcessor.doSaturation(pixels, level);
    }
}
