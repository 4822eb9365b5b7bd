/*
 * Wraps android.util.Log behind one static switch. Each method writes only while isLogEnable is
 * true; the switch starts true, and setLogEnable changes it for every later call from any caller.
 */
package com.solnevik.core.utils;

import android.util.Log;

/**
 * 日志工具，setLogEnable(false) 关闭全部日志
 */
public class LogUtils {
    private static final String TAG = "SolneVik";
    private static boolean isLogEnable = true;

    public static void setLogEnable(boolean isEnable) {
        isLogEnable = isEnable;
    }

    public static void e(String tag, String msg) {
        if (isLogEnable) {
            Log.e(tag, msg);
        }
    }

    /**
     * Uses the shared SolneVik tag, so these lines can be filtered apart from callers that pass
     * their own tag.
     */
    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isLogEnable) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isLogEnable) {
            Log.d(tag, msg);
        }
    }
}
