/*
 * Starts StylishTextActivity under Robolectric with the extras a calling screen would pass. Each
 * test then works it through its control strip, write popup menu, range slider and colour slider,
 * and answers the activities it starts for results with hand-made intents. The helpers share one
 * editor and its StickerView through fields, so open must run first. Each helper idles the main
 * looper so menus, dialogs and layout exist before the next step. Results are read back from
 * stickers, the image view, shared preferences and the intents the editor starts.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mohammedalaa.seekbar.RangeSeekBarView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.zendetro.gradientgenrator.GradientBackground;
import com.zendetro.gradientgenrator.GradientColorSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The editor as the menu starts it, its results answered as the other screens answer them. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Set by open and read by every other helper.
     */
    private StylishTextActivity editor;
    private StickerView stickers;

    /**
     * Builds and fully starts the editor, then idles so work it posts during start has run before
     * the test looks.
     */
    private void open(Intent intent) {
        editor = Robolectric.buildActivity(StylishTextActivity.class, intent).setup().get();
        stickers = editor.findViewById(R.id.sticker_view);
        idle();
    }

    private Intent withText(String text) {
        // isTextSelected with inputText makes the editor start with that text as its current
        // sticker.
        return new Intent().putExtra("isTextSelected", true).putExtra("inputText", text);
    }

    /**
     * Runs every task queued on Robolectric's paused main looper, including RecyclerView layout
     * passes and popup or dialog shows.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item at position of the editor's control strip. */
    private void tap(int position) {
        RecyclerView items = editor.findViewById(com.bravelix.horizontalscrollmenulibrary.R.id.recyclerViewItems);
        // Scrolls first, because the RecyclerView only holds view holders for laid-out rows; a far
        // position would otherwise give null.
        items.scrollToPosition(position);
        idle();
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private String label(int position) {
        // Reads the label of a strip item, which must already be laid out, as it is right after
        // tap.
        RecyclerView items = editor.findViewById(com.bravelix.horizontalscrollmenulibrary.R.id.recyclerViewItems);
        View item = items.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(com.bravelix.horizontalscrollmenulibrary.R.id.textViewItem)).getText().toString();
    }

    /** Moves the range slider to value as a user would. */
    private void slide(int value, int min) {
        RangeSeekBarView bar = editor.findViewById(R.id.rangeSlider);
        // Calls the bar's listener directly with progress value - min and fromUser true; slide(12,
        // 1) sends progress 11, and the editor must turn that back into 12.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value - min, true);
        // The Done button applies the value and hides the slider.
        editor.findViewById(R.id.doneRange).performClick();
        idle();
    }

    private void pickFirstSliderColour() {
        // A DOWN at x=1 lands in band 0 of any slider wider than its 21 colours, so the first
        // default colour is chosen; ivColorDone then applies it.
        editor.findViewById(R.id.color_slider_bar).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        editor.findViewById(R.id.ivColorDone).performClick();
        idle();
    }

    /** Taps an item of the write menu (Add Text, Add Poetry, Add Stickers, Background, Reset All, Save). */
    private void write(int position) {
        // Opens the write menu the way the menu button would, then picks from the popup.
        editor.onWrite(editor.findViewById(R.id.btnMenu));
        choose(position);
    }

    /** Taps an item of the pop-up menu on show. */
    private void choose(int position) {
        idle();
        // Robolectric keeps the latest PopupWindow; its ListView is found by walking the content
        // view.
        ListView list = findList(shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView());
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Checks that the next activity started for a result used requestCode, then delivers RESULT_OK
     * with data, as that screen would. It returns the start record so the caller can check what
     * was sent.
     */
    private ShadowActivity.IntentForResult answer(int requestCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        return started;
    }

    private int countPixels(int colour) {
        // Renders the sticker view into a bitmap of its own size; only pixels exactly equal to
        // colour are counted, so any count above zero means the colour was drawn.
        Bitmap shot = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(shot));
        int count = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                count += shot.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void textResultAddsAStickerAndAnEditReplacesItsText() {
        open(withText("پہلا شعر"));
        // The starting text becomes the current sticker.
        assertEquals("پہلا شعر", ((TextSticker) stickers.getCurrentSticker()).getText());
        // Strip item 1 starts request 111 with editText true and the current text. Answering it
        // must replace the text in the same sticker, so the count stays 1.
        tap(1);
        Intent edit = answer(111, new Intent().putExtra("inputText", "دوسرا شعر")).intent;
        assertTrue(edit.getBooleanExtra("editText", false));
        assertEquals("پہلا شعر", edit.getStringExtra("inputText"));
        assertEquals(1, stickers.getStickerCount());
        assertEquals("دوسرا شعر", ((TextSticker) stickers.getCurrentSticker()).getText());
        // Write entry 1 starts request 21; its answer adds a second sticker instead of editing the
        // first.
        write(1);
        answer(21, new Intent().putExtra("inputText", "تیسرا"));
        assertEquals(2, stickers.getStickerCount());
    }

    @Test
    public void textStylingEntriesChangeTheCurrentSticker() {
        open(withText("رنگ"));
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        // Width with the starting font, kept to show later that the font choice took effect.
        int urduWidth = text.getWidth();
        // Strip item 0 and then popup entry 0 open the font picker fragment tagged fontPicker.
        tap(0);
        choose(0);
        FontPickerDialog fonts = (FontPickerDialog) editor.getSupportFragmentManager().findFragmentByTag("fontPicker");
        ListView list = fonts.getView().findViewById(R.id.fontChoice);
        assertEquals("DejaVuSans", ((TextView) list.getChildAt(0).findViewById(R.id.tvFontName)).getText().toString());
        // Picking the first font must change the sticker's width and remove the picker.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertTrue(text.getWidth() != urduWidth);
        assertTrue(fonts.isRemoving() || !fonts.isAdded());
        // The colour the first slider band gives, which must then appear in the sticker's pixels.
        int colour = GradientColorSlider.initDefaultColors()[0];
        tap(3);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.colorSliderLayout).getVisibility());
        pickFirstSliderColour();
        assertTrue(countPixels(colour) > 0);
        // Each pair of taps reaches an entry that opens the range slider; the values must land on
        // the sticker as shadow radius 12, stroke width 4, a drawable 1.5 times as wide and alpha
        // 100.
        tap(5);
        tap(0);
        slide(12, 1);
        assertEquals(12f, text.getShadowLayer().getShadowRadius(), 0);
        tap(5);
        tap(6);
        slide(4, 0);
        assertEquals(4f, text.getStrokeWidth(), 0);
        tap(2);
        tap(1);
        int width = text.getDrawable().getIntrinsicWidth();
        // With width 200 this sends value 300 and min 100, so progress 200, and the drawable must
        // become 300 wide.
        slide(width + width / 2, width - width / 2);
        assertEquals(width + width / 2, text.getDrawable().getIntrinsicWidth());
        tap(7);
        tap(9);
        slide(100, 0);
        assertEquals(100, text.getAlpha());
        // Before any alignment tap the text is centred.
        assertEquals(Layout.Alignment.ALIGN_CENTER, text.getTextAlignment());
        // Each tap on item 10 changes both the text's alignment and the item's label: Right after
        // one tap, then Left with ALIGN_OPPOSITE after two.
        tap(10);
        assertEquals("Right", label(10));
        tap(10);
        assertEquals("Left", label(10));
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.getTextAlignment());
    }

    @Test
    public void backgroundColourGradientAndBrightnessReachTheImage() throws Exception {
        // No extras, so the editor starts with neither text nor photo.
        open(new Intent());
        ImageView image = editor.findViewById(R.id.cakeImageView);
        // Write entry 3 switches the strip to background controls, where item 3 opens the colour
        // slider.
        write(3);
        tap(3);
        pickFirstSliderColour();
        // The first band's colour must become the image view's ColorDrawable.
        assertEquals(GradientColorSlider.initDefaultColors()[0], ((ColorDrawable) image.getDrawable()).getColor());
        tap(2);
        // Builds the bundle the gradient screen would return for request 24, red to blue.
        GradientBackground gradient = new GradientBackground(editor);
        gradient.setStartColor(Color.RED);
        gradient.setEndColor(Color.BLUE);
        answer(24, new Intent().putExtra("index", 1).putExtra("bundle", gradient.getGradientBundle()));
        assertTrue(image.getDrawable() instanceof GradientDrawable);
        // The end colour is also stored in default shared preferences under endColor.
        assertEquals(Color.BLUE, PreferenceManager.getDefaultSharedPreferences(editor).getInt("endColor", 0));
        tap(4);
        assertEquals("Setting", label(4));

        // A flat grey (100,100,100) PNG in the cache dir is reopened as the photo, so any
        // brightness change shows in one channel.
        Bitmap grey = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 100));
        File file = new File(editor.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(new Intent().putExtra("isImageSelected", true).putExtra("imageUri", file.getPath()));
        image = editor.findViewById(R.id.cakeImageView);
        tap(1);
        // Value 50 with min -150 sends progress 200; the pixel's red channel must rise above its
        // starting 100, so a positive brightness reached the bitmap.
        slide(50, -150);
        int pixel = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(20, 20);
        assertTrue(Color.red(pixel) > 100);
    }

    @Test
    public void shapeResultAddsADrawableSticker() {
        open(new Intent());
        // Write entry 2 starts request 22 with parent shapes; answering with an asset path under
        // ImageNam must add a DrawableSticker.
        write(2);
        Intent shapes = answer(22, new Intent().putExtra("ImageNam", "shapes/Love/love_1.png")).intent;
        assertEquals("shapes", shapes.getStringExtra("parent"));
        assertTrue(stickers.getCurrentSticker() instanceof DrawableSticker);
    }

    @Test
    public void saveWritesThePngThenTheAlbumListsAndDeletesIt() {
        open(withText("محفوظ"));
        // Write entry 5 shows a dialog whose first button confirms. The editor then starts
        // ImageDetailActivity with the saved file's path under ImgUrl.
        write(5);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAction1).performClick();
        Intent detail = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        File saved = new File(detail.getStringExtra("ImgUrl"));
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
        ImageDetailActivity after = Robolectric.buildActivity(ImageDetailActivity.class, detail).setup().get();
        // Share must start a chooser whose wrapped intent carries the file's Uri as EXTRA_STREAM.
        after.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(after).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.fromFile(saved), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // Done must lead on to MenuActivity.
        after.findViewById(R.id.doneBtn).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(after).getNextStartedActivity().getComponent().getClassName());
        // Back asks first, and the dialog's second button cancels, so the file stays and the
        // screen keeps running.
        after.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAction2).performClick();
        assertTrue(saved.exists() && !after.isFinishing());

        WorkActivity album = Robolectric.setupActivity(WorkActivity.class);
        android.widget.GridView grid = album.findViewById(R.id.gridView);
        // The album's adapter is not ready straight after setup, so this polls in 100 ms steps, at
        // most 50 times, until it is set.
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Only the one saved image is listed, and the not-found text stays hidden.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.GONE, album.findViewById(R.id.tvNotFound).getVisibility());
        // Tapping item 0 opens the detail screen for a result, with isWork true.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(album).getNextStartedActivityForResult();
        assertTrue(open.intent.getBooleanExtra("isWork", false));
        ImageDetailActivity shown = Robolectric.buildActivity(ImageDetailActivity.class, open.intent).setup().get();
        // Delete, then confirm, must remove the file and set RESULT_OK.
        shown.findViewById(R.id.deleteBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAction1).performClick();
        assertFalse(saved.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
        // Keeps the current adapter so the wait below can tell when a new one replaces it.
        android.widget.ListAdapter listed = grid.getAdapter();
        // Delivering the result makes the album read its folder again.
        shadowOf(album).receiveResult(open.intent, Activity.RESULT_OK, null);
        // while the folder is read again, the grid holds no position that the list has lost
        for (int i = 0; i < grid.getCount(); i++) grid.getItemAtPosition(i);
        // Waits, in 100 ms steps up to 50 times, until a new non-null adapter has replaced the old
        // one.
        for (int i = 0; i < 50 && (grid.getAdapter() == listed || grid.getAdapter() == null); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // The reloaded list is empty, so the not-found text shows.
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, album.findViewById(R.id.tvNotFound).getVisibility());
    }

    @Test
    public void shadowEntriesWithNoTextSelectedShowTheError() {
        open(withText("سایہ"));
        tap(5);
        // A touch at (1,1) must leave no current sticker, as the last assertion shows, so the next
        // shadow entry has no text to act on and shows the sticker_wrong_kind toast.
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tap(4);
        assertEquals(editor.getString(com.xiaopo.flying.sticker.R.string.sticker_wrong_kind), ShadowToast.getTextOfLatestToast());
        assertEquals(null, stickers.getCurrentSticker());
    }

    @Test
    public void aFailedDeleteShowsTheError() {
        // A path that does not exist makes the delete fail: confirming must show errorImg and
        // leave the screen open.
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class,
                new Intent().putExtra("ImgUrl", "/nowhere/none.png")).setup().get();
        detail.findViewById(R.id.deleteBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAction1).performClick();
        assertEquals(detail.getString(R.string.errorImg), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingTheEditor() {
        open(withText("واپس"));
        // Back only shows a dialog; the editor finishes once its first button confirms.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAction1).performClick();
        assertTrue(editor.isFinishing());
    }
}
