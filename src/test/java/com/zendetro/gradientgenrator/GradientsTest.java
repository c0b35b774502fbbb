/*
 * Checks under Robolectric that the text shader of the second two-colour gradient, drawn over a
 * 100×50 bitmap, gives its start colour at the top-left corner, its end colour at the
 * bottom-right, and the per-channel average of the two at the centre.
 */
package com.zendetro.gradientgenrator;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GradientsTest {

    @Test
    public void textShaderSpansTheBoxItIsGiven() {
        LinearGradientShader shader = Gradients.getTwoColorGradients().get(1);
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(shader.getTextShader(100, 50));
        new Canvas(bitmap).drawPaint(paint);
        near(shader.startColor, bitmap.getPixel(0, 0));
        near(shader.endColor, bitmap.getPixel(99, 49));
        for (int s = 0; s < 32; s += 8) {
            // Each 8-bit channel at (50, 25), from blue at shift 0 up to alpha at 24, must be
            // within 4 of the two colours' average, e.g. channels 0 and 200 expect 100.
            assertEquals(((shader.startColor >> s & 255) + (shader.endColor >> s & 255)) / 2, bitmap.getPixel(50, 25) >> s & 255, 4.0);
        }
    }

    /**
     * Compares two ARGB ints one channel at a time, allowing each channel to differ by up to 4.
     */
    private static void near(int expected, int actual) {
        for (int s = 0; s < 32; s += 8) {
            assertEquals(expected >> s & 255, actual >> s & 255, 4.0);
        }
    }
}
