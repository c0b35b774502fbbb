/*
 * Holds the settings of a two-colour linear gradient, builds a GradientDrawable from them, and
 * saves or restores them through a Bundle under fixed keys.
 */
package com.zendetro.gradientgenrator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

/**
 * A two-colour gradient in one of the eight GradientDrawable orientations (0 to 7), kept as a
 * Bundle so it can travel between screens.
 */
public class GradientBackground {
    private Context context;
    private int startColor = Color.WHITE;
    private int endColor = Color.BLACK;
    /**
     * Index into GradientDrawable.Orientation.values(), where 0 is TOP_BOTTOM.
     */
    private int orientation = 0;
    private float cornerRadius = 0.0f;
    private boolean selected = false;

    /**
     * The context is used only to read the screen density for the outline width.
     */
    public GradientBackground(Context context) {
        this.context = context;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public int getStartColor() {
        return this.startColor;
    }

    public int getEndColor() {
        return this.endColor;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public GradientDrawable generate() {
        // An orientation outside 0 to 7 makes the array lookup throw
        // ArrayIndexOutOfBoundsException.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.values()[this.orientation], new int[]{this.startColor, this.endColor});
        drawable.setCornerRadius(this.cornerRadius);
        if (this.selected) {
            // The selected gradient gets a 3dp outline.
            drawable.setStroke((int) (this.context.getResources().getDisplayMetrics().density * 3.0f), Color.BLACK);
        }
        return drawable;
    }

    public Bundle getGradientBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("startColor", this.startColor);
        bundle.putInt("endColor", this.endColor);
        bundle.putInt("orientation", this.orientation);
        bundle.putFloat("cornerRadius", this.cornerRadius);
        bundle.putBoolean("selected", this.selected);
        return bundle;
    }

    public void setGradientBundle(Bundle bundle) {
        // Bundle getters return 0 or false for missing keys, so restoring from a Bundle without
        // these keys gives transparent colours and orientation 0, not the field defaults.
        this.startColor = bundle.getInt("startColor");
        this.endColor = bundle.getInt("endColor");
        this.orientation = bundle.getInt("orientation");
        this.cornerRadius = bundle.getFloat("cornerRadius");
        this.selected = bundle.getBoolean("selected");
    }
}
