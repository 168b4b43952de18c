// Stand-in for the StartApp ad SDK: the medium rectangle banner's place, holding no ad.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds no ad, unlike StartApp's Mrec, which loads a banner.
 */
public class Mrec extends FrameLayout {
    public Mrec(Context context) {
        super(context);
    }
}
