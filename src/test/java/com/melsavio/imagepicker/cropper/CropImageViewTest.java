/*
 * Drives CropImageView with synthetic touch drags over a bitmap whose two halves differ in colour,
 * then reads crops back. The first drag pulls the left edge of the crop window to the middle of
 * the image. The second drag moves the window to the left and checks an oval crop at a requested
 * size.
 */
package com.melsavio.imagepicker.cropper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

    /**
     * Sends DOWN, MOVE and UP at y=66, the vertical middle of the image shown from 16 to 116, with
     * equal timestamps.
     */
    private static void drag(CropImageView view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 66, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 66, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 66, 0));
    }

    @Test
    public void edgeDragResizesAndInsideDragMovesWithinTheImage() {
        // Left half red, right half blue, shown 1:1 at (16,16)-(216,116) in a 232x132 view.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Writes blue into columns 100 to 199 (x offset 100, width 100, stride 100), leaving the
        // left half red.
        bitmap.setPixels(blue(100 * 100), 0, 100, 100, 0, 100, 100);
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(bitmap);
        // Lays the view out without a window, so touches and crops use a 232x132 frame.
        view.layout(0, 0, 232, 132);

        // Drags from x=20, near the image's left edge at 16, to x=116, where the halves meet, so
        // the crop keeps only the blue half: 100x100 and blue near its left edge.
        drag(view, 20, 116);
        Bitmap crop = view.getCroppedImage(0, 0);
        assertEquals(100, crop.getWidth());
        assertEquals(100, crop.getHeight());
        assertEquals(Color.BLUE, crop.getPixel(2, 50));

        // Grabs inside the window at x=166 and drags far to the left; the window stops at the
        // image's left edge, over the red half.
        drag(view, 166, -200);
        view.setCropShape(CropImageView.CropShape.OVAL);
        // Asks for a 50x50 result; with the oval shape the corner (0,0) lies outside the ellipse
        // and is fully transparent, while the centre is red.
        crop = view.getCroppedImage(50, 50);
        assertEquals(50, crop.getWidth());
        assertEquals(Color.RED, crop.getPixel(25, 25));
        assertEquals(0, Color.alpha(crop.getPixel(0, 0)));
    }

    private static int[] blue(int n) {
        int[] pixels = new int[n];
        java.util.Arrays.fill(pixels, Color.BLUE);
        return pixels;
    }
}
