/*
 * Covers behaviour shared by the app's screens, using SettingActivity and a small AdBasedActivity
 * subclass as hosts. The tests check that the keyboard checkbox is stored in default shared
 * preferences and read back by a new instance. They check that SmartAdAlert reports OK, cancel and
 * back through one listener, in order. They also check that startActivityForResultAd starts the
 * activity at once with the given request code. The last test checks which permission paths reach
 * onPermissionGranted.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Every action the alerts report, in order, for the single check at the end of the alert test.
     */
    private final List<Integer> results = new ArrayList<>();
    private final SmartAdAlert.SmartAdAlertListener listener = new SmartAdAlert.SmartAdAlertListener() {
        @Override
        public void result(int action) {
            results.add(action);
        }
    };

    @Test
    public void keyboardSettingIsStoredAndReadBack() {
        SettingActivity first = Robolectric.setupActivity(SettingActivity.class);
        CheckBox box = first.findViewById(R.id.cbKeyboardMode);
        // Before anything is written, the box comes up checked.
        assertTrue("on when never written", box.isChecked());
        box.performClick();
        // Reading with default true shows that the click actually wrote false under URDU_KEYBOARD.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(first).getBoolean(SettingActivity.URDU_KEYBOARD, true));
        // A second activity instance reads the stored value back, so its box starts unchecked.
        CheckBox again = Robolectric.setupActivity(SettingActivity.class).findViewById(R.id.cbKeyboardMode);
        assertFalse(again.isChecked());
    }

    @Test
    public void smartAdAlertReportsOkCancelAndBack() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // Two confirm dialogs in turn: the first button must report BUTTON_OK and the second
        // BUTTON_CANCEL.
        SmartAdAlert.confirm(activity, "Delete?", listener);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAction1).performClick();
        SmartAdAlert.confirm(activity, "Delete?", listener);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAction2).performClick();
        SmartAdAlert.alert(activity, "Saved", listener);
        // A plain alert hides the second button and the loading bar.
        SmartAdAlert alert = (SmartAdAlert) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, alert.findViewById(R.id.btnAction2).getVisibility());
        assertEquals(View.GONE, alert.findViewById(R.id.pbLoading).getVisibility());
        // Back must report BUTTON_BACK and close the dialog.
        alert.onBackPressed();
        assertEquals(Arrays.asList(SmartAdAlert.BUTTON_OK, SmartAdAlert.BUTTON_CANCEL, SmartAdAlert.BUTTON_BACK), results);
        assertFalse(alert.isShowing());
    }

    @Test
    public void activityForResultStartsAtOnceWithoutAnAd() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // Idles the main looper first; the start below must then be recorded at once with request
        // code 32.
        ShadowLooper.idleMainLooper();
        activity.startActivityForResultAd(new Intent(activity, SettingActivity.class), 32);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(32, started.requestCode);
        assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    /**
     * Records each granted request code so the test can see which paths reach onPermissionGranted.
     */
    public static class PermissionActivity extends AdBasedActivity {
        final List<Integer> granted = new ArrayList<>();

        @Override
        public void onPermissionGranted(int requestCode) {
            granted.add(requestCode);
        }
    }

    @Test
    public void heldPermissionIsGrantedAtOnceAndAGrantedAnswerLater() {
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        // CAMERA is already held, so askForPermission with code 7 must report the grant at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.askForPermission(Manifest.permission.CAMERA, 7);
        // A denied answer (-1, PERMISSION_DENIED) for code 9 must not be reported; a granted
        // answer (0, PERMISSION_GRANTED) for code 8 must be, which gives 7 then 8.
        activity.onRequestPermissionsResult(9, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        activity.onRequestPermissionsResult(8, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(Arrays.asList(7, 8), activity.granted);
    }
}
