/* Plain stand-in of the ad network, written for this project: it has no ads, so every load fails and nothing is shown. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<T> {
    public abstract void onAdLoaded(T ad);

    public void onAdFailedToLoad(String error) {
    }

    /** What every load of the stand-in ends in: no fill, reported on the main thread. */
    public static void noFill(final AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad("no fill");
            }
        });
    }
}
