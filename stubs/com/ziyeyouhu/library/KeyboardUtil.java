// A small replacement of the on-screen keyboard library the app was built with, written for this project: an Urdu key panel added at the bottom of the screen's root layout.
package com.ziyeyouhu.library;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class KeyboardUtil {
    private static final String KEYS = "ا ب پ ت ٹ ث ج چ ح خ|د ڈ ذ ر ڑ ز ژ س ش ص|ض ط ظ ع غ ف ق ک گ ل|م ن ں و ہ ھ ء ی ے ۔";
    private static final String SETTING = "Setting", SPACE = "Space", DELETE = "Del", DONE = "Done";
    private final Activity activity;
    private final ScrollView scrollView;
    private final LinearLayout keyboardLayout;
    private EditText editText;
    private int keyboardType;
    private KeyBoardStateChangeListener keyBoardStateChangeListener;
    private InputFinishListener inputFinishListener;
    public boolean isShow = false;

    /** state is 1 when the key panel shows and 0 when it hides. */
    public interface KeyBoardStateChangeListener {
        void KeyBoardStateChange(int state, EditText editText);

        void onKeyboardSettingIcon(View view);
    }

    public interface InputFinishListener {
        void inputHasOver(int onclickType, EditText editText);
    }

    public KeyboardUtil(Activity activity, LinearLayout rootLayout, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
        keyboardLayout = new LinearLayout(activity);
        keyboardLayout.setOrientation(LinearLayout.VERTICAL);
        keyboardLayout.setBackgroundColor(0xFFB0BEC5);
        keyboardLayout.setVisibility(View.GONE);
        for (String row : KEYS.split("\\|")) {
            LinearLayout line = addRow();
            for (String key : row.split(" ")) {
                addKey(line, key, 1);
            }
        }
        LinearLayout line = addRow();
        addKey(line, SETTING, 2);
        addKey(line, SPACE, 4);
        addKey(line, DELETE, 2);
        addKey(line, DONE, 2);
        rootLayout.addView(keyboardLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout addRow() {
        LinearLayout line = new LinearLayout(activity);
        keyboardLayout.addView(line);
        return line;
    }

    private void addKey(LinearLayout line, String label, int weight) {
        TextView key = new TextView(activity);
        key.setText(label);
        key.setTextSize(18);
        key.setGravity(Gravity.CENTER);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        key.setPadding(0, pad, 0, pad);
        key.setBackgroundColor(0xFFECEFF1);
        key.setOnClickListener(onKeyClick);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
        params.setMargins(2, 2, 2, 2);
        line.addView(key, params);
    }

    private View.OnClickListener onKeyClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String label = ((TextView) view).getText().toString();
            if (label.equals(SETTING)) {
                keyBoardStateChangeListener.onKeyboardSettingIcon(view);
            } else if (label.equals(DONE)) {
                hideAllKeyBoard();
                inputFinishListener.inputHasOver(keyboardType, editText);
            } else if (editText != null) {
                // keys replace the selection, or type/delete at the cursor
                Editable text = editText.getText();
                int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
                int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
                if (!label.equals(DELETE)) {
                    String typed = label.equals(SPACE) ? " " : label;
                    text.replace(start, end, typed);
                    editText.setSelection(start + typed.length());
                } else if (start < end) {
                    text.delete(start, end);
                } else if (start > 0) {
                    text.delete(start - 1, start);
                }
            }
        }
    };

    void showKeyboardLayout(EditText editText, int keyboardType, int scrollTo) {
        this.editText = editText;
        // Here keyboardType does not change the keys: every type gets the same Urdu panel, and the
        // type only comes back through inputHasOver. The library instead picks its key layout by
        // this type.
        this.keyboardType = keyboardType;
        editText.setShowSoftInputOnFocus(false);
        hideSystemKeyBoard();
        keyboardLayout.setVisibility(View.VISIBLE);
        isShow = true;
        if (scrollTo >= 0) {
            scrollView.scrollTo(0, scrollTo);
        }
        keyBoardStateChangeListener.KeyBoardStateChange(1, editText);
    }

    public void setKeyBoardStateChangeListener(KeyBoardStateChangeListener listener) {
        keyBoardStateChangeListener = listener;
    }

    public void setInputOverListener(InputFinishListener listener) {
        inputFinishListener = listener;
    }

    public void hideSystemKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public void hideAllKeyBoard() {
        hideSystemKeyBoard();
        hideKeyboardLayout();
    }

    public void hideKeyboardLayout() {
        if (isShow) {
            keyboardLayout.setVisibility(View.GONE);
            isShow = false;
            keyBoardStateChangeListener.KeyBoardStateChange(0, editText);
        }
    }
}
