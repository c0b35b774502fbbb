package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class PhotoUtils {

    private static final String ASSETS = "assets://";

    // path: a plain file path, a Uri string (file://, content://) or assets://<path in the assets>.
    public static void loadImageWithGlide(Context context, ImageView imageView, String path) {
        Glide.with(context)
                .load(path.startsWith(ASSETS) ? "file:///android_asset/" + path.substring(ASSETS.length()) : path)
                .into(imageView);
    }

    public static Bitmap decodePNGImage(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }
}
