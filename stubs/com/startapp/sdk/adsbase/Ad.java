// Stand-in for the StartApp ad SDK: an ad that is never shown.
package com.startapp.sdk.adsbase;

public class Ad {
}
