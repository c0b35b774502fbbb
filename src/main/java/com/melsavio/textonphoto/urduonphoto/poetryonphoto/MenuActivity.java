/*
 * Home screen that starts each creation flow and routes the results into the editor,
 * StylishTextActivity. Images come through ImagePicker: once a crop finishes, the cropped file's
 * path is sent as "imageUri" together with "isImageSelected". Choosing poetry and typing text both
 * use request code 20. Their result is read back in onActivityResult from the "inputText" extra
 * and forwarded with "isTextSelected". ImagePicker is handed both activity results and permission
 * results by the two overrides near the end, so it sees every reply to its own requests.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.melsavio.imagepicker.ImagePicker;
import com.melsavio.imagepicker.cropper.CropImage;
import com.melsavio.imagepicker.cropper.CropImageView;

public class MenuActivity extends AdBasedActivity  {

    private ImagePicker imagePicker = new ImagePicker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdNativeManager.showNativeAd(this, findViewById(R.id.adContainer), getString(R.string.app_native_ad_id),false);
    }

    /**
     * Dispatches on the clicked view's id; any id without a case is ignored.
     */
    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.select_image:
                imagePicker.startChooser(getActivityContext(), callback);
                break;
            case R.id.select_poetry:
                Intent intent = new Intent(getActivityContext(), PoetryActivity.class);
                intent.putExtra("contents",0);
                startActivityForResultAd(intent, 20);
                break;
            case R.id.write_poetry:
                startActivityForResultAd(new Intent(getActivityContext(), TextInputActivity.class), 20);
                break;
            case R.id.my_album:
                // Below S_V2 (API 32) the album first needs WRITE_EXTERNAL_STORAGE. Request code
                // 100 ties the grant back to onPermissionGranted, which then opens WorkActivity.
                // From API 32 on, the album opens directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
                    askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
                }else {
                    startActivityAd(new Intent(this, WorkActivity.class));
                }

                break;
            case R.id.app_privacy:
                openPrivacyPolicy();
                break;
            case R.id.app_settings:
                startActivityAd(new Intent(this, SettingActivity.class));
                break;

        }

    }
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Only code 100 leads anywhere here; for any other code only the superclass handling runs.
        if (requestCode == 100){
            startActivityAd(new Intent(this, WorkActivity.class));
        }
    }
    ImagePicker.Callback callback = new ImagePicker.Callback() {
        @Override
        public void onPickImage(Uri imageUri) {

        }

        @Override
        public void onCropImage(Uri imageUri) {
            // A null URI starts nothing. Only the path string is passed, so the editor receives a
            // file path rather than a URI.
            if (imageUri!=null){
                Intent intent = new Intent(MenuActivity.this, StylishTextActivity.class);
                intent.putExtra("isImageSelected",true);
                intent.putExtra("imageUri",imageUri.getPath());
                startActivityAd(intent);
            }
        }

        @Override
        public void cropConfig(CropImage.ActivityBuilder builder) {
            // The crop screen is single-touch only, shows no grid lines and uses a rectangular
            // frame.
            builder.setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE);
        }

        @Override
        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
            super.onPermissionDenied(requestCode, permissions, grantResults);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker first, whatever its code, so it can act on its own
        // requests; only after that is code 20 checked.
        imagePicker.onActivityResult(this,requestCode,resultCode,data);
        if (resultCode == RESULT_OK) {
            // PoetryActivity and TextInputActivity are both started with code 20, so both must
            // return their text under "inputText". A result other than RESULT_OK starts nothing.
            if (requestCode == 20) {
                Intent intent = new Intent(MenuActivity.this, StylishTextActivity.class);
                intent.putExtra("inputText", data.getStringExtra("inputText"));
                intent.putExtra("isTextSelected", true);
                startActivityAd(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super here, so leaving the home screen goes through the exit dialog.
        showAppExitDialog();
    }
}
