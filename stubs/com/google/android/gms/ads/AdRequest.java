/* Plain stand-in of the ad network, written for this project: it has no ads, so every load fails and nothing is shown. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
