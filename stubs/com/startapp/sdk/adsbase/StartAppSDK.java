// Stand-in for the StartApp ad SDK: nothing to start, as no ad is shown.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    /**
     * Does nothing, unlike StartApp's init, which starts the SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
