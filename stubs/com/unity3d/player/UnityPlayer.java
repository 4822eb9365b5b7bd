/*
 * Stand-in for Unity's UnityPlayer (the host engine, which can't run here).
 * Every message sent to the engine is logged under the tag "Unity".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    /**
     * Stays null here, whereas real Unity assigns it.
     */
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
