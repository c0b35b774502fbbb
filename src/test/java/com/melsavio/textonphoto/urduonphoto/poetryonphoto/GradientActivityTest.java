/*
 * Drives the gradient picker screen under Robolectric and checks what it hands back: a custom
 * gradient bundle plus an index on OK, a template id on a list tap, start colours read from
 * default shared preferences, and a slider touch that recolours a swatch and outlines the touched
 * step. Each test builds a fresh, fully resumed activity through open, and colors reads a view's
 * background colours, so it only works on views whose background is a GradientDrawable.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.zendetro.gradientgenrator.R.id.color_slider_start;
import static com.zendetro.gradientgenrator.R.id.gd0;
import static com.zendetro.gradientgenrator.R.id.gd3;
import static com.zendetro.gradientgenrator.R.id.gd5;
import static com.zendetro.gradientgenrator.R.id.recycler_view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetro.gradientgenrator.GradientBackground;
import com.zendetro.gradientgenrator.GradientColorSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GradientActivityTest {
    /**
     * setup() drives create, start, resume and visible, so views are laid out and clickable before
     * any test touches them.
     */
    private static GradientActivity open() {
        return Robolectric.buildActivity(GradientActivity.class).setup().get();
    }

    /**
     * The cast throws ClassCastException if the view's background is any other drawable type.
     */
    private static int[] colors(Activity activity, int id) {
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColors();
    }

    @Test
    public void okReturnsTheSelectedCustomGradient() {
        GradientActivity activity = open();
        // Picking gd3 selects the custom gradient; the assertions below expect its colours and the
        // fourth Orientation constant to come back together in the bundle.
        activity.findViewById(gd3).performClick();
        activity.findViewById(R.id.btnOk).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, result.getIntExtra("index", 0));
        // Rebuilds the drawable the way a caller would, from the returned bundle, so the test
        // checks the round trip rather than the bundle's keys.
        GradientBackground background = new GradientBackground(activity);
        background.setGradientBundle(result.getBundleExtra("bundle"));
        GradientDrawable drawable = background.generate();
        assertArrayEquals(colors(activity, gd3), drawable.getColors());
        assertEquals(GradientDrawable.Orientation.values()[3], drawable.getOrientation());
    }

    @Test
    public void templateTapReturnsItsId() {
        GradientActivity activity = open();
        RecyclerView recyclerView = activity.findViewById(recycler_view);
        // findViewHolderForAdapterPosition returns null for unbound positions, so at least three
        // templates must be laid out by setup.
        recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // A default of -1 makes a missing extra fail instead of passing as id 0.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("gradientId", -1));
    }

    @Test
    public void reopenedScreenStartsFromTheStoredColours() {
        // commit writes synchronously, so both colours are stored before open creates the activity
        // that reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("startColor", Color.RED).putInt("endColor", Color.BLUE).commit();
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, colors(open(), gd0));
    }

    @Test
    public void sliderTouchReportsTheStepColourAndOutlinesIt() {
        GradientActivity activity = open();
        GradientColorSlider slider = activity.findViewById(color_slider_start);
        int[] steps = GradientColorSlider.initDefaultColors();
        // Touches the middle of step index 4: with 10 steps on a 200 px slider, x = 200 * 4.5 / 10
        // = 90, midway between the step edges at 80 and 100.
        float x = slider.getWidth() * 4.5f / steps.length;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        assertEquals(steps[4], colors(activity, gd5)[0]);
        Bitmap bitmap = Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888);
        slider.draw(new Canvas(bitmap));
        // Row 1 lies on the outline drawn over the touched step, which the test expects in blue.
        assertEquals(Color.BLUE, bitmap.getPixel((int) x, 1));
    }
}
