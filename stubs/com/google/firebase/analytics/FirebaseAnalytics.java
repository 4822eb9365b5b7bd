/*
 * Stand-in for Firebase Analytics (Firebase is not served here): each event is logged with its
 * name and values under the tag "FirebaseAnalytics". The names are Firebase's own.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance = null;

    public static final class Param {
        public static final String LEVEL = "level";
        public static final String LEVEL_NAME = "level_name";
        public static final String METHOD = "method";
        public static final String SUCCESS = "success";
        public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";
        public static final String VALUE = "value";
        public static final String ITEM_NAME = "item_name";
        public static final String QUANTITY = "quantity";
        public static final String PRICE = "price";
    }

    public static final class Event {
        public static final String LEVEL_UP = "level_up";
        public static final String LOGIN = "login";
        public static final String LEVEL_START = "level_start";
        public static final String LEVEL_END = "level_end";
        public static final String EARN_VIRTUAL_CURRENCY = "earn_virtual_currency";
        public static final String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
    }

    /**
     * Here the Context is ignored and one shared instance is kept, while Firebase uses the Context
     * to reach the app's own instance.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}
