/*
 * Keeps a single app-open ad for the process and shows it over whichever screen is in front. init
 * creates the one instance, registers it for activity lifecycle callbacks and starts the first
 * load. The resumed and paused callbacks track the screen in front, which is the only place an ad
 * can be shown. When the ad is dismissed, showAdIfAvailable clears it, starts the next load and
 * calls onAdClosed, so a caller goes on from onAdClosed in both cases.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads the app-open ad at start and shows it over the screen in front when the splash asks.
 */
public class AdAppOpenManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so they can be read without the instance: isAdLoaded becomes true on a load and
     * false on dismissal, and isShowingAd is true from showing until dismissal.
     */
    public static boolean isShowingAd;
    public static boolean isAdLoaded;
    private static AdAppOpenManager instance;
    private final Application application;
    private AppOpenAd appOpenAd;
    private AppOpenAdListener appOpenAdListener;
    private Activity currentActivity;

    public interface AppOpenAdListener {
        void onAdClosed();
    }

    private AdAppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static void init(Application application) {
        // A second init replaces the instance and registers one more lifecycle listener;
        // getInstance calls init only while no instance exists.
        instance = new AdAppOpenManager(application);
        instance.loadAd();
    }

    public static AdAppOpenManager getInstance(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    private void loadAd() {
        // Only success is handled, so after a failed load appOpenAd stays null and
        // showAdIfAvailable reports closed at once.
        AppOpenAd.load(application, application.getString(R.string.app_open_ad_id), new AdRequest.Builder().build(),
                new AdLoadCallback<AppOpenAd>() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isAdLoaded = true;
                    }
                });
    }

    public void setAppOpenAdListener(AppOpenAdListener listener) {
        appOpenAdListener = listener;
    }

    /** Shows the loaded ad and reports its closing; reports at once when there is none. */
    public void showAdIfAvailable(AppOpenAdListener listener) {
        // Kept in the field because the dismissal callback reads appOpenAdListener; a
        // setAppOpenAdListener call made before dismissal changes who is told.
        appOpenAdListener = listener;
        if (appOpenAd == null || currentActivity == null) {
            listener.onAdClosed();
            return;
        }
        appOpenAd.setCallback(new FullScreenAd.Callback() {
            @Override
            public void onAdShowed() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissed() {
                isShowingAd = false;
                isAdLoaded = false;
                appOpenAd = null;
                loadAd();
                appOpenAdListener.onAdClosed();
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // While no screen is resumed this stays null, so an ad asked for between a pause and the
        // next resume is skipped and reported closed.
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
