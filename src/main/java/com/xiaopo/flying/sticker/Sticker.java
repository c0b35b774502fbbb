package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * A picture placed on a StickerView. Subclasses draw in their own box from (0, 0) to (width,
 * height); the matrix places that box on the view (move, scale, rotate).
 */
public abstract class Sticker implements Cloneable {
    private Matrix matrix = new Matrix();
    private int alpha = 255;
    // The size the sticker had when the view last placed it, so replace can keep its centre.
    int placedWidth, placedHeight;

    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void onDraw(Canvas canvas);

    public Matrix getMatrix() {
        return matrix;
    }

    public int getAlpha() {
        return alpha;
    }

    public Sticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Draws the sticker through its matrix, with its alpha over everything it draws. */
    public void draw(Canvas canvas) {
        int save = alpha < 255 ? canvas.saveLayerAlpha(null, alpha) : canvas.save();
        canvas.concat(matrix);
        onDraw(canvas);
        canvas.restoreToCount(save);
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** The width as drawn on the view, after scaling. */
    public float getCurrentWidth() {
        return getCurrentScale() * getWidth();
    }

    /** The four corners on the view: top-left, top-right, bottom-left, bottom-right (x, y pairs). */
    public float[] getMappedPoints() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        if (!matrix.invert(inverse)) return false;
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /** A copy with its own matrix; subclasses copy what they change in place. */
    public Sticker copy() {
        try {
            Sticker copy = (Sticker) super.clone();
            copy.matrix = new Matrix(matrix);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
