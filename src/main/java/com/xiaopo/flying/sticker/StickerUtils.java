package com.xiaopo.flying.sticker;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StickerUtils {
    /**
     * The folder that StickerView.save writes to and the album lists: folderName inside the app's
     * own pictures folder, which needs no storage permission.
     */
    public static String getFolderName(Context context, String folderName) {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(pictures != null ? pictures : context.getFilesDir(), folderName).getAbsolutePath();
    }
}
