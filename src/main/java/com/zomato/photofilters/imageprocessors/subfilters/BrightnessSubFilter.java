/*
 * Keeps one brightness offset and passes it, with the pixel array, to the native brightness
 * routine, which rewrites the pixels in place.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

/** Adds the value (-255 to 255) to red, green and blue. */
public class BrightnessSubFilter implements SubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels) {
        NativeImageProcessor.doBrightness(pixels, brightness);
    }
}
