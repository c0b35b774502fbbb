package com.zendetro.gradientgenrator;

import android.graphics.drawable.GradientDrawable;

/**
 * One of the preset gradients of Gradients, drawn diagonally over its bounds.
 */
public class WebGradientDrawable extends GradientDrawable {

    public WebGradientDrawable(int[] colors) {
        super(Orientation.TL_BR, colors);
    }
}
