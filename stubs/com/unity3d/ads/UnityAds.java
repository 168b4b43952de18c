// Stand-in for Unity Ads: never ready, shows no ad.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public class UnityAds {
    public static void initialize(Context context, String gameId) {
    }

    public static boolean isReady() {
        // Always false here, so no Unity ad is ever shown.
        return false;
    }

    public static void show(Activity activity) {
    }
}
