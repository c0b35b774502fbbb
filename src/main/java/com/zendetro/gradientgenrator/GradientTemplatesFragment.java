/*
 * Lists gradient templates in a grid and forwards the tapped template's position to the hosting
 * activity, which must implement OnGradientClickListener. The fragment passes itself to
 * GradientTemplatesAdapter as the click listener. onClick then reads the position from the clicked
 * view's tag and hands it to the host.
 */
package com.zendetro.gradientgenrator;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GradientTemplatesFragment extends Fragment implements View.OnClickListener {
    private OnGradientClickListener onGradientClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.onGradientClickListener = (OnGradientClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gradient_tamplates_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(new GradientTemplatesAdapter(this));
        // The number of columns is worked out once, when the view is created, from the activity's
        // display width.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), columnsCount(getActivity())));
    }

    // Number of grid columns that fit the screen width; 3 if the width is unknown.
    private int columnsCount(FragmentActivity activity) {
        int columnWidth = activity.getResources().getDimensionPixelSize(R.dimen.gradient_colom_width);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int widthOfScreen = displaymetrics.widthPixels;
        if (widthOfScreen != 0) {
            // Integer division drops the remainder. For example, a width of 1080 px with 320 px
            // columns gives 3 columns.
            return widthOfScreen / columnWidth;
        }
        return 3;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold an Integer, because the cast unboxes it. A tag of any other type makes
        // this line throw.
        int position = (int) view.getTag();
        this.onGradientClickListener.onGradientClick(position);
    }

    public interface OnGradientClickListener {
        void onGradientClick(int position);
    }
}
