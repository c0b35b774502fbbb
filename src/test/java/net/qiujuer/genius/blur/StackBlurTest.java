package net.qiujuer.genius.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StackBlurTest {
    @Test
    public void blurSmoothsHardEdgeAndKeepsSource() {
        Bitmap source = Bitmap.createBitmap(20, 3, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 3; y++) {
                source.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap blurred = StackBlur.blurNatively(source, 4, false);
        assertEquals(Color.BLACK, source.getPixel(9, 1));
        assertEquals(Color.WHITE, source.getPixel(10, 1));
        assertEquals(Color.BLACK, blurred.getPixel(4, 1));
        assertEquals(Color.WHITE, blurred.getPixel(15, 1));
        int previous = 0;
        for (int x = 6; x < 14; x++) {
            int grey = Color.red(blurred.getPixel(x, 1));
            assertTrue(grey > previous && grey < 255);
            assertEquals(Color.BLACK | grey * 0x010101, blurred.getPixel(x, 1));
            previous = grey;
        }
    }
}
