/*
 * Holds the blur radius, x and y offset and colour of a text shadow as plain mutable values;
 * TextSticker copies them into its own instance and applies them to its paint when drawing.
 */
package com.xiaopo.flying.sticker;

/**
 * The shadow layer of a text sticker: blur radius, offset and colour. A radius of 0 draws no shadow.
 */
public class Shadow {
    private float shadowRadius, shadowDx, shadowDy;
    private int shadowColor;

    public Shadow(float shadowRadius, float shadowDx, float shadowDy, int shadowColor) {
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowColor = shadowColor;
    }

    public float getShadowRadius() { return shadowRadius; }
    public float getShadowDx() { return shadowDx; }
    public float getShadowDy() { return shadowDy; }
    public int getShadowColor() { return shadowColor; }
    /**
     * TextSticker.resizeText pads for the shadow only while this radius is above 0, so after a
     * change here resizeText must run again.
     */
    public void setShadowRadius(float shadowRadius) { this.shadowRadius = shadowRadius; }
    public void setShadowDx(float shadowDx) { this.shadowDx = shadowDx; }
    public void setShadowDy(float shadowDy) { this.shadowDy = shadowDy; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
}
