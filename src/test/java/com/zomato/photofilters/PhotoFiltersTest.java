/*
 * Runs photo filters under Robolectric on 8×8 bitmaps of one colour, with the NativeImageProcessor
 * library loaded once when the class loads, before any test. The tests check exact brightness and
 * contrast results, check that ThumbnailsManager turns a queue of items into one output each with
 * the unfiltered original first, and check that tapping a bound thumbnail reports that item's
 * filter.
 */
package com.zomato.photofilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.imageprocessors.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoFiltersTest {
    static {
        System.loadLibrary("NativeImageProcessor");
    }

    private static Bitmap image(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Every input pixel has the same colour, so the inner pixel (3, 3) stands for the whole
     * filtered image.
     */
    private static int filtered(Filter filter, int color) {
        return filter.processFilter(image(color)).getPixel(3, 3);
    }

    @Test
    public void brightnessAndContrast() {
        int color = Color.rgb(100, 128, 240);
        // Brightness adds the offset to each channel and clamps to 0..255, so 240 + 30 gives 255,
        // 128 − 120 gives 8 and 100 − 120 gives 0.
        assertEquals(Color.rgb(130, 158, 255), filtered(SampleFilters.getBrightnessFilter(30), color));
        assertEquals(Color.rgb(0, 8, 120), filtered(SampleFilters.getBrightnessFilter(-120), color));
        // Contrast 2 doubles each channel's distance from 128, so 100 gives 72, 128 stays 128 and
        // 240 clamps to 255. Contrast 1 leaves the colour as it is.
        assertEquals(Color.rgb(72, 128, 255), filtered(SampleFilters.getContrastFilter(2f), color));
        assertEquals(color, filtered(SampleFilters.getContrastFilter(1f), color));
    }

    @Test
    public void packThumbnailsFilteredOriginalFirst() {
        int color = Color.rgb(200, 120, 60);
        Bitmap thumb = image(color);
        List<Filter> pack = FilterPack.getFilterPack(RuntimeEnvironment.getApplication());
        // ThumbnailsManager keeps queued items between calls through its static methods, so the
        // queue is cleared first to keep other tests' items out of the count below.
        ThumbnailsManager.clearThumbs();
        ThumbnailItem original = new ThumbnailItem();
        original.image = thumb;
        ThumbnailsManager.addThumb(original);
        for (Filter filter : pack) {
            ThumbnailItem item = new ThumbnailItem();
            item.image = thumb;
            item.filter = filter;
            ThumbnailsManager.addThumb(item);
        }
        // One output is expected per queued item, in queue order. Index 0, which has no filter,
        // keeps the source colour, and each filter in the pack must change it.
        List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(RuntimeEnvironment.getApplication());
        assertEquals(pack.size() + 1, thumbs.size());
        assertEquals(color, thumbs.get(0).image.getPixel(3, 3));
        for (int i = 1; i < thumbs.size(); i++) {
            assertNotEquals(color, thumbs.get(i).image.getPixel(3, 3));
        }
        // All items share one source bitmap, so this checks that processing left it unchanged.
        assertEquals(color, thumb.getPixel(3, 3));
    }

    @Test
    public void tapReportsThumbnailFilter() {
        List<ThumbnailItem> items = Arrays.asList(new ThumbnailItem(), new ThumbnailItem());
        items.get(1).filter = SampleFilters.getBrightnessFilter(10);
        items.get(1).image = image(Color.RED);
        // The anonymous callback can only capture effectively final locals, so it stores the
        // filter it receives in this one-element array.
        final Filter[] reported = new Filter[1];
        ThumbnailsAdapter adapter = new ThumbnailsAdapter(items, new ThumbnailCallback() {
            @Override
            public void onThumbnailClick(Filter filter) {
                reported[0] = filter;
            }
        });
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        // assertSame requires the very Filter instance of item 1, not merely an equal one.
        assertSame(items.get(1).filter, reported[0]);
    }
}
