/*
 * Entry point that rejects a null activity, keeps it in a static field, then sets up statistics
 * with the application context before setting up ads with the activity and the JSON ad
 * configuration.
 */
package com.solnevik.core;

import android.app.Activity;
import android.app.Application;

import com.solnevik.advert.SolneVikAdManager;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.StatisticsManager;

public class SolneVikSdk {
    private static final String TAG = SolneVikSdk.class.getSimpleName();
    /**
     * Public and static, so it stays null until initUnityAdSdk succeeds and is overwritten by each
     * later call.
     */
    public static Activity mActivity;

    public static void initUnityAdSdk(Activity activity, String jsonAds, String faceBookStatisticsId, String appsflyerId, String UMId) {
        if (activity == null) {
            LogUtils.e(TAG, "activity不能为空，初始化失败！！！");
            return;
        }
        mActivity = activity;
        initStatistics(activity.getApplication(), faceBookStatisticsId, appsflyerId, UMId);
        initAd(activity, jsonAds);
    }

    private static void initStatistics(Application application, String faceBookStatisticsId, String appsflyerId, String UMId) {
        StatisticsManager.initStatistics(application, faceBookStatisticsId, appsflyerId, UMId);
    }

    private static void initAd(Activity activity, String jsonAds) {
        // Any exception from ad setup is printed and swallowed, so initialisation returns normally
        // even if ads fail.
        try {
            SolneVikAdManager.initUnityAdSdk(activity, jsonAds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
