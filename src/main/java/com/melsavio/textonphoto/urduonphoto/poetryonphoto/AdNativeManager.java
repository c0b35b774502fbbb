/*
 * Loads one native ad per call into a given container. The container is hidden right away and is
 * shown only after a load succeeds, with the ad's headline as its single child.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Fills the menu's ad slot with a native ad; the slot stays hidden until one is loaded.
 */
public class AdNativeManager {

    public static void showNativeAd(final Activity activity, final LinearLayout container, String adUnitId, boolean isSmall) {
        // Hidden first, so a failed or slow load never leaves an empty slot on screen.
        container.setVisibility(View.GONE);
        NativeAd.load(activity, adUnitId, new AdRequest.Builder().build(), new AdLoadCallback<NativeAd>() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                TextView headline = new TextView(activity);
                headline.setText(ad.getHeadline());
                // Old children are removed, so a second load into the same container replaces the
                // headline rather than stacking a new one.
                container.removeAllViews();
                container.addView(headline);
                container.setVisibility(View.VISIBLE);
            }
        });
    }
}
