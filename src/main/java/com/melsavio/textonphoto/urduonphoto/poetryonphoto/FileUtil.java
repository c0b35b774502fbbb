package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class FileUtil {

    private static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.FIT_XY
    };

    public static byte[] getByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    // The scale type after the given one in the cycle fit, crop, stretch; one outside the cycle gives fit.
    public static ImageView.ScaleType getImageScaleType(ImageView.ScaleType scaleType) {
        int index = Arrays.asList(SCALE_TYPES).indexOf(scaleType);
        return SCALE_TYPES[(index + 1) % SCALE_TYPES.length];
    }
}
