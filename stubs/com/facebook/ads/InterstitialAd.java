// Stand-in for the Facebook Audience Network ad SDK: no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        Log.i("FacebookAds", "interstitial request: no fill");
    }
}
