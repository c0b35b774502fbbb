package com.meg7.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomShapeImageViewTest {
    private static int drawnAt(View view, int xy) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(xy, xy);
    }

    @Test
    public void toggleWalksEightShapesAndMasksToThem() {
        CustomShapeImageView view = new CustomShapeImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.GREEN));
        view.layout(0, 0, 100, 100);
        assertEquals(0, view.toggleShapes());
        assertEquals(Color.TRANSPARENT, drawnAt(view, 3));
        assertEquals(Color.GREEN, drawnAt(view, 50));
        for (int shape = 1; shape < 8; shape++) {
            assertEquals(shape, view.toggleShapes());
        }
        assertEquals(Color.GREEN, drawnAt(view, 3));
        assertEquals(0, view.toggleShapes());
    }
}
