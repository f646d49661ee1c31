// Stand-in for the ad service's entry point, which is not served and not rebuilt. The
// configuration is accepted and has no effect.
package com.google.android.gms.ads;

public class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
