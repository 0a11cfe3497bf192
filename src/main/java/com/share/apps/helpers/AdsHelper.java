/*
 * Static helpers that start ad requests. Each interstitial loader builds its own ad object for the
 * given activity and starts a load without returning it. The banner loader sends a fresh request
 * to a view the caller has already placed in its layout.
 */
package com.share.apps.helpers;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/** Ad loading for the screens; the ids are placeholders for the app's own. */
public class AdsHelper {
    public static final String fb_banner_id = "YOUR_FB_BANNER_ID";
    public static final String fb_native_id = "YOUR_FB_NATIVE_ID";

    public static void loadFBInterstitialAds(Activity activity) {
        new InterstitialAd(activity, "YOUR_FB_INTERSTITIAL_ID").loadAd();
    }

    public static void loadAdmobInterstitialAds(Activity activity) {
        com.google.android.gms.ads.InterstitialAd interstitialAd =
                new com.google.android.gms.ads.InterstitialAd(activity);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void loadAdmobBannerAds(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
