/* Plain stand-in of the ad network, written for this project: it has no ads, so every load fails and nothing is shown. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
