/*
 * Holds at most one loaded interstitial ad and shows it before a screen starts. init must run
 * before getInstance is used, and initAdUnitIds sets the unit and starts the first load. Until a
 * load succeeds, showAd runs its Runnable at once. Each dismissal starts the next load.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Keeps one interstitial ad loaded and shows it before a screen starts; without an ad the screen starts at once.
 */
public class AdInterstitialManager {

    private static AdInterstitialManager instance;
    private final Context context;
    private String adUnitId;
    private InterstitialAd interstitialAd;

    private AdInterstitialManager(Context context) {
        this.context = context;
    }

    public static void init(Context context, String testDeviceId) {
        MobileAds.initialize(context);
        // The application context is kept, so the manager can outlive the screen that called init.
        instance = new AdInterstitialManager(context.getApplicationContext());
    }

    public static AdInterstitialManager getInstance() {
        return instance;
    }

    /**
     * Loading needs this id, so until this is called no ad exists and showAd only runs onClosed.
     */
    public void initAdUnitIds(String adUnitId) {
        this.adUnitId = adUnitId;
        loadAd();
    }

    private void loadAd() {
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new AdLoadCallback<InterstitialAd>() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    /** Shows the loaded ad, then runs onClosed; runs it at once when no ad is loaded. */
    public void showAd(Activity activity, final Runnable onClosed) {
        if (interstitialAd == null) {
            onClosed.run();
            return;
        }
        interstitialAd.setCallback(new FullScreenAd.Callback() {
            @Override
            public void onAdShowed() {
                // Cleared as soon as the ad appears, so a showAd call made during display runs its
                // Runnable at once and doesn't show the same ad twice.
                interstitialAd = null;
            }

            @Override
            public void onAdDismissed() {
                loadAd();
                onClosed.run();
            }
        });
        interstitialAd.show(activity);
    }
}
