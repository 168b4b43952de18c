// Stand-in for the StartApp ad SDK: loads and shows no ad; a listener hears that none was displayed.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    public void showAd(AdDisplayListener listener) {
        // Always reports adNotDisplayed, where StartApp shows a loaded ad.
        listener.adNotDisplayed(this);
    }
}
