// Stand-in for the Facebook Audience Network ad SDK: no ad is ever served.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
