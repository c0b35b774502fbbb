package com.rtugeek.android.colorseekbar;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorSeekBarTest {
    @Test
    public void touchReportsColourAndAlpha() {
        ColorSeekBar bar = new ColorSeekBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 400, 100);
        bar.setColorSeeds(new int[]{Color.RED, Color.GREEN, Color.BLUE});
        bar.setAlphaBarPosition(150);
        final int[] reported = new int[3];
        bar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(View view, int colorBarPosition, int alphaBarPosition, int color) {
                reported[0] = colorBarPosition;
                reported[1] = alphaBarPosition;
                reported[2] = color;
            }
        });
        // bars from x 25 to 375: colour on top, alpha below
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 287.5f, 25, 0));
        assertEquals(75, reported[0]);
        assertEquals(150, reported[1]);
        assertEquals(Color.argb(105, 0, 128, 128), reported[2]);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 75, 0));
        assertEquals(0, reported[1]);
        assertEquals(Color.argb(255, 0, 128, 128), reported[2]);
    }
}
