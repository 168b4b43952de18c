// Stand-in for Facebook Audience Network: nothing to start, as no ad is loaded.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here; Audience Network's initialize starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
