/*
 * Shows one text asset of poetry as a list and passes the tapped entry to the host activity. The
 * fragment arguments name the asset file and say whether lines are paired. onCreateView reads
 * them, and onViewCreated then loads the file through readFile and hands the strings to
 * PoetryAdapter. Loading depends on the context saved in onCreate and on the flags read in
 * onCreateView, so both must run before onViewCreated, which is the order the fragment lifecycle
 * uses.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PoetryFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set from the host in onAttach. Each click on a row is passed to it.
     */
    private OnPoetrySelctionListener onPoetrySelctionListener;
    /**
     * These are argument keys. onCreateView reads the arguments bundle without a null check, so a
     * caller must always supply one.
     */
    public static final String TWO_LINES = "two_lines";
    public static final String POETRY_FILE = "file_path";
    /**
     * Replaced in onCreateView by the argument. A missing file_path key yields null there.
     */
    private String poetryFileName = "poetry/misc.txt";
    private Context context;
    private boolean isTwoLines = false;

    public PoetryFragment() {
    }
    public interface OnPoetrySelctionListener {
        void onPoetrySelected(String ayat);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readFile and the adapter both use this activity context.
        context = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnPoetrySelctionListener, or attaching fails with a
            // ClassCastException.
            onPoetrySelctionListener = (OnPoetrySelctionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        poetryFileName = getArguments().getString(POETRY_FILE);
        isTwoLines = getArguments().getBoolean(TWO_LINES,false);
        View view = inflater.inflate(R.layout.poetry_fragment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listView = view.findViewById(R.id.lvContent);

        // The asset is read synchronously each time the view is created.
        listView.setAdapter(new PoetryAdapter(context, readFile(poetryFileName),isTwoLines));
        listView.setOnItemClickListener(this);
    }

    /**
     * Returns one string per line, or in two-line mode one "first\nsecond" string per pair of
     * lines.
     */
    private ArrayList<String> readFile(String fileName) {
        ArrayList<String> poetryList = new ArrayList<>();

        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName)))) {
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                // Each line is trimmed. In single-line mode a blank line is kept as an empty
                // entry.
                mLine= mLine.trim();
                if (isTwoLines) {
                    // pair each line with the one after it
                    String firstLine = mLine;
                    String fullPoetry = "";
                    // The break means this loop reads at most one more line. For example, lines a,
                    // b, c give the single entry "a\nb", and c has no partner and is dropped.
                    while ((mLine = reader.readLine()) != null) {
                        mLine= mLine.trim();
                        fullPoetry = firstLine + "\n" + mLine;
                        poetryList.add(fullPoetry);
                        break;
                    }
                } else {
                    poetryList.add(mLine);
                }

            }

        } catch (Exception e) {
            // Any error, such as a missing asset, is logged, and the lines read so far are still
            // returned.
            Log.e("Exception", e.toString());
        }
        return poetryList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is the adapter's raw entry, which keeps its newline in two-line mode.
        String txt = (String) parent.getItemAtPosition(position);
        onPoetrySelctionListener.onPoetrySelected(txt);
    }
}
