/*
 * Stand-in for Facebook's Audience Network (an ad service, not reachable here): nothing here
 * starts it, so it never reports itself initialized.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean isInitialized(Context context) {
        return false;
    }
}
