/*
 * Reads the source Uri and crop options from the launching Intent. It decodes the image with
 * decode and shows it in a CropImageView inside a layout built in code. If anything fails while
 * opening the image, the screen finishes with no result set, so the caller sees a cancel. The done
 * button writes the crop and returns it.
 */
package com.melsavio.imagepicker.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// The crop screen: the source image with the crop window, and a done button that writes the crop
// as PNG into the app's cache and returns its file Uri (CropImage.getActivityResult).
public class CropImageActivity extends Activity {

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        cropImageView = new CropImageView(this);
        // Any failure here, a missing source Uri included, closes the screen without setResult, so
        // RESULT_CANCELED reaches the caller.
        try {
            cropImageView.setImageBitmap(decode((Uri) intent.getParcelableExtra(CropImage.EXTRA_SOURCE)));
        } catch (Exception e) {
            Toast.makeText(this, "Can't open this image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Missing extras give null, which CropImageView treats as no guidelines and a rectangle.
        cropImageView.setGuidelines((CropImageView.Guidelines) intent.getSerializableExtra(CropImage.EXTRA_GUIDELINES));
        cropImageView.setCropShape((CropImageView.CropShape) intent.getSerializableExtra(CropImage.EXTRA_SHAPE));
        cropImageView.setMultiTouchEnabled(intent.getBooleanExtra(CropImage.EXTRA_MULTI_TOUCH, false));
        // 0 means the crop is returned at its native size.
        final int reqWidth = intent.getIntExtra(CropImage.EXTRA_WIDTH, 0), reqHeight = intent.getIntExtra(CropImage.EXTRA_HEIGHT, 0);

        Button done = new Button(this);
        // Gives the code-built button an id so findViewById can reach it.
        done.setId(android.R.id.button1);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp gives each crop its own file, so earlier results are not
                // overwritten.
                File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG keeps the oval's transparent corners, and the quality value has no
                    // effect on this lossless format.
                    cropImageView.getCroppedImage(reqWidth, reqHeight).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    Toast.makeText(CropImageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFF000000);
        // Height 0 with weight 1 gives the image all the space the button leaves.
        layout.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done);
        setContentView(layout);
    }

    // Decodes the image at most 2048 pixels on its longer side, turned upright by its EXIF orientation.
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Halves until the longer side fits. For example, 5000x3000 gives 5000 > 2048 and 2500 >
        // 2048, then 1250, so inSampleSize is 4 and the result is about 1250x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        int degrees;
        // A third stream is opened because the earlier ones were consumed by decoding.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
