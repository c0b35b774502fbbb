/*
 * Drives a StickerView measured and laid out at 400 by 300, with default icons, constraint on and
 * a listener counting deletions. Text and shape stickers are added through helpers, and pixels
 * renders one sticker into its own bitmap and counts pixels near a colour, which is how the tests
 * see what the TextStickerOperation helpers change on the current sticker. Synthetic touch events
 * select, drag, scale and delete stickers, and save is checked by decoding only the bounds of the
 * PNG it writes.
 */
package com.xiaopo.flying.sticker;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.xiaopo.flying.listeners.OnStickerOperationAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private Application app;
    private StickerView view;
    /**
     * Counts onStickerDeleted calls; JUnit's new instance per test starts it at 0.
     */
    private int deleted;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        view = new StickerView(app);
        // The corner icons added here are what the delete and scale touches below hit.
        view.configDefaultIcons();
        // With constraint on, the drag test expects the sticker centre to stop at the view's edge.
        view.setConstrained(true);
        view.setOnStickerOperationListener(new OnStickerOperationAdapter() {
            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                deleted++;
            }
        });
        // Without a window the view has no size; explicit measure and layout give the 400 by 300
        // that clamping and save rely on.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
    }

    private TextSticker addText() {
        TextSticker sticker = new TextSticker(app);
        // resizeText sizes the sticker to the two-line text before it is added.
        sticker.setText("Hello\nworld", true).setTextColor(Color.RED).resizeText();
        view.addSticker(sticker);
        return sticker;
    }

    private DrawableSticker addShape() {
        // A solid blue 50 by 50 bitmap, so the shape's width is a known 50 and its pixels are easy
        // to count.
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(app.getResources(), bitmap));
        view.addSticker(sticker);
        return sticker;
    }

    /**
     * Counts pixels with alpha above 100 and every channel within 80 of the target: for pure red
     * (255,0,0), (200,40,30) counts, while (150,0,0) does not because 255 - 150 = 105.
     */
    private static int pixels(Sticker sticker, int color) {
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.onDraw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 100 && Math.abs(Color.red(c) - Color.red(color)) < 80
                    && Math.abs(Color.green(c) - Color.green(color)) < 80 && Math.abs(Color.blue(c) - Color.blue(color)) < 80) count++;
            }
        return count;
    }

    /**
     * Down time and event time are both now with no meta state; the event goes back to the pool
     * after dispatch.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void textHelpersChangeWhatTheStickerDrawsAndItsSize() {
        TextSticker sticker = addText();
        // the editor's background sliders start from the drawable's size
        assertEquals(sticker.getWidth(), ((GradientDrawable) sticker.getDrawable()).getIntrinsicWidth());
        assertTrue(pixels(sticker, Color.RED) > 0);
        TextStickerOperation.setTextShader(view, new LinearGradient(0, 0, 100, 0, Color.BLUE, Color.GREEN, Shader.TileMode.CLAMP));
        // A shader replaces the flat colour, so no red is left; setting the colour again brings it
        // back.
        assertEquals(0, pixels(sticker, Color.RED));
        TextStickerOperation.setTextColor(view, Color.RED);
        assertTrue(pixels(sticker, Color.RED) > 0);

        PointF center = sticker.getMappedCenter();
        int width = sticker.getWidth(), height = sticker.getHeight();
        TextStickerOperation.setTextStroke(view, 6);
        // A stroke of 6 widens the sticker by 12, 6 per side, within 1 px, while the mapped centre
        // stays within half a pixel.
        assertEquals(width + 12, sticker.getWidth(), 1);
        assertEquals(center.x, sticker.getMappedCenter().x, 0.5f);
        // No blue before the shadow; a blue Shadow must add some.
        assertEquals(0, pixels(sticker, Color.BLUE));
        TextStickerOperation.setTextShadow(view, new Shadow(2, 4, 0, Color.BLUE));
        assertTrue(pixels(sticker, Color.BLUE) > 0);
        width = sticker.getWidth();
        TextStickerOperation.setTextLetterSpacing(view, 50);
        assertTrue(sticker.getWidth() > width);
        height = sticker.getHeight();
        TextStickerOperation.setTextLineSpacing(view, 20);
        // Line spacing of 20 on two lines must grow the height by at least 20.
        assertTrue(sticker.getHeight() >= height + 20);
        TextStickerOperation.setBackgroundWidth(view, 1000);
        // setBackgroundWidth sets the width exactly, even far beyond the text.
        assertEquals(1000, sticker.getWidth());
    }

    @Test
    public void textHelperOnAShapeShowsTheErrorAndChangesNothing() {
        // a view with no stickers is left as it is
        TextStickerOperation.setRainbowTextColor(view);
        assertNull(ShadowToast.getLatestToast());
        DrawableSticker shape = addShape();
        TextStickerOperation.setTextColor(view, Color.RED);
        // A text-only helper on a shape shows the sticker_wrong_kind toast and leaves the shape's
        // size and selection unchanged.
        assertEquals(app.getString(R.string.sticker_wrong_kind), ShadowToast.getTextOfLatestToast());
        assertEquals(50, shape.getWidth());
        assertSame(shape, view.getCurrentSticker());
        // setAlpha is not text-only and applies to the shape.
        TextStickerOperation.setAlpha(view, 100);
        assertEquals(100, shape.getAlpha());
    }

    @Test
    public void cloneLayersAndDeleteKeepTheStack() {
        TextSticker text = addText();
        DrawableSticker shape = addShape();
        // clone puts the copy on top and selects it: text at 0, shape at 1, copy at 2.
        view.clone(text);
        TextSticker copy = (TextSticker) view.getCurrentSticker();
        assertNotSame(text, copy);
        assertEquals(2, view.getStickerStackPosition(copy));
        int width = text.getWidth();
        // Helpers act on the current sticker, the copy, so the original's shadow radius stays 0
        // and resizeText brings it back to its earlier width.
        TextStickerOperation.setTextShadowRadius(view, 5);
        TextStickerOperation.setBackgroundWidth(view, 900);
        assertEquals(900, copy.getWidth());
        assertEquals(0, text.getShadowLayer().getShadowRadius(), 0);
        assertEquals(width, text.resizeText().getWidth());

        // Moving text from 0 to the top, position 2, shifts the shape to 0 and the copy to 1.
        view.sendToLayer(view.getStickerStackPosition(text), view.getStickerCount() - 1);
        assertEquals(0, view.getStickerStackPosition(shape));
        assertEquals(1, view.getStickerStackPosition(copy));
        assertEquals(2, view.getStickerStackPosition(text));

        float[] corners = copy.getMappedPoints();
        // A tap on the copy's first mapped corner hits the delete icon, so the listener fires once
        // and two stickers remain.
        touch(MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        touch(MotionEvent.ACTION_UP, corners[0], corners[1]);
        assertEquals(1, deleted);
        assertEquals(-1, view.getStickerStackPosition(copy));
        assertEquals(2, view.getStickerCount());
    }

    @Test
    public void touchSelectsDragsWithinTheViewAndScalesByTheIcon() {
        TextSticker text = addText();
        addShape();
        float[] corners = text.getMappedPoints();
        // A point 5 px off the text's third mapped corner, which must hit the text even though the
        // shape was added after it.
        float x = corners[4] + 5, y = corners[5] - 5;
        touch(MotionEvent.ACTION_DOWN, x, y);
        assertSame(text, view.getCurrentSticker());
        touch(MotionEvent.ACTION_MOVE, x + 1000, y);
        touch(MotionEvent.ACTION_UP, x + 1000, y);
        // A drag of 1000 px to the right is clamped, leaving the centre on the right edge at x =
        // 400.
        assertEquals(400, text.getMappedCenter().x, 0.5f);

        corners = text.getMappedPoints();
        // Dragging from the fourth mapped corner, where the scale icon sits, 100 px outward must
        // scale the text above 1.2.
        touch(MotionEvent.ACTION_DOWN, corners[6], corners[7]);
        touch(MotionEvent.ACTION_MOVE, corners[6] + 100, corners[7] + 100);
        touch(MotionEvent.ACTION_UP, corners[6] + 100, corners[7] + 100);
        assertTrue(text.getCurrentScale() > 1.2f);
    }

    @Test
    public void saveWritesAPngOfTheViewsSize() throws IOException {
        addText();
        // save returns a .png path inside the folder StickerUtils.getFolderName gives for the same
        // name.
        String path = view.save("UrduPoetryonPhoto", Bitmap.CompressFormat.PNG);
        assertTrue(path.endsWith(".png"));
        assertEquals(new File(StickerUtils.getFolderName(app, "UrduPoetryonPhoto")), new File(path).getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills only size and MIME type, which must match the view's 400 by 300
        // and PNG.
        options.inJustDecodeBounds = true;
        byte[] png = Files.readAllBytes(new File(path).toPath());
        BitmapFactory.decodeByteArray(png, 0, png.length, options);
        assertEquals(400, options.outWidth);
        assertEquals(300, options.outHeight);
        assertEquals("image/png", options.outMimeType);
    }
}
