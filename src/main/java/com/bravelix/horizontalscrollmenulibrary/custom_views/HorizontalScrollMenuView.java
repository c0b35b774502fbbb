/*
 * The items list is the only model. The mutators change it, and showItems pushes it to the
 * RecyclerView: it creates the adapter on the first call and refreshes all rows afterwards.
 * addItem and addItems do not refresh, so showItems must follow them. A tap reads the item at the
 * holder's current position from the same list.
 */
package com.bravelix.horizontalscrollmenulibrary.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelix.horizontalscrollmenulibrary.R;
import com.bravelix.horizontalscrollmenulibrary.extras.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of icon+label items. Items are added, then shown with showItems(); a tap
 * reports the item and its position to the OnHSMenuClickListener. The selection mark is moved
 * only by setItemSelected, addItem or editItem, never by the tap itself.
 */
public class HorizontalScrollMenuView extends FrameLayout {
    /**
     * The adapter reads this list live, so changes appear only after showItems.
     */
    private final ArrayList<MenuItem> items = new ArrayList<>();
    private final RecyclerView recyclerView;
    private OnHSMenuClickListener onHSMenuClickListener;

    public interface OnHSMenuClickListener {
        void onHSMClick(MenuItem menuItem, int position);
    }

    public HorizontalScrollMenuView(Context context) {
        this(context, null);
    }

    public HorizontalScrollMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so recyclerViewItems is found among its children.
        LayoutInflater.from(context).inflate(R.layout.hscroll_menu, this, true);
        recyclerView = findViewById(R.id.recyclerViewItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setOnHSMenuClickListener(OnHSMenuClickListener listener) {
        onHSMenuClickListener = listener;
    }

    /**
     * Other items keep their selection, so adding with selected=true can leave two items marked.
     */
    public void addItem(String text, int icon, boolean selected) {
        MenuItem item = new MenuItem(icon, text);
        item.setSelected(selected);
        items.add(item);
    }

    /** Replaces the current items with the given list. */
    public void addItems(List<MenuItem> menuItems) {
        items.clear();
        items.addAll(menuItems);
    }

    /**
     * Later calls redraw every row with notifyDataSetChanged.
     */
    public void showItems() {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new ItemAdapter());
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Position 2 of four items marks item 2 and clears 0, 1 and 3. A position outside the list,
     * such as -1, clears every mark.
     */
    public void setItemSelected(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        showItems();
    }

    public int numItems() {
        return items.size();
    }

    public void clearItems() {
        items.clear();
        showItems();
    }

    /**
     * index must be between 0 and numItems()-1, or set throws. A new MenuItem replaces the old
     * one.
     */
    public void editItem(int index, String text, int icon, boolean selected, int notifications) {
        MenuItem item = new MenuItem(icon, text);
        item.setSelected(selected);
        items.set(index, item);
        showItems();
    }

    public void moveToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView text;
            View selected;

            Holder(View view) {
                super(view);
                icon = view.findViewById(R.id.imageViewItem);
                text = view.findViewById(R.id.textViewItem);
                selected = view.findViewById(R.id.viewItemSelected);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            MenuItem item = items.get(position);
            holder.icon.setImageResource(item.getIcon());
            holder.text.setText(item.getText());
            // INVISIBLE keeps the mark's space, so rows stay the same size.
            holder.selected.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, not captured at bind, since the holder may since show
                    // another row. NO_POSITION during a pending update is ignored.
                    int position = holder.getBindingAdapterPosition();
                    if (onHSMenuClickListener != null && position != RecyclerView.NO_POSITION) {
                        onHSMenuClickListener.onHSMClick(items.get(position), position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
