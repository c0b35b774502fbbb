/*
 * Subclasses start their next screens through the interstitial manager: each start method wraps
 * the launch in a Runnable, which runs after the ad is dismissed, or at once when no ad is loaded.
 * sharedPreferences is set in onCreate, so subclasses can read it only after super.onCreate.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * A screen that starts its next screens after an interstitial ad, when one is shown, and reads the app's
 * default shared preferences.
 */
public class AdBasedActivity extends BaseActivity {

    protected SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    public void startActivityAd(final Intent intent) {
        // AdInterstitialManager.init must have run first, because getInstance returns null until
        // it does.
        AdInterstitialManager.getInstance().showAd(this, new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        });
    }

    public void startActivityForResultAd(final Intent intent, final int requestCode) {
        AdInterstitialManager.getInstance().showAd(this, new Runnable() {
            @Override
            public void run() {
                // The request code reaches this screen's onActivityResult as with a direct call,
                // but the launch waits until any ad shown first is dismissed.
                startActivityForResult(intent, requestCode);
            }
        });
    }
}
