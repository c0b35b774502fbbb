/*
 * Holds the sixteen two-colour presets in one static table and builds both kinds of gradient
 * object from its rows. An index therefore means the same preset in the template grid and in the
 * text gradient list.
 */
package com.zendetro.gradientgenrator;

import java.util.ArrayList;
import java.util.List;

/**
 * The preset gradients: each pair of colours serves as a template background and as a text
 * gradient.
 */
public class Gradients {
    static final int[][] PRESETS = {
            {0xFFFF5F6D, 0xFFFFC371}, {0xFF2193B0, 0xFF6DD5ED}, {0xFFCC2B5E, 0xFF753A88}, {0xFF42275A, 0xFF734B6D},
            {0xFFDE6262, 0xFFFFB88C}, {0xFF06BEB6, 0xFF48B1BF}, {0xFFEB3349, 0xFFF45C43}, {0xFF56AB2F, 0xFFA8E063},
            {0xFF614385, 0xFF516395}, {0xFFE55D87, 0xFF5FC3E4}, {0xFF02AAB0, 0xFF00CDAC}, {0xFFDA4453, 0xFF89216B},
            {0xFFF7971E, 0xFFFFD200}, {0xFF000000, 0xFF434343}, {0xFF1D2B64, 0xFFF8CDDA}, {0xFFFFFFFF, 0xFF9E9E9E}};

    public static List<LinearGradientShader> getTwoColorGradients() {
        List<LinearGradientShader> shaders = new ArrayList<>();
        // Keeps PRESETS order, so list index i is preset i.
        for (int[] preset : PRESETS) {
            shaders.add(new LinearGradientShader(preset[0], preset[1]));
        }
        return shaders;
    }

    public static WebGradientDrawable getWebGradientDrawable(int id) {
        // id must lie in 0 to PRESETS.length - 1; any other value makes the array access throw
        // ArrayIndexOutOfBoundsException.
        return new WebGradientDrawable(PRESETS[id]);
    }
}
