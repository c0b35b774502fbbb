/*
 * Shows one TextView per shader, after a leading clear item. Adapter position p maps to shader
 * index p - 1, and getItemCount adds one to the shader count for the clear item. The click
 * listener is set once per created view and reads the tag written at bind time.
 */
package com.zendetro.gradientgenrator;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A strip of the two-colour gradients, led by a clear item. Each item is tagged with its index in
 * Gradients.getTwoColorGradients(), the clear item with -1.
 */
public class SimpleGradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View.OnClickListener onClickListener;
    /**
     * Built once per adapter from Gradients, so its indices follow the presets' order.
     */
    private List<LinearGradientShader> shaders = Gradients.getTwoColorGradients();

    public SimpleGradientAdapter(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_gradient_view_item, parent, false);
        view.setOnClickListener(this.onClickListener);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // Position 0 gives -1, the clear item; position 3 gives shader 2.
        int index = position - 1;
        view.setTag(index);
        if (index == -1) {
            // Both branches set the text and the background, because a recycled view may last have
            // shown the other kind of item.
            view.setText("X");
            view.setBackgroundColor(Color.WHITE);
        } else {
            LinearGradientShader shader = this.shaders.get(index);
            view.setText("");
            // Draws the pair from top left to bottom right, the same direction as
            // LinearGradientShader's text shader.
            view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{shader.startColor, shader.endColor}));
        }
    }

    @Override
    public int getItemCount() {
        return this.shaders.size() + 1;
    }
}
