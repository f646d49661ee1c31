// Stand-in for the ad service's listener, which is not served and not rebuilt. No ad loads, so
// nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
