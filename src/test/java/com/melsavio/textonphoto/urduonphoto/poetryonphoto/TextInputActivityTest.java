/*
 * Exercises the text entry screen: Done returns the typed text only when there is some, the
 * alignment button cycles its label and sets the field's gravity, and an in-app Urdu keyboard,
 * opened by tapping the field, inserts at the cursor, replaces a selection and deletes backwards.
 * key walks the view tree depth-first to find a key by its visible label, so the tests depend on
 * key labels rather than view ids.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TextInputActivityTest {
    /**
     * A fresh, resumed activity per test; edit is looked up after setup so the field already
     * exists.
     */
    private TextInputActivity activity = Robolectric.buildActivity(TextInputActivity.class).setup().get();
    private EditText edit = activity.findViewById(R.id.nameEditText);

    /**
     * Returns the first TextView in depth-first order whose text equals label, or null; Button
     * extends TextView, so keys match, and callers click the result directly, so a missing label
     * throws NullPointerException.
     */
    private static View key(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View k = key(((ViewGroup) v).getChildAt(i), label);
            if (k != null) return k;
        }
        return null;
    }

    @Test
    public void doneReturnsTypedText() {
        edit.setText("غزل");
        activity.findViewById(R.id.btnTextDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("غزل", shadowOf(activity).getResultIntent().getStringExtra("inputText"));
    }

    @Test
    public void doneWithEmptyTextStays() {
        activity.findViewById(R.id.btnTextDone).performClick();
        assertFalse(activity.isFinishing());
        // With empty text no result intent is set at all.
        assertEquals(null, shadowOf(activity).getResultIntent());
    }

    @Test
    public void alignmentCyclesLeftCenterRight() {
        Button button = activity.findViewById(R.id.btnAlignment);
        // Each click moves one step, so three clicks must show Left, Center and Right in that
        // order.
        for (String label : new String[]{"Left", "Center", "Right"}) {
            button.performClick();
            assertEquals(label, button.getText().toString());
        }
        // Ending on Right leaves the field at top-right gravity.
        assertEquals(android.view.Gravity.TOP | android.view.Gravity.RIGHT, edit.getGravity());
    }

    @Test
    public void keyboardTypesDeletesAndOpensSettings() {
        // A DOWN and UP pair forms a tap on the field, which must show the keyboard.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        ViewGroup root = activity.findViewById(R.id.rootLayout);
        // The keyboard is expected to be the last child of rootLayout.
        View keyboard = root.getChildAt(root.getChildCount() - 1);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        key(keyboard, "ب").performClick();
        key(keyboard, "پ").performClick();
        // With two letters typed, the cursor goes between them, so the next key and Space land
        // after the first letter, giving "با پ"; Del then removes the character before the cursor,
        // the space.
        edit.setSelection(1);
        key(keyboard, "ا").performClick();
        key(keyboard, "Space").performClick();
        assertEquals("با پ", edit.getText().toString());
        key(keyboard, "Del").performClick();
        assertEquals("باپ", edit.getText().toString());
        // Selecting all three characters makes the next key replace them and the key after it
        // append, leaving two characters.
        edit.setSelection(0, 3);
        key(keyboard, "ت").performClick();
        key(keyboard, "ٹ").performClick();
        assertEquals("تٹ", edit.getText().toString());
        key(keyboard, "Setting").performClick();
        // Setting opens SettingActivity for a result with request code 32.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(32, started.requestCode);
        assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
        key(keyboard, "Done").performClick();
        // The keyboard's Done hides the keyboard with GONE but, unlike btnTextDone, does not
        // finish the screen.
        assertEquals(View.GONE, keyboard.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
