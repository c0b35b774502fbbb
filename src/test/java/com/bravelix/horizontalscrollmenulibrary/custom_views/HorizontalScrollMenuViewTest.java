/*
 * Builds a HorizontalScrollMenuView in a Robolectric activity and loads two menu lists in a row.
 * It then edits item 1 before the rows are shown. The test checks the item count, the text that
 * row 1 displays, and that a tap on that row reaches the click listener with the edited item and
 * its position.
 */
package com.bravelix.horizontalscrollmenulibrary.custom_views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelix.horizontalscrollmenulibrary.R;
import com.bravelix.horizontalscrollmenulibrary.extras.MenuItem;
import com.melsavio.textonphoto.urduonphoto.poetryonphoto.MenuManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalScrollMenuViewTest {
    private MenuItem clicked;
    private int clickedPosition = -1;

    @Test
    public void addItemsReplacesAndClickReportsEditedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalScrollMenuView menu = new HorizontalScrollMenuView(activity);
        activity.setContentView(menu);
        menu.addItems(MenuManager.getTextMenuItems());
        menu.addItems(MenuManager.getTextShadowMenu());
        // Edited before showItems, so the change must be held in the item list and show up when
        // the rows are built.
        menu.editItem(1, "Shade", android.R.drawable.ic_menu_edit, false, 0);
        menu.showItems();
        menu.setOnHSMenuClickListener(new HorizontalScrollMenuView.OnHSMenuClickListener() {
            @Override
            public void onHSMClick(MenuItem menuItem, int position) {
                clicked = menuItem;
                clickedPosition = position;
            }
        });
        // Runs the paused main looper so the RecyclerView lays out its rows; without a layout
        // pass, findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        // Six items after both addItems calls checks how the second call combined with the first.
        assertEquals(6, menu.numItems());
        RecyclerView items = menu.findViewById(R.id.recyclerViewItems);
        RecyclerView.ViewHolder holder = items.findViewHolderForAdapterPosition(1);
        assertEquals("Shade", ((TextView) holder.itemView.findViewById(R.id.textViewItem)).getText().toString());
        // performClick goes through the row's own click listener, which must end in the onHSMClick
        // set above.
        holder.itemView.performClick();
        assertEquals(1, clickedPosition);
        assertEquals("Shade", clicked.getText());
    }
}
