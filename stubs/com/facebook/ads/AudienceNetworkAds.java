package com.facebook.ads;

import android.content.Context;

// Stand-in for Facebook Audience Network: nothing to start, as no ad is loaded.
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
