/*
 * Lets the user type or edit a text in an Urdu Nastaleeq font and sends it back to the caller as
 * the "inputText" extra with RESULT_OK. Typing goes through a KeyboardUtil keyboard when the
 * URDU_KEYBOARD preference is on (the default), otherwise through the system keyboard. The
 * keyboard's settings icon opens SettingActivity with request 32. When that returns,
 * onActivityResult can switch the field to the system keyboard. Request 21 appends a returned
 * "poetry" text to the field.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ziyeyouhu.library.KeyboardTouchListener;
import com.ziyeyouhu.library.KeyboardUtil;

public class TextInputActivity extends AdBasedActivity {

    private EditText nameEditText;
    private KeyboardUtil keyboardUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_input);

        // The field starts empty unless the caller sets the "editText" extra, in which case
        // "inputText" is loaded and the cursor is placed at its end.
        nameEditText = findViewById(R.id.nameEditText);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/urdu/mehrnastaleeq.ttf");
        nameEditText.setTypeface(typeFace);
        // Top-right is the starting alignment, one of the three states that toggleAlignmentView
        // cycles through.
        nameEditText.setGravity(Gravity.TOP | Gravity.RIGHT);
        if (getIntent().getBooleanExtra("editText", false)) {
            nameEditText.setText(getIntent().getStringExtra("inputText"));
            nameEditText.setSelection(nameEditText.getText().length());
        }

        initMoveKeyBoard();
    }

    /**
     * Handles the screen's three buttons by view id.
     */
    public void onControlClick(View view) {
        switch (view.getId()) {
            case R.id.btnTextDone:
                String text = nameEditText.getText().toString();
                // Empty text is never returned; the field shakes instead and the screen stays
                // open.
                if (text.length() > 0) {
                    hideSoftInputMethod();
                    Intent intent = new Intent();
                    intent.putExtra("inputText", text);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    nameEditText.startAnimation(shakeEdit());
                }
                break;

            case R.id.btnBack:
                // Leaving with typed text asks for confirmation, and only the OK button closes the
                // screen; empty text closes it at once.
                if (nameEditText.getText().toString().length() > 0) {
                    confirmExit();
                } else {
                    finish();
                }
                break;

            case R.id.btnAlignment:
                int gravity = toggleAlignmentView(nameEditText.getGravity());
                nameEditText.setGravity(gravity);
                break;
        }
    }

    private void confirmExit() {
        SmartAdAlert.confirm(this, "Do you want to back?", new SmartAdAlert.SmartAdAlertListener() {
            @Override
            public void result(int dialogResult) {
                if (dialogResult == SmartAdAlert.BUTTON_OK) {
                    finish();
                }
            }
        });
    }

    /**
     * Cycles the alignment Center → Right → Left → Center and relabels the button to match. For
     * example, TOP|RIGHT becomes TOP|LEFT and the label becomes "Left". Any gravity outside these
     * three is returned unchanged and the button is left as it was.
     */
    private int toggleAlignmentView(int gravity) {
        Button btnAlignment = findViewById(R.id.btnAlignment);
        if (gravity == (Gravity.TOP | Gravity.CENTER_HORIZONTAL)) {
            gravity = Gravity.TOP | Gravity.RIGHT;
            btnAlignment.setText("Right");
            btnAlignment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_format_align_right_black_24dp, 0, 0, 0);
        } else if (gravity == (Gravity.TOP | Gravity.RIGHT)) {
            gravity = Gravity.TOP | Gravity.LEFT;
            btnAlignment.setText("Left");
            btnAlignment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_format_align_left_black_24dp, 0, 0, 0);
        } else if (gravity == (Gravity.TOP | Gravity.LEFT)) {
            gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            btnAlignment.setText("Center");
            btnAlignment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_format_align_center_black_24dp, 0, 0, 0);
        }
        return gravity;
    }

    /**
     * The preference is read once here, so a later change only takes effect through the request-32
     * handling in onActivityResult.
     */
    private void initMoveKeyBoard() {
        if (sharedPreferences.getBoolean(SettingActivity.URDU_KEYBOARD, true)) {
            LinearLayout rootLayout = findViewById(R.id.rootLayout);
            ScrollView mScrollView = findViewById(R.id.svMain);
            keyboardUtil = new KeyboardUtil(this, rootLayout, mScrollView);
            keyboardUtil.setKeyBoardStateChangeListener(new KeyBoardStateListener());
            keyboardUtil.setInputOverListener(new inputOverListener());
            nameEditText.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 6, -1));
        } else {
            // With no touch listener, the field uses the default system keyboard behaviour.
            nameEditText.setOnTouchListener(null);
        }
    }

    private void hideSoftInputMethod() {
        // keyboardUtil is null when the custom keyboard was never set up or was switched off, so
        // those cases always take the InputMethodManager path.
        if (keyboardUtil != null && keyboardUtil.isShow) {
            keyboardUtil.hideSystemKeyBoard();
            keyboardUtil.hideAllKeyBoard();
            keyboardUtil.hideKeyboardLayout();
        } else {
            // If no view has focus, getCurrentFocus returns null; the resulting exception is
            // swallowed and nothing is hidden.
            try {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first (non-repeated) back press while the custom keyboard is shown only hides the
        // keyboard. The default back handling is skipped, so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (keyboardUtil != null && keyboardUtil.isShow) {
                hideSoftInputMethod();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned poetry is joined with a single space, e.g. "abc" plus "def" gives "abc
        // def", and the cursor moves to the end.
        if (resultCode == RESULT_OK && requestCode == 21) {
            String poetryText = data.getStringExtra("poetry");
            nameEditText.setText(nameEditText.getText().toString() + " " + poetryText);
            nameEditText.setSelection(nameEditText.getText().length());
        }
        // Request 32 is handled whatever the result code, because the settings screen may have
        // changed the keyboard preference.
        if (requestCode == 32) {
            hideSoftInputMethod();
            // When the custom keyboard is now off, each touch-up force-shows the system keyboard.
            // Returning false still lets the field handle the touch, for example to place the
            // cursor. While the preference stays on, the existing keyboard setup is kept.
            if (!sharedPreferences.getBoolean(SettingActivity.URDU_KEYBOARD, true)) {
                nameEditText.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            try {
                                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            } catch (Exception ignore) {
                            }
                        }
                        return false;
                    }
                });
                // Clearing keyboardUtil sends hideSoftInputMethod and onKeyDown down their
                // system-keyboard branches.
                keyboardUtil = null;
            }
        }
    }

    /**
     * KeyboardUtil needs a finish listener; finishing input triggers no action here.
     */
    class inputOverListener implements KeyboardUtil.InputFinishListener {

        @Override
        public void inputHasOver(int onclickType, EditText editText) {

        }
    }

    class KeyBoardStateListener implements KeyboardUtil.KeyBoardStateChangeListener {

        @Override
        public void KeyBoardStateChange(int state, EditText editText) {
        }

        /**
         * Opens settings with request 32, which onActivityResult uses to re-check the keyboard
         * preference.
         */
        @Override
        public void onKeyboardSettingIcon(View view) {
            startActivityForResultAd(new Intent(TextInputActivity.this, SettingActivity.class), 32);
        }
    }
}
