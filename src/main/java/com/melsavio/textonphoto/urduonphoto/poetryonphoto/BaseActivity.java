/*
 * Shared helpers for every screen. askForPermission and onRequestPermissionsResult both lead to
 * the one hook onPermissionGranted, which subclasses override and tell apart by request code. The
 * two exit questions share one confirmation path that closes the screen only on OK. The other
 * helpers stand alone: hiding the action bar, opening the privacy page, toasts and a shake
 * animation.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.StrictMode;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The base of every screen: action bar, runtime permissions, the privacy policy, exit questions and small helpers.
 */
public class BaseActivity extends AppCompatActivity {

    public static final String PRIVACY_POLICY_URL = "https://www.example.com/privacy-policy";

    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public Activity getActivityContext() {
        return this;
    }

    /**
     * Calls onPermissionGranted at once when the permission is held, else asks for it; a granted answer calls it later.
     */
    public void askForPermission(String permission, int requestCode) {
        // When the permission is already held, the hook runs at once in this call; otherwise it
        // can run later from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since askForPermission asks for one permission at a
        // time; a denial or an empty result, such as a cancelled dialog, calls nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        }
    }

    public void onPermissionGranted(int requestCode) {
    }

    public void openPrivacyPolicy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
    }

    public void showAppExitDialog() {
        confirmFinish("Do you want to exit?");
    }

    public void showExitConfirmation() {
        confirmFinish("Leave without saving?");
    }

    private void confirmFinish(String question) {
        SmartAdAlert.confirm(this, question, new SmartAdAlert.SmartAdAlertListener() {
            @Override
            public void result(int action) {
                // Any answer other than OK leaves the screen open.
                if (action == SmartAdAlert.BUTTON_OK) {
                    finish();
                }
            }
        });
    }

    /** Lets file:// URIs leave the app (sharing, the camera's output file). */
    public void handleUriExposedException() {
        // The empty builder turns on no checks, and the VM policy applies to the whole process, so
        // this also drops any VM checks set earlier.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public Animation shakeEdit() {
        // Moves 10 pixels to the right; CycleInterpolator(5) makes that five back-and-forth swings
        // over 500 ms, about 100 ms each.
        Animation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(5));
        return shake;
    }
}
