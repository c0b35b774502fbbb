/*
 * Crops a bitmap to a circle by drawing it through a circular clip onto a same-size transparent
 * ARGB_8888 bitmap, so pixels outside the circle stay transparent.
 */
package com.zomato.photofilters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

public final class GeneralUtils {
    private GeneralUtils() {

    }

    public static Bitmap generateCircularBitmap(Bitmap bitmap) {
        final int sourceWidth = bitmap.getWidth();
        final int sourceHeight = bitmap.getHeight();

        final Bitmap output = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        final Path path = new Path();
        // Halving uses integer division before the float cast: a 101x60 bitmap gives center (50,
        // 30) and radius 30.
        path.addCircle((float) (sourceWidth / 2), (float) (sourceHeight / 2), (float) Math.min((sourceWidth / 2), (sourceHeight / 2)), Path.Direction.CCW);

        final Canvas canvas = new Canvas(output);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, null);

        return output;
    }
}
