/*
 * Application subclass that records itself in a static field for getInstance and starts OneSignal
 * notifications when the process starts.
 */
package com.miletia.globalcash;

import android.app.Application;

import com.onesignal.OneSignal;

public class YourAppClass extends Application
{
    public static YourAppClass instance;

    public static synchronized YourAppClass getInstance()
    {
        return instance;
    }

    /**
     * The constructor also sets the instance, so getInstance is non-null even before onCreate
     * runs.
     */
    public YourAppClass()
    {
        instance = this;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;

        // Show notifications while the app is in focus and unsubscribe when notifications are disabled
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
