// Stand-in for Facebook Audience Network: why no ad was loaded.
package com.facebook.ads;

/**
 * Only a message here; Audience Network's AdError has getErrorCode and getErrorMessage.
 */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
