// A small replacement of the shaped image view library's CustomShapeImageView, written for this project.
package com.meg7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that draws its image inside its shape: circle, rectangle, flower, heart, three stars, or none. */
public class CustomShapeImageView extends ImageView {
    private static final int NONE = 7;
    private int shape = NONE;

    public CustomShapeImageView(Context context) {
        super(context);
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves to the next shape and returns its index, 0 to 7, wrapping after none. */
    public int toggleShapes() {
        shape = (shape + 1) % 8;
        invalidate();
        return shape;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (shape != NONE) {
            canvas.clipPath(shapePath(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f));
        }
        super.onDraw(canvas);
        canvas.restore();
    }

    /** The current shape centred at cx, cy within radius r. */
    private Path shapePath(float cx, float cy, float r) {
        Path path = new Path();
        switch (shape) {
            case 0:
                path.addCircle(cx, cy, r, Path.Direction.CW);
                break;
            case 1:
                path.addRect(cx - r, cy - r, cx + r, cy + r, Path.Direction.CW);
                break;
            case 2: // six round petals around a round heart
                for (int i = 0; i < 6; i++) {
                    double a = i * Math.PI / 3;
                    path.addCircle(cx + (float) Math.cos(a) * r * .6f, cy + (float) Math.sin(a) * r * .6f, r * .4f, Path.Direction.CW);
                }
                path.addCircle(cx, cy, r * .6f, Path.Direction.CW);
                break;
            case 3:
                path.moveTo(cx, cy - r * .5f);
                path.cubicTo(cx, cy - r, cx - r, cy - r, cx - r, cy - r * .4f);
                path.cubicTo(cx - r, cy + r * .2f, cx, cy + r * .6f, cx, cy + r);
                path.cubicTo(cx, cy + r * .6f, cx + r, cy + r * .2f, cx + r, cy - r * .4f);
                path.cubicTo(cx + r, cy - r, cx, cy - r, cx, cy - r * .5f);
                break;
            default: // stars of 5, 6 and 8 points
                int points = shape == 4 ? 5 : shape == 5 ? 6 : 8;
                for (int i = 0; i < points * 2; i++) {
                    double a = Math.PI * i / points - Math.PI / 2;
                    float d = i % 2 == 0 ? r : r * .5f;
                    float x = cx + (float) Math.cos(a) * d, y = cy + (float) Math.sin(a) * d;
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                path.close();
        }
        return path;
    }
}
