/*
 * Keeps a palette, the selected band index, the outline colour and one reused Paint as shared
 * state. onTouchEvent maps a touch's x to a band index, stores it, invalidates and notifies the
 * listener. The next onDraw fills each band in equal-width columns, then strokes an inset outline
 * around the stored band. Nothing is outlined until the first touch, because the index starts
 * below zero.
 */
package com.zendetro.gradientgenrator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour steps; touching one selects it, outlines it in the selector colour and
 * reports its position and colour.
 */
public class GradientColorSlider extends View {
    private int[] colors = initDefaultColors();
    /**
     * -1 means nothing selected; onDraw skips the outline while it stays negative, and a drag
     * compares new positions against it.
     */
    private int selectedPosition = -1;
    private int selectorColor = Color.BLACK;
    /**
     * One Paint serves both passes of onDraw, so its style, width and colour carry over from one
     * draw to the next.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSelectedListener listener;

    public GradientColorSlider(Context context) {
        super(context);
    }

    public GradientColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int[] initDefaultColors() {
        return new int[]{0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
                0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800,
                0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF000000, 0xFFFFFFFF};
    }

    public void setSelectorColor(int selectorColor) {
        this.selectorColor = selectorColor;
        invalidate();
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = (float) getWidth() / this.colors.length;
        // Resets to FILL because the previous onDraw left the paint in STROKE mode with the
        // selector colour.
        this.paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < this.colors.length; i++) {
            this.paint.setColor(this.colors[i]);
            canvas.drawRect(i * step, 0, (i + 1) * step, getHeight(), this.paint);
        }
        if (this.selectedPosition >= 0) {
            // The outline is 3dp thick; at density 2 that is 6px.
            float width = getResources().getDisplayMetrics().density * 3.0f;
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(width);
            this.paint.setColor(this.selectorColor);
            // Insets every edge by half the stroke width, because a stroke is centred on its
            // rectangle; with a 6px stroke each edge moves in 3px, so the whole outline stays
            // inside the band and the view.
            canvas.drawRect(this.selectedPosition * step + width / 2, width / 2, (this.selectedPosition + 1) * step - width / 2, getHeight() - width / 2, this.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Scales x to a band index and clamps it, so a drag past either edge keeps selecting
            // the first or last band; with width 210 and 21 colours, x=105 gives 105*21/210 =
            // 10.5, cast to 10.
            int position = Math.max(0, Math.min(this.colors.length - 1, (int) (event.getX() * this.colors.length / getWidth())));
            // A drag reports each new step once; a fresh touch always reports.
            if (action == MotionEvent.ACTION_DOWN || position != this.selectedPosition) {
                this.selectedPosition = position;
                invalidate();
                if (this.listener != null) {
                    this.listener.onColorChanged(this, position, this.colors[position]);
                }
            }
        }
        // Returns true for every action, so the view keeps receiving the MOVE events of a gesture
        // it accepted on DOWN.
        return true;
    }

    public interface OnColorSelectedListener {
        void onColorChanged(View view, int position, int color);
    }
}
