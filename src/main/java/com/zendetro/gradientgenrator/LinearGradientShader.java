package com.zendetro.gradientgenrator;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * A two-colour gradient for text, sized to the box it is drawn in.
 */
public class LinearGradientShader {
    int startColor;
    int endColor;

    public LinearGradientShader(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    // Runs from the top left corner of the box to its bottom right corner.
    public Shader getTextShader(int width, int height) {
        return new LinearGradient(0, 0, width, height, this.startColor, this.endColor, Shader.TileMode.CLAMP);
    }
}
