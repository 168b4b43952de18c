// Stand-in for the OneSignal 3.x push SDK (its served release needs Firebase versions no registry here
// serves): takes the app's init options and sends no notification.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public OSInFocusDisplayOption displayOption;
        public boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        /**
         * Only logs the display option; OneSignal's init registers the device for push.
         */
        public void init() {
            Log.i("OneSignal", "push stand-in started: " + displayOption);
        }
    }
}
