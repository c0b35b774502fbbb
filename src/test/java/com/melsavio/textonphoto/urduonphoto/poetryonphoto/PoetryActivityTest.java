/*
 * Checks the poetry browser: the ViewPager's first page lists couplets whose lines are padded with
 * hair spaces, tapping a row returns both lines joined by a newline without the padding, the copy
 * button puts an unpadded entry on the clipboard, and tapping the horizontal menu moves the pager
 * and marks the chosen item. JUnit makes a new instance per test, so each test gets its own
 * activity from the field initializer, and list() idles the main looper first so the pager's pages
 * exist before it looks for the list.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoetryActivityTest {
    /**
     * The first couplet's two lines as stored, without the hair-space padding the rows add.
     */
    private static final String LINE1 = "اپنی راہ خود بناتے ہیں ہم", LINE2 = "کسی کے پیچھے نہیں چلتے ہم";

    private PoetryActivity activity = Robolectric.buildActivity(PoetryActivity.class).setup().get();

    private ListView list() {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.pagerPoetry);
        // Relies on the first page being the pager's first child, which holds before any swipe.
        return pager.getChildAt(0).findViewById(R.id.lvContent);
    }

    @Test
    public void listsCoupletsAndTapReturnsInputText() {
        ListView list = list();
        assertEquals(3, list.getCount());
        // A null convertView makes the adapter inflate a fresh row, separate from the rows the
        // list shows.
        View row = list.getAdapter().getView(0, null, list);
        String hair = activity.getString(R.string.hair_space);
        // Each line is expected between two hair spaces, one on each side.
        assertEquals(hair + LINE1 + hair, ((TextView) row.findViewById(R.id.tvContentItem)).getText().toString());
        assertEquals(hair + LINE2 + hair, ((TextView) row.findViewById(R.id.tvContentComment)).getText().toString());
        // Fires the list's item click listener for position 0 as if the row were tapped.
        list.performItemClick(row, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result joins the lines with a newline and carries none of the padding.
        assertEquals(LINE1 + "\n" + LINE2, shadowOf(activity).getResultIntent().getStringExtra("inputText"));
    }

    @Test
    public void copyPutsRawEntryOnClipboard() {
        ListView list = list();
        // Copies entry 1; the clipboard must hold its two lines joined by a plain newline, without
        // padding.
        list.getAdapter().getView(1, null, list).findViewById(R.id.copyContent).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ہماری خاموشی کو کمزوری نہ سمجھ\nطوفان بھی پہلے چپ ہی رہتا ہے",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void menuTapMovesPagerAndMarksItem() {
        shadowOf(Looper.getMainLooper()).idle();
        // The menu's RecyclerView id comes from the menu library's R class, not the app's.
        RecyclerView items = activity.findViewById(com.bravelix.horizontalscrollmenulibrary.R.id.recyclerViewItems);
        items.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Idles again so the page change and menu rebind posted by the click run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pagerPoetry)).getCurrentItem());
        int mark = com.bravelix.horizontalscrollmenulibrary.R.id.viewItemSelected;
        // Only the tapped item shows its selection mark; item 0 must not show it.
        assertEquals(View.VISIBLE, items.findViewHolderForAdapterPosition(3).itemView.findViewById(mark).getVisibility());
        assertEquals(View.INVISIBLE, items.findViewHolderForAdapterPosition(0).itemView.findViewById(mark).getVisibility());
    }
}
