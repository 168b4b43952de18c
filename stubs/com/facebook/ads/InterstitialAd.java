// Stand-in for Facebook Audience Network: loads no ad; its listener hears that none was loaded.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd() {
    }

    /**
     * Always calls onError at once, unlike Audience Network, which loads an ad and reports
     * onAdLoaded or onError later.
     */
    public void loadAd(LoadConfig config) {
        if (config.listener != null) {
            config.listener.onError(this, new AdError("No ad to show"));
        }
    }

    public void show() {
    }

    public void destroy() {
    }

    public static class LoadConfig {
        public InterstitialAdListener listener;
    }

    public static class LoadConfigBuilder {
        public final LoadConfig config = new LoadConfig();

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            config.listener = listener;
            return this;
        }

        public LoadConfigBuilder withCacheFlags(EnumSet<CacheFlag> flags) {
            return this;
        }

        public LoadConfig build() {
            return config;
        }
    }
}
