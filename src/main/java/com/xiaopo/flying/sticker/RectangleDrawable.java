package com.xiaopo.flying.sticker;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * The rounded rectangle a text sticker draws behind its text. A width or height of 0 follows the
 * text: TextSticker.resizeText fits it to the text's size on that side.
 */
public class RectangleDrawable extends GradientDrawable {
    private int width, height, strokeWidth, strokeColor = Color.BLACK, backgroundColor = Color.TRANSPARENT;
    private float radius;

    public RectangleDrawable() {
        setColor(backgroundColor);
    }

    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }

    public void setRadius(float radius) {
        this.radius = radius;
        setCornerRadius(radius);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        setStroke(strokeWidth, strokeColor);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setStroke(strokeWidth, strokeColor);
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setColor(backgroundColor);
    }

    /** Sets the intrinsic size: the given width and height, or the text's size where they are 0. */
    void fit(int textWidth, int textHeight) {
        setSize(width > 0 ? width : textWidth, height > 0 ? height : textHeight);
    }

    RectangleDrawable copy() {
        RectangleDrawable copy = new RectangleDrawable();
        copy.setWidth(width);
        copy.setHeight(height);
        copy.setRadius(radius);
        copy.strokeColor = strokeColor;
        copy.setStrokeWidth(strokeWidth);
        copy.setBackgroundColor(backgroundColor);
        copy.setSize(getIntrinsicWidth(), getIntrinsicHeight());
        return copy;
    }
}
