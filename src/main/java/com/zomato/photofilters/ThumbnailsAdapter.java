/*
 * Creates each thumbnail in code as a square ImageView. At bind time it shows a circular version
 * of the item's bitmap, labels the view with the filter name and wires a click that passes that
 * item's filter to the callback. The list is used as given, so its size and order are the strip's.
 */
package com.zomato.photofilters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The horizontal filter strip: round thumbnails; a tap reports the thumb's filter. */
public class ThumbnailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ThumbnailItem> dataSet;
    private final ThumbnailCallback thumbnailCallback;

    public ThumbnailsAdapter(List<ThumbnailItem> dataSet, ThumbnailCallback thumbnailCallback) {
        this.dataSet = dataSet;
        this.thumbnailCallback = thumbnailCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 72dp square; at density 3 this is 216px, with 18px of padding (216/12) on each side.
        int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
        ImageView thumbnail = new ImageView(parent.getContext());
        thumbnail.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        thumbnail.setPadding(size / 12, size / 12, size / 12, size / 12);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new RecyclerView.ViewHolder(thumbnail) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ThumbnailItem thumbnailItem = dataSet.get(position);
        ImageView thumbnail = (ImageView) holder.itemView;
        thumbnail.setImageBitmap(GeneralUtils.generateCircularBitmap(thumbnailItem.image));
        // The filter name becomes the content description, so accessibility services read out each
        // thumbnail by its filter.
        thumbnail.setContentDescription(thumbnailItem.filter.name);
        // A new listener is made on every bind and captures this item, so a recycled view reports
        // the filter of the item it shows now.
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbnailCallback.onThumbnailClick(thumbnailItem.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
