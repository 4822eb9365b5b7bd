/*
 * Stand-in for Umeng's game analytics (its servers can't be reached here).
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    public static void init(Context context) {
        Log.i("Umeng", "UMGameAgent init");
    }
}
