/*
 * Checks the sticker picker opened on the shapes family: tapping a shape cell returns the asset
 * path of the first file in its folder, and the first cell runs a gallery pick through the cropper
 * and returns a custom 300 by 300 PNG as bytes. openAndTap builds the screen, idles the main
 * looper so the grid is filled, then clicks the given position. The last test checks that
 * FileUtil.getImageScaleType steps through scale types and wraps around.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.melsavio.imagepicker.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailActivityTest {

    // Opens the shapes screen and taps the cell at position of its first page.
    private ThumbnailActivity openAndTap(int position) {
        // The "parent" extra selects which asset family the grid shows.
        ThumbnailActivity activity = Robolectric.buildActivity(ThumbnailActivity.class,
                new Intent().putExtra("parent", "shapes")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) activity.findViewById(R.id.gvContents)).performItemClick(null, position, 0);
        return activity;
    }

    @Test
    public void shapeTapReturnsItsAssetPath() throws Exception {
        ThumbnailActivity activity = openAndTap(1);
        assertTrue(activity.isFinishing());
        // Expected value is the folder prefix plus the first name AssetManager.list gives for
        // shapes/Badge, under the "ImageNam" key.
        assertEquals("shapes/Badge/" + activity.getAssets().list("shapes/Badge")[0],
                shadowOf(activity).getResultIntent().getStringExtra("ImageNam"));
    }

    @Test
    public void firstCellCropsAGalleryPickInto300SquarePng() throws Exception {
        ThumbnailActivity activity = openAndTap(0);
        // Item 1 of the source dialog must start a gallery pick with ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Writes a 640 by 400 PNG to the cache dir and returns its file Uri as the pick result, so
        // the crop has a non-square image to cut down.
        File source = new File(activity.getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Runs the cropper with the intent the screen sent, confirms with android.R.id.button1,
        // and hands its result intent back to the screen.
        CropImageActivity cropActivity = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropActivity.findViewById(android.R.id.button1).performClick();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropActivity).getResultIntent());

        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("isCustom", false));
        byte[] png = result.getByteArrayExtra("ImageNam");
        // Byte 1 of any PNG is 'P', from the signature 0x89 'P' 'N' 'G'.
        assertEquals('P', png[1]);
        Bitmap sticker = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The 640 by 400 source must come back as a 300 by 300 square.
        assertEquals(300, sticker.getWidth());
        assertEquals(300, sticker.getHeight());
    }

    @Test
    public void scaleTypeCycleWraps() {
        // CENTER maps to FIT_CENTER, and three more steps must return to FIT_CENTER, so the cycle
        // through FIT_CENTER closes after three steps.
        ImageView.ScaleType type = FileUtil.getImageScaleType(ImageView.ScaleType.CENTER);
        assertEquals(ImageView.ScaleType.FIT_CENTER, type);
        assertEquals(type, FileUtil.getImageScaleType(FileUtil.getImageScaleType(FileUtil.getImageScaleType(type))));
    }
}
