package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/** A sticker that shows a drawable (a shape picture) at its intrinsic size. */
public class DrawableSticker extends Sticker {
    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        // mutate: a colour filter set on this sticker stays off other drawables of the same picture
        this.drawable = drawable.mutate();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public DrawableSticker setColorFilter(int color, PorterDuff.Mode mode) {
        drawable.setColorFilter(new PorterDuffColorFilter(color, mode));
        return this;
    }

    public DrawableSticker clearColorFilter() {
        drawable.clearColorFilter();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    @Override
    public Sticker copy() {
        DrawableSticker copy = (DrawableSticker) super.copy();
        copy.drawable = drawable.getConstantState().newDrawable().mutate();
        return copy;
    }
}
