// Stand-in for the StartApp ad SDK: no ad is ever served.
package com.startapp.sdk.adsbase;

public class StartAppAd {
    public static void disableSplash() {
    }
}
