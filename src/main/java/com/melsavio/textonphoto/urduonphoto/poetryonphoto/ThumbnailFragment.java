/*
 * Shows one category page: it reads the parent and child folder names from its arguments, lists
 * the asset files in "<parent>/<child>", and fills a grid through ThumbnailAdapter. Taps are
 * passed to the host activity, which must implement OnThumbnailSelctionListener. onAttach enforces
 * this by throwing when it does not.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;

public class ThumbnailFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static final String PARENT_FOLDER = "parent_folder_path";
    public static final String CHILD_FOLDER = "child_folder_path";

    private String parentFolderName;
    private String childFolderName;
    private String folderName;
    private OnThumbnailSelctionListener onThumbnailSelctionListener;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity context is kept for asset access and the adapter.
        context = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast with a ClassCastException when the host does not implement the listener.
            onThumbnailSelctionListener = (OnThumbnailSelctionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the view is built, as the pager adapter does.
        parentFolderName = getArguments().getString(PARENT_FOLDER);
        childFolderName = getArguments().getString(CHILD_FOLDER);
        folderName = parentFolderName + "/" + childFolderName;
        View view = inflater.inflate(R.layout.thumbnail_fragment_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final GridView gridView = view.findViewById(R.id.gvContents);
        gridView.setOnItemClickListener(this);

        // The adapter is set in a posted task on the main thread, after the current work finishes;
        // listing the assets still runs on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                gridView.setAdapter(new ThumbnailAdapter(context, getThumbnailsList(folderName), folderName));
            }
        });
    }

    private ArrayList<String> getThumbnailsList(String folderName) {
        ArrayList<String> arrList = new ArrayList<>();
        // Shapes pages get the gallery entry first, matching the index-0 checks in
        // ThumbnailAdapter and ThumbnailActivity.
        if (parentFolderName.equalsIgnoreCase("shapes")) {
            arrList.add("from_gallery.png");
        }
        // If listing the folder fails, the error is ignored and the grid shows only the entries
        // added so far.
        try {
            arrList.addAll(Arrays.asList(context.getAssets().list(folderName)));
        } catch (Exception ignored) {
        }
        return arrList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter returns the folder-relative path, not the bare file name.
        String itemName = (String) parent.getItemAtPosition(position);

        onThumbnailSelctionListener.onThumbnailSelected(itemName, position);
    }

    public interface OnThumbnailSelctionListener {
        public void onThumbnailSelected(String itemName, int index);
    }
}
