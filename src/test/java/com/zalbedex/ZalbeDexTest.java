/*
 * Checks the ZalbeDex module, which builds on SDKBase. Init reads its settings, starts statistics
 * and ads, and registers a rewarded listener. LoadAD, IsLoaded and PlayAD map to the SDK's
 * rewarded video calls. Each rewarded event reaches the engine as a GarreRen.OnMessage JSON with
 * module AD, function OnAD, type Reward and an ADResult.
 */
package com.zalbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.solnevik.SdkTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ZalbeDexTest extends SdkTestBase {
    private final ZalbeDex zalbeDex = new ZalbeDex();
    private final JSONObject data = new JSONObject();

    /**
     * Clears the logs so each test sees only its own calls.
     */
    private void init() {
        zalbeDex.Init(data);
        idle();
        clearLogs();
    }

    /**
     * Builds the exact Unity log line for an OnAD event; Tag is always empty.
     */
    private static String onAD(String result) {
        return "GarreRen.OnMessage {\"ModuleName\":\"AD\",\"FunctionName\":\"OnAD\",\"ADType\":\"Reward\",\"ADResult\":\"" + result + "\",\"Tag\":\"\"}";
    }

    @Test
    public void initReadsSettingsStartsStatisticsAndAdsAndRegistersListener() {
        zalbeDex.Init(data);
        idle();
        assertTrue(logs("Facebook").contains("setApplicationId YOUR_FACEBOOK_APP_ID"));
        assertTrue(logs("AppsFlyer").contains("init YOUR_APPSFLYER_DEV_KEY"));
        assertTrue(logs("Umeng").contains("init YOUR_UMENG_APP_KEY Umeng"));
        assertEquals(1, count("MoPub", "initializeSdk adUnitId=YOUR_MOPUB_BANNER_ID"));
        // 自动加载的两个视频都回调到引擎
        assertEquals(2, count("Unity", onAD("Load_Success")));
    }

    @Test
    public void loadAdLoadsOneUnitPerCallInTurn() {
        init();
        // Each LoadAD loads one unit, alternating between the two video ids and wrapping back to
        // the first on the third call.
        zalbeDex.LoadAD(data);
        zalbeDex.LoadAD(data);
        zalbeDex.LoadAD(data);
        assertEquals(Arrays.asList("loadRewardedVideo YOUR_MOPUB_VIDEO_ID_1", "loadRewardedVideo YOUR_MOPUB_VIDEO_ID_2",
                "loadRewardedVideo YOUR_MOPUB_VIDEO_ID_1"), logs("MoPub"));
    }

    @Test
    public void isLoadedFollowsTheSdk() {
        init();
        assertTrue(zalbeDex.IsLoaded(data));
        zalbeDex.PlayAD(data);
        zalbeDex.PlayAD(data);
        idle();
        // After two plays and one idle nothing is ready; another idle finishes the reloads, and
        // IsLoaded is true again.
        assertFalse(zalbeDex.IsLoaded(data));
        idle();
        assertTrue(zalbeDex.IsLoaded(data));
    }

    @Test
    public void playAdShowsTheNextFilledVideo() {
        init();
        zalbeDex.PlayAD(data);
        idle();
        zalbeDex.PlayAD(data);
        idle();
        assertEquals(Arrays.asList("showRewardedVideo YOUR_MOPUB_VIDEO_ID_1", "showRewardedVideo YOUR_MOPUB_VIDEO_ID_2"), logs("MoPub"));
    }

    @Test
    public void eachRewardedEventReachesTheEngine() {
        init();
        zalbeDex.PlayAD(data);
        idle();
        List<String> unity = logs("Unity");
        // Each PottingMobile event is followed by its OnAD message, and the close after a finished
        // video sends no OnAD.
        assertEquals(Arrays.asList("PottingMobile.onRewardedVideoStarted ", onAD("Show_Start"),
                "PottingMobile.onRewardedVideoCompleted ", onAD("Show_Finished"),
                "PottingMobile.onRewardedVideoClosed "), unity);
        assertEquals(1, count("AppsFlyer", "trackEvent onRewardedVideoClosed {adUnitId=YOUR_MOPUB_VIDEO_ID_1"));
    }

    @Test
    public void closeBeforeTheEndIsSkippedEvenAfterAFinishedVideo() throws Exception {
        init();
        zalbeDex.PlayAD(data);
        idle();
        clearLogs();
        // 下一个视频没看完就关掉
        MoPubRewardedVideoListener listener = (MoPubRewardedVideoListener) getStatic(MoPubRewardedVideos.class, "listener");
        // A start followed by a close with no completion is reported as Show_Skipped, even though
        // the video before it finished.
        listener.onRewardedVideoStarted("YOUR_MOPUB_VIDEO_ID_2");
        listener.onRewardedVideoClosed("YOUR_MOPUB_VIDEO_ID_2");
        assertEquals(1, count("Unity", onAD("Show_Skipped")));
    }

    @Test
    public void pauseAndResumeReachMoPubAndUmeng() {
        init();
        zalbeDex.OnPause();
        zalbeDex.OnResume();
        // OnPause and OnResume reach both MoPub and Umeng, in call order.
        assertEquals(Arrays.asList("onPause", "onResume"), logs("MoPub"));
        assertEquals(Arrays.asList("onPause", "onResume"), logs("Umeng"));
    }
}
