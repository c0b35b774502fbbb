// A small replacement of the colour seek bar library's ColorSeekBar, written for this project.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour bar blending the seed colours (positions 0 to 100) across the top half, an alpha bar (0 opaque to 255
 * clear) across the bottom half. A touch on either bar moves its thumb and reports the colour with that alpha.
 */
public class ColorSeekBar extends View {
    private static final int MAX_COLOR_POSITION = 100;
    private int[] colorSeeds = {Color.BLACK, Color.WHITE};
    private int colorBarPosition, alphaBarPosition;
    private boolean touchingAlphaBar;
    private OnColorChangeListener onColorChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnColorChangeListener {
        void onColorChangeListener(View view, int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSeeds(int[] colorSeeds) {
        this.colorSeeds = colorSeeds;
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    public void setAlphaBarPosition(int alphaBarPosition) {
        this.alphaBarPosition = Math.max(0, Math.min(255, alphaBarPosition));
        invalidate();
    }

    private int getColor() {
        float f = colorBarPosition * (colorSeeds.length - 1f) / MAX_COLOR_POSITION;
        int i = Math.min((int) f, colorSeeds.length - 2);
        int from = colorSeeds[i], to = colorSeeds[i + 1];
        f -= i;
        return Color.argb(255 - alphaBarPosition, mix(Color.red(from), Color.red(to), f),
                mix(Color.green(from), Color.green(to), f), mix(Color.blue(from), Color.blue(to), f));
    }

    private static int mix(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (56 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = getHeight() / 4f, right = getWidth() - inset, h = getHeight(), thick = h / 8;
        int color = getColor();
        paint.setShader(new LinearGradient(inset, 0, right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRect(inset, h / 4 - thick / 2, right, h / 4 + thick / 2, paint);
        paint.setShader(new LinearGradient(inset, 0, right, 0, color | 0xff000000, color & 0xffffff, Shader.TileMode.CLAMP));
        canvas.drawRect(inset, h * 3 / 4 - thick / 2, right, h * 3 / 4 + thick / 2, paint);
        paint.setShader(null);
        paint.setColor(color | 0xff000000);
        canvas.drawCircle(inset + (right - inset) * colorBarPosition / MAX_COLOR_POSITION, h / 4, h / 6, paint);
        canvas.drawCircle(inset + (right - inset) * alphaBarPosition / 255, h * 3 / 4, h / 6, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchingAlphaBar = event.getY() > getHeight() / 2f;
        }
        float inset = getHeight() / 4f;
        float f = Math.max(0, Math.min(1, (event.getX() - inset) / (getWidth() - 2 * inset)));
        if (touchingAlphaBar) {
            alphaBarPosition = Math.round(f * 255);
        } else {
            colorBarPosition = Math.round(f * MAX_COLOR_POSITION);
        }
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(this, colorBarPosition, alphaBarPosition, getColor());
        }
        invalidate();
        return true;
    }
}
