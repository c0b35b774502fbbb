package com.xiaopo.flying.sticker;

/**
 * The values of an emboss mask filter: light direction (x, y, z), ambient light, specular
 * highlight and blur radius.
 */
public class Emboss {
    private final float[] directions;
    private final float ambient, specular, blurRadius;

    public Emboss(float[] directions, float ambient, float specular, float blurRadius) {
        this.directions = directions;
        this.ambient = ambient;
        this.specular = specular;
        this.blurRadius = blurRadius;
    }

    public float[] getDirections() { return directions; }
    public float getAmbient() { return ambient; }
    public float getSpecular() { return specular; }
    public float getBlurRadius() { return blurRadius; }
}
