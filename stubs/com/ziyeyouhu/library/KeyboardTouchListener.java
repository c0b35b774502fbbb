// A small replacement of the on-screen keyboard library's touch listener, written for this project: touching the edit box shows the key panel.
package com.ziyeyouhu.library;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class KeyboardTouchListener implements View.OnTouchListener {
    private final KeyboardUtil keyboardUtil;
    private final int keyboardType;
    private final int scrollTo;

    /** scrollTo: the scroll position to show the box at, or -1 to leave the scroll as it is. */
    public KeyboardTouchListener(KeyboardUtil keyboardUtil, int keyboardType, int scrollTo) {
        this.keyboardUtil = keyboardUtil;
        this.keyboardType = keyboardType;
        this.scrollTo = scrollTo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            keyboardUtil.showKeyboardLayout((EditText) v, keyboardType, scrollTo);
        }
        // the edit box still takes the touch, to focus and place its cursor
        return false;
    }
}
