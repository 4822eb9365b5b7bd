/*
 * Stores and reads string values in a private SharedPreferences file named UnitySP, reached
 * through the activity held in SolneVikSdk.mActivity. getInstance creates one shared instance
 * under a class lock. Each put or getString looks up the preferences from that activity again, so
 * SolneVikSdk.mActivity must be set before either call, or the lookup fails.
 */
package com.solnevik.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnevik.core.SolneVikSdk;

/**
 * 本地保存渠道和上一个事件Id
 */
public class UnitySPUtils {
    private static final String SP_NAME = "UnitySP";
    private static UnitySPUtils instance = null;

    public static UnitySPUtils getInstance() {
        synchronized (UnitySPUtils.class) {
            if (instance == null) {
                instance = new UnitySPUtils();
            }
        }
        return instance;
    }

    private SharedPreferences getSharedPreferences() {
        return SolneVikSdk.mActivity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply makes the value visible to getString at once but writes it to disk in the
        // background.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }
}
