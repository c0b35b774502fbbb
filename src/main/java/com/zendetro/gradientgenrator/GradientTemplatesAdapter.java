/*
 * Shows one item per row of Gradients.PRESETS, each with that preset's diagonal gradient as its
 * background. The one click listener is attached when a view is created, and the tag written at
 * bind time tells it which preset was tapped.
 */
package com.zendetro.gradientgenrator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The grid of preset gradients; each item is tagged with its position, the preset's id.
 */
public class GradientTemplatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View.OnClickListener onClickListener;

    public GradientTemplatesAdapter(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item, parent, false);
        view.setOnClickListener(this.onClickListener);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Set on every bind, not at creation, because a recycled view moves to new positions and
        // its tag must follow.
        holder.itemView.setTag(position);
        holder.itemView.setBackground(Gradients.getWebGradientDrawable(position));
    }

    @Override
    public int getItemCount() {
        return Gradients.PRESETS.length;
    }
}
