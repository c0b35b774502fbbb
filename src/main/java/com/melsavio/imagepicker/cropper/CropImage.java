/*
 * Builds the Intent that opens CropImageActivity and reads back its result. The extra keys are
 * package-private and shared with the activity, which reads the same names. The builder collects
 * options in one Intent, and start sends it with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
 */
package com.melsavio.imagepicker.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    /**
     * Comes back to the caller's onActivityResult; ImagePicker matches it to forward the crop.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 7304;
    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_RESULT = "crop_result";
    static final String EXTRA_GUIDELINES = "crop_guidelines";
    static final String EXTRA_SHAPE = "crop_shape";
    static final String EXTRA_MULTI_TOUCH = "crop_multi_touch";
    static final String EXTRA_WIDTH = "crop_width";
    static final String EXTRA_HEIGHT = "crop_height";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    // The cropped file's Uri from the crop screen's result, or null.
    public static Uri getActivityResult(Intent data) {
        return data == null ? null : (Uri) data.getParcelableExtra(EXTRA_RESULT);
    }

    public static final class ActivityBuilder {
        /**
         * Each builder owns one Intent; setters return this for chaining.
         */
        private final Intent intent = new Intent();

        private ActivityBuilder(Uri source) {
            intent.putExtra(EXTRA_SOURCE, source);
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            intent.putExtra(EXTRA_MULTI_TOUCH, multiTouchEnabled);
            return this;
        }

        /**
         * The enums are Serializable, so the activity reads them back with getSerializableExtra.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            intent.putExtra(EXTRA_GUIDELINES, guidelines);
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            intent.putExtra(EXTRA_SHAPE, cropShape);
            return this;
        }

        /**
         * With either value 0 or less, the crop keeps its native size, because getCroppedImage
         * scales only when both are positive.
         */
        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight) {
            intent.putExtra(EXTRA_WIDTH, reqWidth).putExtra(EXTRA_HEIGHT, reqHeight);
            return this;
        }

        public void start(Activity activity) {
            // setClass keeps all extras set so far and only adds the target.
            activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
