/*
 * Runs once at process start: sets up the interstitial ad manager with its ad unit id, then the
 * app-open ad manager.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.app.Application;

public class UrduPoetryEditor extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AdInterstitialManager.init(this, "YOUR_TEST_DEVICE_ID");
        AdInterstitialManager.getInstance().initAdUnitIds(getString(R.string.app_interstitial_ad_id));

        AdAppOpenManager.init(this);
    }
}
