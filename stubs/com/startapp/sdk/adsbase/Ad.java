package com.startapp.sdk.adsbase;

// Stand-in for the StartApp ad SDK: an ad that is never shown.
public class Ad {
}
