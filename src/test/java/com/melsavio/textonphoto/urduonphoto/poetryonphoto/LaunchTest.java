/*
 * Follows the app's launch path and the menu's exits with Robolectric's paused main looper. The
 * splash tests advance the looper clock past the redirect delay and read which activity was
 * started. The menu is then built from the splash's own intent, rendered and saved as a PNG under
 * target/screenshots. Each menu button is clicked in turn while the shadow records the intents,
 * and a poetry result and a camera permission grant are fed back by hand to check the follow-up
 * screens.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The app's start in its host: the application, the splash, then the menu (README's start command runs this). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashLeadsToTheMenu() throws Exception {
        // Confirms Robolectric created the manifest's application class before any activity
        // starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof UrduPoetryEditor);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // idleFor moves the paused looper clock forward 5.3 s and runs every posted task due by
        // then, which must cover the splash's delayed redirect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself when it redirects.
        assertTrue(splash.isFinishing());

        // Uses the exact intent the splash sent, so any extras it carries reach the menu.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, next).setup();
        View root = menu.get().getWindow().getDecorView();
        // The decor view has a size only after setup's layout; createBitmap throws on a zero width
        // or height.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/screenshots/menu.png");
        // The path is relative to the working directory, so the folder is created there before
        // writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Menu screenshot: " + file.getAbsolutePath());
    }

    @Test
    public void backDuringTheSplashStopsTheRedirect() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Back pressed before the delay elapses must cancel the pending redirect, so nothing is
        // started once the clock passes it.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5300));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Clicks a button and returns the class of the activity it started; getNextStartedActivity
     * removes the intent it returns, so successive calls each see their own click, and a click
     * that starts nothing makes this throw.
     */
    private static String started(MenuActivity menu, int button) {
        menu.findViewById(button).performClick();
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuButtonsStartTheirScreens() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(R.id.select_poetry).performClick();
        // The poetry screen is started for a result with request code 20; the intent is kept to
        // deliver that result later.
        ShadowActivity.IntentForResult poetry = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(20, poetry.requestCode);
        assertEquals(PoetryActivity.class.getName(), poetry.intent.getComponent().getClassName());
        assertEquals(TextInputActivity.class.getName(), started(menu, R.id.write_poetry));
        assertEquals(WorkActivity.class.getName(), started(menu, R.id.my_album));
        assertEquals(SettingActivity.class.getName(), started(menu, R.id.app_settings));
        menu.findViewById(R.id.app_privacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
        menu.findViewById(R.id.select_image).performClick();
        // Item 0 of the image source dialog leads to a camera permission request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.PermissionsRequest camera = shadowOf(menu).getLastRequestedPermission();
        // The grant is delivered by hand; 0 is PackageManager.PERMISSION_GRANTED, after which the
        // menu must launch the camera capture intent.
        menu.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{0});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(menu).getNextStartedActivity().getAction());

        // receiveResult pairs the result with the earlier startActivityForResult through its
        // intent, so the menu sees request code 20.
        shadowOf(menu).receiveResult(poetry.intent, Activity.RESULT_OK, new Intent().putExtra("inputText", "شعر"));
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(StylishTextActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("شعر", editor.getStringExtra("inputText"));
        // The false default makes a missing flag fail.
        assertTrue(editor.getBooleanExtra("isTextSelected", false));
    }

    @Test
    public void backOnTheMenuAsksFirst() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.onBackPressed();
        // The first back only opens the confirmation dialog; the menu finishes only after
        // btnAction1 in that dialog is clicked.
        assertFalse(menu.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAction1).performClick();
        assertTrue(menu.isFinishing());
    }
}
