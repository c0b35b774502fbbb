/*
 * Runs an image pick from a chooser dialog through to the crop screen. The camera path may first
 * ask for permission, resuming in onRequestPermissionsResult. A picked or captured image starts
 * CropImageActivity, whose result also comes back through onActivityResult. The host Activity must
 * forward both callbacks. The latest start call's Callback receives every result.
 */
package com.melsavio.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.melsavio.imagepicker.cropper.CropImage;

import java.io.File;

public class ImagePicker {

    /**
     * Distinct from each other and from CropImage's 7304, because onActivityResult tells the steps
     * apart by these codes.
     */
    private static final int CAMERA_REQUEST = 7301;
    private static final int GALLERY_REQUEST = 7302;
    private static final int CAMERA_PERMISSION_REQUEST = 7303;

    /**
     * Set by startCamera and startGallery; results are dropped while it is null.
     */
    private Callback callback;

    public void startChooser(final Activity activity, final Callback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("Select image")
                .setItems(new CharSequence[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is "Camera", matching the order of the items array.
                        if (which == 0) {
                            startCamera(activity, callback);
                        } else {
                            startGallery(activity, callback);
                        }
                    }
                }).show();
    }

    public void startCamera(Activity activity, Callback callback) {
        this.callback = callback;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera(activity);
        } else {
            // Without the permission, the flow continues in onRequestPermissionsResult once the
            // user answers.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    public void startGallery(Activity activity, Callback callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
    }

    // The camera writes into the app's cache through the app's file provider.
    private static File cameraFile(Activity activity) {
        return new File(activity.getCacheDir(), "camera.jpg");
    }

    private void openCamera(Activity activity) {
        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        // Each capture reuses the same camera.jpg.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".imagepicker", cameraFile(activity));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write the photo through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA_REQUEST);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled pick or crop ends the flow with no callback.
        if (callback == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri = null;
        if (requestCode == CAMERA_REQUEST) {
            // The camera wrote to EXTRA_OUTPUT, so the result comes from that file rather than
            // from data.
            uri = Uri.fromFile(cameraFile(activity));
        } else if (requestCode == GALLERY_REQUEST && data != null) {
            uri = data.getData();
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // uri stays null here, so a crop result does not start another crop.
            callback.onCropImage(CropImage.getActivityResult(data));
        }
        if (uri != null) {
            // cropConfig can adjust the builder before the crop screen starts; onPickImage gets
            // the uncropped image first.
            callback.onPickImage(uri);
            CropImage.ActivityBuilder builder = CropImage.activity(uri);
            callback.cropConfig(builder);
            builder.start(activity);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CAMERA_PERMISSION_REQUEST || callback == null) {
            return;
        }
        // An empty grantResults, as after an interrupted request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera(activity);
        } else {
            callback.onPermissionDenied(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only onPickImage must be implemented; the other hooks do nothing by default.
     */
    public abstract static class Callback {
        public abstract void onPickImage(Uri imageUri);

        public void onCropImage(Uri imageUri) {
        }

        public void cropConfig(CropImage.ActivityBuilder builder) {
        }

        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    }
}
