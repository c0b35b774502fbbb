package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A layout that draws a stack of stickers over its children, the first at the bottom. The current
 * sticker is framed; a touch selects and drags a sticker, and its corner icons delete it (top left)
 * or scale and rotate it about its centre (bottom right).
 */
public class StickerView extends FrameLayout {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, DELETE = 3;
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final float iconRadius;
    private Drawable deleteIcon, zoomIcon;
    private Sticker currentSticker;
    private OnStickerOperationListener onStickerOperationListener;
    private boolean locked, constrained, textReplaceable;
    private int mode = NONE;
    private float downX, downY, downDistance, downAngle;
    private PointF downCenter;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 16 * density;
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2 * density);
    }

    /** The delete icon at the top-left corner and the scale/rotate icon at the bottom-right one. */
    public void configDefaultIcons() {
        deleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_delete);
        zoomIcon = ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale);
    }

    /** A locked view shows no frame and takes no touches. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** A constrained view keeps the centre of a dragged sticker inside itself. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
    }

    public void setTextReplaceable(boolean textReplaceable) {
        this.textReplaceable = textReplaceable;
    }

    public boolean isTextReplaceable() {
        return textReplaceable;
    }

    /** Adds the sticker on top, centred and shrunk to fit the view, and makes it current. */
    public void addSticker(Sticker sticker) {
        if (getWidth() > 0) place(sticker);
        add(sticker);
    }

    private void add(Sticker sticker) {
        sticker.placedWidth = sticker.getWidth();
        sticker.placedHeight = sticker.getHeight();
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerAdded(sticker);
    }

    private void place(Sticker sticker) {
        float scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()));
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        sticker.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // stickers added before the first layout are placed now
        if (oldw == 0) for (Sticker sticker : stickers) place(sticker);
    }

    /** Adds a DrawableSticker of the picture at the given asset path. */
    public void addStickerFromAssets(String path) {
        try (InputStream in = getContext().getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
        } catch (IOException ignored) {
        }
    }

    /**
     * Puts sticker in the current sticker's place (it may be the current sticker itself, after a
     * change of size), keeping the centre where it was.
     */
    public boolean replace(Sticker sticker) {
        int index = stickers.indexOf(currentSticker);
        if (index < 0 || sticker == null) return false;
        if (sticker != currentSticker) {
            sticker.getMatrix().set(currentSticker.getMatrix());
            sticker.placedWidth = currentSticker.placedWidth;
            sticker.placedHeight = currentSticker.placedHeight;
        }
        sticker.getMatrix().preTranslate((sticker.placedWidth - sticker.getWidth()) / 2f, (sticker.placedHeight - sticker.getHeight()) / 2f);
        sticker.placedWidth = sticker.getWidth();
        sticker.placedHeight = sticker.getHeight();
        stickers.set(index, sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    /** Adds a copy of the sticker on top, a little below and to the right of it. */
    public void clone(Sticker sticker) {
        if (!stickers.contains(sticker)) return;
        Sticker copy = sticker.copy();
        copy.getMatrix().postTranslate(iconRadius, iconRadius);
        constrain(copy);
        add(copy);
    }

    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) return false;
        if (currentSticker == sticker) currentSticker = null;
        invalidate();
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerDeleted(sticker);
        return true;
    }

    public void removeAllStickers() {
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** The sticker's layer, 0 at the bottom, or -1 when it is not on this view. */
    public int getStickerStackPosition(Sticker sticker) {
        return stickers.indexOf(sticker);
    }

    public void swapLayers(int oldPos, int newPos) {
        if (isLayer(oldPos) && isLayer(newPos)) {
            Collections.swap(stickers, oldPos, newPos);
            invalidate();
        }
    }

    /** Moves the sticker at oldPos to newPos; those between shift by one. */
    public void sendToLayer(int oldPos, int newPos) {
        if (isLayer(oldPos) && isLayer(newPos)) {
            stickers.add(newPos, stickers.remove(oldPos));
            invalidate();
        }
    }

    private boolean isLayer(int position) {
        return position >= 0 && position < stickers.size();
    }

    /** Tells the user that the chosen action needs another kind of sticker. */
    public void showError() {
        Toast.makeText(getContext(), R.string.sticker_wrong_kind, Toast.LENGTH_SHORT).show();
    }

    /**
     * Draws the view without the frame into a bitmap, writes it in the given format under
     * StickerUtils' folder and returns the file's path, or an empty string on failure.
     */
    public String save(String folderName, Bitmap.CompressFormat format) {
        Sticker selected = currentSticker;
        currentSticker = null;
        try {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            File folder = new File(StickerUtils.getFolderName(getContext(), folderName));
            folder.mkdirs();
            File file = new File(folder, "IMG_" + System.currentTimeMillis()
                + (format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp"));
            boolean written;
            try (FileOutputStream out = new FileOutputStream(file)) {
                written = bitmap.compress(format, 100, out);
            }
            if (written) return file.getAbsolutePath();
            file.delete();
        } catch (IOException | IllegalArgumentException ignored) {
        } finally {
            currentSticker = selected;
        }
        return "";
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (currentSticker == null || locked) return;
        float[] p = currentSticker.getMappedPoints();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
        drawIcon(canvas, deleteIcon, p[0], p[1]);
        drawIcon(canvas, zoomIcon, p[6], p[7]);
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        if (icon == null) return;
        icon.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
        icon.draw(canvas);
    }

    private int iconAt(float x, float y) {
        if (currentSticker == null) return NONE;
        float[] p = currentSticker.getMappedPoints();
        if (deleteIcon != null && Math.hypot(x - p[0], y - p[1]) <= iconRadius) return DELETE;
        if (zoomIcon != null && Math.hypot(x - p[6], y - p[7]) <= iconRadius) return ZOOM;
        return NONE;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--)
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        return null;
    }

    /** Moves the sticker back so that its centre stays inside a constrained view. */
    private void constrain(Sticker sticker) {
        if (!constrained) return;
        PointF c = sticker.getMappedCenter();
        sticker.getMatrix().postTranslate(Math.max(0, Math.min(getWidth(), c.x)) - c.x, Math.max(0, Math.min(getHeight(), c.y)) - c.y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // the children (the picture below) keep the touches that miss every sticker and icon
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
            && (iconAt(ev.getX(), ev.getY()) != NONE || stickerAt(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = iconAt(x, y);
                if (mode == NONE) {
                    Sticker touched = stickerAt(x, y);
                    if (touched == null) {
                        // a touch beside every sticker leaves none selected
                        currentSticker = null;
                        invalidate();
                        return false;
                    }
                    currentSticker = touched;
                    mode = DRAG;
                    if (onStickerOperationListener != null) onStickerOperationListener.onStickerTouchedDown(touched);
                }
                downX = x;
                downY = y;
                downMatrix.set(currentSticker.getMatrix());
                downCenter = currentSticker.getMappedCenter();
                downDistance = (float) Math.hypot(x - downCenter.x, y - downCenter.y);
                downAngle = (float) Math.toDegrees(Math.atan2(y - downCenter.y, x - downCenter.x));
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) break;
                Matrix matrix = currentSticker.getMatrix();
                if (mode == DRAG) {
                    matrix.set(downMatrix);
                    matrix.postTranslate(x - downX, y - downY);
                    constrain(currentSticker);
                } else if (mode == ZOOM && downDistance > 0) {
                    float scale = (float) Math.hypot(x - downCenter.x, y - downCenter.y) / downDistance;
                    float angle = (float) Math.toDegrees(Math.atan2(y - downCenter.y, x - downCenter.x));
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, downCenter.x, downCenter.y);
                    matrix.postRotate(angle - downAngle, downCenter.x, downCenter.y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (currentSticker != null) {
                    if (mode == DELETE && iconAt(x, y) == DELETE) remove(currentSticker);
                    else if (onStickerOperationListener != null && mode == DRAG)
                        onStickerOperationListener.onStickerDragFinished(currentSticker);
                    else if (onStickerOperationListener != null && mode == ZOOM)
                        onStickerOperationListener.onStickerZoomFinished(currentSticker);
                }
                mode = NONE;
                break;
        }
        return true;
    }

    /** What the view reports: a sticker added, touched, deleted, and a drag or a scale finished. */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);
    }
}
