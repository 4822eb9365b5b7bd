/*
 * Shared base for the Robolectric tests of the SDK. Before each test it uses reflection to clear
 * the static state held by the ad manager, the SDK, statistics and the MoPub, AppsFlyer and
 * Firebase classes, then builds a fresh activity and hands it to UnityPlayer. Tests start the SDK
 * with start and set remote config with a temp file whose path goes in a system property. They run
 * the main looper with idle or advance and check results as ShadowLog messages grouped by tag.
 */
package com.solnevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.solnevik.advert.SolneVikAdManager;
import com.solnevik.core.SolneVikSdk;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.StatisticsManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 测试共用：重置静态状态，启动SDK，读取各平台收到的日志
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Each ad kind has two ids, so rotation tests can watch the index move from the first id to
     * the second, as from B1 to B2.
     */
    protected static final String ADS = "{\"bannerIds\":[\"B1\",\"B2\"],\"interstIds\":[\"I1\",\"I2\"],\"videoIds\":[\"V1\",\"V2\"]}";
    protected Activity activity;

    @Before
    public void resetState() throws Exception {
        // These fields are found by name, so renaming one in SolneVikAdManager makes
        // getDeclaredField throw NoSuchFieldException, and every test then fails during setup.
        for (String name : new String[]{"mActivity", "mMoPubInterstitial", "moPubView", "mBannerAdListener", "mInterstitialAdListener",
                "mRewardedAdListener", "bannerAdUnits", "interstitialAdUnits", "rewardedVideoAdUnits", "mHandler", "runnable"}) {
            setStatic(SolneVikAdManager.class, name, null);
        }
        // The rotation indexes go back to 0 so that each test begins at the first id of each list.
        for (String name : new String[]{"bannerIndex", "interstitialIndex", "videoIndex"}) {
            setStatic(SolneVikAdManager.class, name, 0);
        }
        // localTime starts at the current time, so units count as fresh until a test moves it
        // back. 1800000 ms is 30 minutes and 120000 ms is 2 minutes; the timer tests advance the
        // looper by these amounts.
        setStatic(SolneVikAdManager.class, "localTime", System.currentTimeMillis());
        setStatic(SolneVikAdManager.class, "maxValidateTime", 1800000L);
        setStatic(SolneVikAdManager.class, "repeatTime", 120000L);
        // Cleared so that a load left pending by an earlier test does not carry over into this
        // one.
        setStatic(SolneVikAdManager.class, "isLoadingRewardVideo", false);
        setStatic(SolneVikSdk.class, "mActivity", null);
        setStatic(StatisticsManager.class, "appEventsLogger", null);
        setStatic(StatisticsManager.class, "mFirebaseAnalytics", null);
        // The log switch is static too, so a test that turned it off would otherwise silence every
        // test that runs after it.
        LogUtils.setLogEnable(true);
        // Resets MoPub's initialized flag, its registered rewarded listener and its set of filled
        // units, so no video counts as loaded from an earlier test.
        setStatic(MoPub.class, "sdkInitialized", false);
        setStatic(MoPubRewardedVideos.class, "listener", null);
        ((Set<?>) getStatic(MoPubRewardedVideos.class, "filledUnits")).clear();
        // Nulls the cached instances so that no listener or config held by those objects leaks
        // into the next test.
        setStatic(AppsFlyerLib.class, "instance", null);
        setStatic(FirebaseRemoteConfig.class, "instance", null);
        // Without this, a config file path set by one test would be read by the next test's start.
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
        // setup takes the activity through create, start and resume before the test uses it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SDKBase.GetCurrentActivity reads this field, so module tests get the same activity as
        // the SDK.
        UnityPlayer.currentActivity = activity;
    }

    /**
     * setAccessible allows writing private fields; passing null as the target works only because
     * these fields are static.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** 启动SDK，统计平台用占位Id，然后让主线程跑完 */
    protected void start(String jsonAds) {
        // FB, AF and UM are passed as the Facebook, AppsFlyer and Umeng ids, in the order the
        // statistics tests check.
        SolneVikSdk.initUnityAdSdk(activity, jsonAds, "FB", "AF", "UM");
        // Runs the work the SDK posted to the main looper, so its loads and callbacks are logged
        // before the test makes its assertions.
        idle();
    }

    /** 远程配置：写一个 .properties 文件，由 FirebaseRemoteConfig 读取 */
    protected static void remoteConfig(String properties) throws IOException {
        // The file is deleted when the JVM exits. Its values follow the SDK's keys; for example,
        // mopubIds holds ad id JSON in the FireBaseConfigAdsBean format.
        File file = File.createTempFile("remote", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), properties.getBytes("UTF-8"));
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, file.getPath());
    }

    /**
     * idle runs every task due now on the main looper without moving the clock, so delayed timers
     * such as the 120000 ms repeat do not fire.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock forward and runs each task that falls due; for example,
     * advance(120000) lets one 2 minute repeat run.
     */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** 某个tag下的全部日志内容 */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** 以 prefix 开头、含有全部 pieces 的日志条数 */
    protected static int count(String tag, String prefix, String... pieces) {
        int n = 0;
        for (String message : logs(tag)) {
            // A null message never matches. The prefix is checked first, then each piece as a
            // substring anywhere in the message.
            boolean matches = message != null && message.startsWith(prefix);
            for (String piece : pieces) {
                // Once matches is false it stays false, so a message counts only when it holds
                // every piece; with no pieces, only the prefix matters.
                matches = matches && message.contains(piece);
            }
            if (matches) {
                n++;
            }
        }
        return n;
    }

    protected static void clearLogs() {
        // Drops every log collected so far, so later calls to logs and count see only what comes
        // after.
        ShadowLog.clear();
    }
}
