package com.mohammedalaa.seekbar;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarViewTest {
    @Test
    public void userMoveSnapsToStepInRange() {
        RangeSeekBarView bar = new RangeSeekBarView(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 1000, 60);
        bar.setMinValue(-20);
        bar.setMaxValue(22);
        bar.setValue(0);
        bar.setStepValue(5);
        final int[] reported = new int[1];
        bar.setValueChangeListener(new RangeSeekBarView.ValueChangeListener() {
            @Override
            public void onValueChange(int newValue) {
                reported[0] = newValue;
            }
        });
        // progress 23 of 42 is 3: up to 5; the end, 22: down to 20
        float x = bar.getPaddingLeft() + (1000 - bar.getPaddingLeft() - bar.getPaddingRight()) * 23 / 42f;
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 30, 0));
        assertEquals(5, reported[0]);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1000, 30, 0));
        assertEquals(20, reported[0]);
        assertEquals(40, bar.getProgress());
    }
}
