/*
 * Shows a dialog that lists the font files of one asset folder, sorted by name, with each row
 * showing the sample text in its own typeface. The folder comes from setFontsDirectory or, when
 * that wasn't called, from the "fonts_dir" argument. A row tap sends folder/file to the listener,
 * if one is set, and then closes the dialog. The setters must be called before the view is built,
 * because onCreateView reads them once.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.IOException;
import java.util.Arrays;

/**
 * Lists the font files of an asset folder, each row showing the sample text in that font; a tap reports the
 * font's asset path and closes the dialog.
 */
public class FontPickerDialog extends DialogFragment {

    public interface FontPickerDialogListener {
        void onFontSelected(String uri);
    }

    private String fontDisplayText = "";
    private String fontsDirectory;
    private FontPickerDialogListener listener;

    public void setFontDisplayText(String text) {
        fontDisplayText = text;
    }

    public void setFontsDirectory(String directory) {
        fontsDirectory = directory;
    }

    public void setOnFontClickListener(FontPickerDialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The setter wins over the argument; the argument is read only when no folder has been
        // set.
        if (fontsDirectory == null && getArguments() != null) {
            fontsDirectory = getArguments().getString("fonts_dir");
        }
        View view = inflater.inflate(R.layout.font_picker_dialog, container, false);
        String[] files;
        try {
            files = getResources().getAssets().list(fontsDirectory);
        } catch (IOException e) {
            // An unreadable folder gives an empty list, not a crash.
            files = new String[0];
        }
        // The sort is case-sensitive, so in the list "Zed.ttf" comes before "alpha.ttf".
        Arrays.sort(files);
        final String[] fonts = files;
        ListView fontList = view.findViewById(R.id.fontChoice);
        fontList.setAdapter(new ArrayAdapter<String>(requireContext(), R.layout.font_display_item, R.id.tvFontName, fonts) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.tvFontName)).setText(fonts[position].replaceFirst("\\.[^.]*$", ""));
                TextView sample = row.findViewById(R.id.tvFontItem);
                sample.setText(fontDisplayText);
                // The typeface is built from the asset every time a row is bound, including when a
                // recycled row is reused.
                sample.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsDirectory + "/" + fonts[position]));
                return row;
            }
        });
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                if (listener != null) {
                    listener.onFontSelected(fontsDirectory + "/" + fonts[position]);
                }
                // The dialog closes even when no listener is set, so the tap is simply lost.
                dismiss();
            }
        });
        return view;
    }
}
