// A small replacement of the range seek bar library's RangeSeekBarView, written for this project.
package com.mohammedalaa.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar from min to max in steps; a user's move reports the value snapped to the step. */
public class RangeSeekBarView extends SeekBar {
    private int minValue, maxValue = 100, value, stepValue = 1;
    private ValueChangeListener valueChangeListener;

    public interface ValueChangeListener {
        void onValueChange(int newValue);
    }

    public RangeSeekBarView(Context context) {
        this(context, null);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                int snapped = minValue + Math.round((float) progress / stepValue) * stepValue;
                if (snapped > maxValue) {
                    snapped -= stepValue;
                }
                setProgress(snapped - minValue);
                if (snapped != value) {
                    value = snapped;
                    if (valueChangeListener != null) {
                        valueChangeListener.onValueChange(value);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        showValue();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        showValue();
    }

    public void setValue(int value) {
        this.value = value;
        showValue();
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    private void showValue() {
        setMax(maxValue - minValue);
        setProgress(value - minValue);
    }
}
