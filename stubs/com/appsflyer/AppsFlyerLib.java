/*
 * Stand-in for the AppsFlyer SDK (its servers can't be reached here): each event is logged with
 * its name and values, sorted by key, under the tag "AppsFlyer". With no attribution server,
 * startTracking reports the install as organic (no media_source); sendDeepLinkData reports the
 * query parameters of the activity's launch Uri. Callbacks come on the main looper.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static AppsFlyerLib instance = null;
    private AppsFlyerConversionListener conversionListener;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i(TAG, "init " + devKey);
        conversionListener = listener;
        return this;
    }

    public void startTracking(Application application) {
        Log.i(TAG, "startTracking");
        // Only af_status is filled here, while the real SDK's conversion data has more fields even
        // for organic installs.
        final Map<String, Object> conversionData = new HashMap<>();
        conversionData.put("af_status", "Organic");
        post(new Runnable() {
            @Override
            public void run() {
                conversionListener.onConversionDataSuccess(conversionData);
            }
        });
    }

    public void sendDeepLinkData(Activity activity) {
        if (activity == null || activity.getIntent() == null || activity.getIntent().getData() == null) {
            return;
        }
        Uri uri = activity.getIntent().getData();
        final Map<String, String> attributionData = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            attributionData.put(name, uri.getQueryParameter(name));
        }
        post(new Runnable() {
            @Override
            public void run() {
                conversionListener.onAppOpenAttribution(attributionData);
            }
        });
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + new TreeMap<>(eventValues));
    }

    private void post(Runnable runnable) {
        if (conversionListener != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
