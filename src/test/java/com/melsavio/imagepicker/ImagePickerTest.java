/*
 * Starts the camera flow on a Robolectric activity and checks that it asks only for CAMERA. It
 * then sends refused permission results back to the picker. A result with an unrelated request
 * code must not reach the callback. A result with the code actually requested must reach
 * onPermissionDenied carrying that code.
 */
package com.melsavio.imagepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    @Test
    public void refusedCameraPermissionReachesOnPermissionDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element array so the anonymous callback can write to it; 0 means not called yet.
        final int[] denied = new int[1];
        ImagePicker picker = new ImagePicker();
        picker.startCamera(activity, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri imageUri) {
            }

            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
                denied[0] = requestCode;
            }
        });
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        int[] refused = {PackageManager.PERMISSION_DENIED};
        // Request code 100 stands for someone else's request; the test relies on it differing from
        // the picker's own code.
        picker.onRequestPermissionsResult(activity, 100, request.requestedPermissions, refused);
        assertEquals(0, denied[0]);
        // Uses the code Robolectric recorded for the real request, so this refusal must be
        // reported.
        picker.onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions, refused);
        assertEquals(request.requestCode, denied[0]);
    }
}
