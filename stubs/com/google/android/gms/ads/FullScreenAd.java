/* Plain stand-in of the ad network, written for this project: it has no ads, so every load fails and nothing is shown. */
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    public interface Callback {
        void onAdShowed();

        void onAdDismissed();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        callback.onAdShowed();
        callback.onAdDismissed();
    }
}
