/*
 * Holds the app's fixed settings: the server base address and the endpoint URLs built from it, the
 * ad and push ids, the spin limit per round, and the check of the stored location against the
 * countries where the offer is paid.
 */
package data.global.app;

import android.content.Context;

public class AppConfig {
    // The app's server: the system property "globalcash.server" points it at another host
    public String server = System.getProperty("globalcash.server", "http://localhost:8080/");
    /**
     * The URLs are built once, when an AppConfig is constructed, so the system property must be
     * set before that; an AppConfig made earlier keeps the old host.
     */
    public String balanceUrl = server + "user_info";
    public String pointsUrl = server + "add_points";
    public String withdrawUrl = server + "withdraw";

    public String fcmAppId = "YOUR_ONESIGNAL_APP_ID";
    public String startAppId = "YOUR_STARTAPP_APP_ID";
    public String fbInterstitialId = "YOUR_PLACEMENT_ID";
    public String unityGameId = "YOUR_UNITY_GAME_ID";

    // spins in one round, before the bonus and the cool-down
    public int spinLimit = 10;

    // the offer is paid only in the countries that the notices name
    public boolean isOfferAvailable(Context context) {
        String location = new SessionManager(context).getLocation();
        // An exact, case-sensitive match: "us", "BD", or the empty location of a user who never
        // signed in all give false.
        return location.equals("US") || location.equals("UK");
    }
}
