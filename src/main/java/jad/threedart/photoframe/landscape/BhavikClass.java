package jad.threedart.photoframe.landscape;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check and ad-consent step used by the screens' ad code.
 */
public class BhavikClass {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Stand-in for the ad service's consent step: ads are switched off in every caller, so this
     * asks the user nothing and stores no consent.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
    }
}
