/*
 * Shows eight previews of one two-color gradient, each drawn with a different orientation index,
 * and reports the selected preview's gradient to the hosting activity. Colors start from the
 * activity's intent extras and then change through two color sliders or createGradients. Every
 * color change, and every tap on a preview, runs setBackground, which rebuilds all eight drawables
 * and then sends the selected one's bundle to the host. The host must implement
 * OnGradientCreateListener, and setBackground needs the inflated view, so it can run only from
 * onViewCreated onward.
 */
package com.zendetro.gradientgenrator;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class GradientCustomFragment extends Fragment {
    private OnGradientCreateListener onGradientCreateListener;
    /**
     * Position i in this array is also the orientation passed to GradientBackground, so gd0
     * through gd7 get orientations 0 through 7.
     */
    private int[] gradientDisplayIds = {R.id.gd0, R.id.gd1, R.id.gd2, R.id.gd3, R.id.gd4, R.id.gd5, R.id.gd6, R.id.gd7};
    private GradientBackground[] gradientBackgrounds = new GradientBackground[this.gradientDisplayIds.length];
    /**
     * Index into gradientDisplayIds. It starts at the first preview and changes only when a
     * preview is tapped.
     */
    private int selectedGradient = 0;
    private int startColor = -1;
    private int endColor = -1;
    private GradientColorSlider.OnColorSelectedListener mListenerEnd = new GradientColorSlider.OnColorSelectedListener() {
        @Override
        public void onColorChanged(View view, int position, int color) {
            GradientCustomFragment.this.endColor = color;
            GradientCustomFragment.this.setBackground();
        }
    };
    private GradientColorSlider.OnColorSelectedListener mListenerStart = new GradientColorSlider.OnColorSelectedListener() {
        @Override
        public void onColorChanged(View view, int position, int color) {
            GradientCustomFragment.this.startColor = color;
            GradientCustomFragment.this.setBackground();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails unless the host activity implements OnGradientCreateListener, and
            // setBackground reports every redraw through this field.
            this.onGradientCreateListener = (OnGradientCreateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_gradient_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GradientColorSlider startColorSlider = view.findViewById(R.id.color_slider_start);
        startColorSlider.setSelectorColor(Color.BLUE);
        startColorSlider.setListener(this.mListenerStart);
        GradientColorSlider endColorSlider = view.findViewById(R.id.color_slider_end);
        endColorSlider.setSelectorColor(Color.parseColor("#2196F3"));
        endColorSlider.setListener(this.mListenerEnd);
        // Intent extras replace the -1 field defaults. Without extras the previews start from
        // magenta to cyan.
        this.startColor = getActivity().getIntent().getIntExtra("startColor", Color.MAGENTA);
        this.endColor = getActivity().getIntent().getIntExtra("endColor", Color.CYAN);
        setBackground();
    }

    public void createGradients(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        setBackground();
    }

    private void setBackground() {
        for (int i = 0; i < this.gradientDisplayIds.length; i++) {
            // getView() returns the inflated layout only after onCreateView, which is why the
            // first call to setBackground is in onViewCreated.
            LinearLayout view = getView().findViewById(this.gradientDisplayIds[i]);
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, tapping gd3 sets the index to 3 and redraws, so only the fourth
                    // preview is marked selected and its bundle is the one sent.
                    GradientCustomFragment.this.selectedGradient = position;
                    GradientCustomFragment.this.setBackground();
                }
            });
            // A new drawable is built for every preview on each call, so the old selection mark is
            // dropped and only the current index is marked.
            this.gradientBackgrounds[i] = new GradientBackground(getActivity());
            this.gradientBackgrounds[i].setOrientation(i);
            this.gradientBackgrounds[i].setStartColor(this.startColor);
            this.gradientBackgrounds[i].setEndColor(this.endColor);
            this.gradientBackgrounds[i].setCornerRadius(10.0f);
            if (i == this.selectedGradient) {
                this.gradientBackgrounds[i].setSelected(true);
            }
            view.setBackgroundDrawable(this.gradientBackgrounds[i].generate());
        }
        // Sent after the loop, so the host gets the bundle built from the current start and end
        // colors.
        this.onGradientCreateListener.onGradientCreated(this.gradientBackgrounds[this.selectedGradient].getGradientBundle());
    }

    public interface OnGradientCreateListener {
        void onGradientCreated(Bundle bundle);
    }
}
