// Stand-in for the Facebook Audience Network ad SDK: no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        Log.i("FacebookAds", "banner request: no fill");
    }
}
