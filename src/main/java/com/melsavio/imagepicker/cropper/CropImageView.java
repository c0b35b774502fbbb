/*
 * Shows a bitmap fitted into the view with a crop window over it. image is where the bitmap is
 * drawn and crop the window, both in view pixels, with crop kept inside image. layoutImage resets
 * both when the bitmap or size changes. Touches set handle and then move edges or the whole
 * window, and onDraw renders from these fields. getCroppedImage maps crop back to bitmap pixels.
 */
package com.melsavio.imagepicker.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

// Shows a bitmap fitted into the view with a crop window that is moved by dragging inside it and
// resized by dragging its edges or corners (or pinched when multi-touch is on).
public class CropImageView extends View {

    public enum Guidelines {OFF, ON_TOUCH, ON}

    public enum CropShape {RECTANGLE, OVAL}

    /**
     * Bit flags, so a corner is LEFT|TOP and so on; MOVE is only used alone.
     */
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    private final RectF image = new RectF();
    /**
     * Never smaller than minSize on a side once dragged or pinched, and never outside image.
     */
    private final RectF crop = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path path = new Path();
    private final float density;
    private Bitmap bitmap;
    private Guidelines guidelines;
    private CropShape cropShape;
    private ScaleGestureDetector scaleDetector;
    private float minSize;
    /**
     * 0 when no drag is under way.
     */
    private int handle;
    /**
     * The previous touch point, used for move deltas.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
        scaleDetector = !multiTouchEnabled ? null : new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the window's centre, limited to between minSize and the image size.
                // The centre is then shifted so the window stays inside the image.
                float w = clamp(crop.width() * detector.getScaleFactor(), minSize, image.width()) / 2;
                float h = clamp(crop.height() * detector.getScaleFactor(), minSize, image.height()) / 2;
                float x = clamp(crop.centerX(), image.left + w, image.right - w);
                float y = clamp(crop.centerY(), image.top + h, image.bottom - h);
                crop.set(x - w, y - h, x + w, y + h);
                invalidate();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout getWidth() is 0, so a bitmap set earlier is laid out here.
        layoutImage();
    }

    private void layoutImage() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float pad = 16 * density;
        // For example, a 1080x1920 view at density 3 gives pad 48. A 2000x1000 bitmap then gets
        // min(984/2000, 1824/1000) = 0.492, so it is shown 984x492, with left 48 and top 714.
        float scale = Math.min((getWidth() - 2 * pad) / bitmap.getWidth(), (getHeight() - 2 * pad) / bitmap.getHeight());
        float w = bitmap.getWidth() * scale / 2, h = bitmap.getHeight() * scale / 2;
        image.set(getWidth() / 2f - w, getHeight() / 2f - h, getWidth() / 2f + w, getHeight() / 2f + h);
        crop.set(image);
        // 40dp, but never more than the smaller image side, so a small image can still be cropped.
        minSize = Math.min(40 * density, Math.min(crop.width(), crop.height()));
        invalidate();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }
        // Edges and corners can be grabbed up to 24dp away.
        float x = event.getX(), y = event.getY(), slop = 24 * density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean inX = x > crop.left - slop && x < crop.right + slop, inY = y > crop.top - slop && y < crop.bottom + slop;
                float left = Math.abs(x - crop.left), right = Math.abs(x - crop.right);
                float top = Math.abs(y - crop.top), bottom = Math.abs(y - crop.bottom);
                // The nearer edge of each pair is chosen when it is within slop and the touch lies
                // within the window's span on the other axis. For example, with crop 100..500 x
                // 100..400 and slop 72, a touch at (110,120) gives LEFT|TOP, and (300,250) gives
                // 0, then MOVE.
                handle = (!inY || Math.min(left, right) > slop ? 0 : left < right ? LEFT : RIGHT)
                        | (!inX || Math.min(top, bottom) > slop ? 0 : top < bottom ? TOP : BOTTOM);
                if (handle == 0 && crop.contains(x, y)) {
                    handle = MOVE;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends the edge drag so a pinch does not also move edges.
                handle = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (handle == MOVE) {
                    // The delta is clamped so the whole window stays inside image.
                    crop.offset(clamp(x - lastX, image.left - crop.left, image.right - crop.right),
                            clamp(y - lastY, image.top - crop.top, image.bottom - crop.bottom));
                }
                // Each edge is held between the image border and minSize from the opposite edge.
                if ((handle & LEFT) != 0) crop.left = clamp(x, image.left, crop.right - minSize);
                if ((handle & RIGHT) != 0) crop.right = clamp(x, crop.left + minSize, image.right);
                if ((handle & TOP) != 0) crop.top = clamp(y, image.top, crop.bottom - minSize);
                if ((handle & BOTTOM) != 0) crop.bottom = clamp(y, crop.top + minSize, image.bottom);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle = 0;
                break;
        }
        // Updated on every event, down included, so the first move delta starts from the
        // touch-down point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, image, paint);
        path.reset();
        // With even-odd filling, the image rect plus the crop shape paints only the area outside
        // the crop.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(image, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            path.addOval(crop, Path.Direction.CW);
        } else {
            path.addRect(crop, Path.Direction.CW);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xAAFFFFFF);
        paint.setStrokeWidth(density);
        // ON_TOUCH shows the thirds lines only while a drag is under way.
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && handle != 0)) {
            for (int i = 1; i < 3; i++) {
                float x = crop.left + crop.width() * i / 3, y = crop.top + crop.height() * i / 3;
                canvas.drawLine(x, crop.top, x, crop.bottom, paint);
                canvas.drawLine(crop.left, y, crop.right, y, paint);
            }
        }
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * density);
        // The rectangle outline is always drawn; the oval shape adds its own outline inside it.
        canvas.drawRect(crop, paint);
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(crop, paint);
        }
    }

    // The part of the bitmap under the crop window, scaled to reqWidth x reqHeight when both are set,
    // transparent outside the oval for the oval shape.
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        // View-to-bitmap factor. For example, a 2000 px bitmap shown 984 wide gives about 2.033,
        // so a crop starting 100 view px in maps to x = 203.
        float scale = bitmap.getWidth() / image.width();
        int x = Math.round((crop.left - image.left) * scale), y = Math.round((crop.top - image.top) * scale);
        // At least 1 pixel, and cut at the bitmap's edge so rounding cannot push createBitmap out
        // of bounds.
        int w = Math.min(bitmap.getWidth() - x, Math.max(1, Math.round(crop.width() * scale)));
        int h = Math.min(bitmap.getHeight() - y, Math.max(1, Math.round(crop.height() * scale)));
        Bitmap result = Bitmap.createBitmap(bitmap, x, y, w, h);
        // Scaled to exactly the requested size, without keeping the aspect ratio.
        if (reqWidth > 0 && reqHeight > 0) {
            result = Bitmap.createScaledBitmap(result, reqWidth, reqHeight, true);
        }
        if (cropShape == CropShape.OVAL) {
            // The shader paints the crop inside the oval on a new ARGB_8888 bitmap, leaving the
            // corners transparent.
            Bitmap oval = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
            Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shaderPaint.setShader(new BitmapShader(result, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(oval).drawOval(new RectF(0, 0, oval.getWidth(), oval.getHeight()), shaderPaint);
            result = oval;
        }
        return result;
    }
}
