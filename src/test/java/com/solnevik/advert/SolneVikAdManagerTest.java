/*
 * Checks SolneVikAdManager against the logs and callbacks recorded by the MoPub, Unity, AppsFlyer
 * and Umeng classes. The tests cover rotation of banner, interstitial and video ids, the repeat
 * timer that reloads empty or stale video units, and remote config that replaces ids and timings.
 * They also cover the guards for an SDK that has not finished starting and for missing ids. Each
 * test starts the SDK with its own id JSON and drives the main looper with idle or advance. It
 * reads static fields by reflection to find the current banner view or id list.
 */
package com.solnevik.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.solnevik.SdkTestBase;
import com.solnevik.advert.callback.BannerAdListener;
import com.solnevik.advert.callback.InterstitialAdListener;
import com.solnevik.core.SolneVikSdk;
import com.zalbedex.ZalbeDex;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SolneVikAdManagerTest extends SdkTestBase {
    /**
     * Records listener callbacks in the order they arrive, so tests can compare the exact
     * sequence.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Reads the private static banner view, which is null before a banner loads and after
     * destroyMopubView.
     */
    private MoPubView banner() throws Exception {
        return (MoPubView) getStatic(SolneVikAdManager.class, "moPubView");
    }

    @Test
    public void timerLoadsEmptyUnitsAndReloadsAllOnceStale() throws Exception {
        start("{\"videoIds\":[\"\",\"V2\"]}");
        // subList(1, 3) skips the first MoPub log and takes the two startup loads; the empty first
        // id still gets its own load call.
        assertEquals(Arrays.asList("loadRewardedVideo ", "loadRewardedVideo V2"), logs("MoPub").subList(1, 3));
        clearLogs();
        // After one 120000 ms repeat, only the empty unit is loaded again, because V2 is filled
        // and still fresh.
        advance(120000);
        assertEquals(Collections.singletonList("loadRewardedVideo "), logs("MoPub"));
        clearLogs();
        // Moving localTime back by 1800001 ms, one more than maxValidateTime, makes the next tick
        // treat every unit as stale and reload both.
        setStatic(SolneVikAdManager.class, "localTime", System.currentTimeMillis() - 1800001L);
        advance(120000);
        assertEquals(Arrays.asList("loadRewardedVideo ", "loadRewardedVideo V2"), logs("MoPub"));
    }

    @Test
    public void remoteConfigReplacesIdsAndTimings() throws Exception {
        // Remote config replaces bannerIds and videoIds, sets refreshTime to 60000 and
        // maxValidateTime to 300000, and leaves out interstIds.
        remoteConfig("mopubIds={\"bannerIds\":[\"RB\"],\"videoIds\":[\"RV\"]}\nrefreshTime=60000\nmaxValidateTime=300000\n");
        start(ADS);
        // The last startup load uses the remote video id RV, not V1 or V2.
        assertEquals("loadRewardedVideo RV", logs("MoPub").get(logs("MoPub").size() - 1));
        SolneVikAdManager.loadAndShowBannerAd(true);
        idle();
        assertEquals("RB", banner().getAdUnitId());
        clearLogs();
        // With refreshTime at 60000, the check runs after one minute instead of two and logs one
        // 开始自动检查 line.
        advance(60000);
        assertEquals(1, count("SolneVikAdManager", "开始自动检查"));
        // A localTime 300001 ms old is past the remote maxValidateTime of 300000, so the next tick
        // loads RV again even though it is filled.
        setStatic(SolneVikAdManager.class, "localTime", System.currentTimeMillis() - 300001L);
        advance(60000);
        assertEquals(Collections.singletonList("loadRewardedVideo RV"), logs("MoPub"));
    }

    @Test
    public void remoteConfigFallsBackAndKeepsWhatItLacks() throws Exception {
        // An empty videoIds list and a refreshTime of 0 do not replace anything: V1 and V2 stay,
        // and repeatTime stays 120000.
        remoteConfig("mopubIds={\"videoIds\":[]}\nrefreshTime=0\n");
        start(ADS);
        assertEquals(Arrays.asList("V1", "V2"), getStatic(SolneVikAdManager.class, "rewardedVideoAdUnits"));
        assertEquals(120000L, getStatic(SolneVikAdManager.class, "repeatTime"));
        // After a fetch that lacks the key, maxValidateTime reads 1200000, not the 1800000 set in
        // resetState.
        assertEquals(1200000L, getStatic(SolneVikAdManager.class, "maxValidateTime"));
    }

    @Test
    public void failedFetchKeepsEverything() throws Exception {
        // Pointing the config property at a missing file makes the fetch fail. One initFireBase
        // onFailure line is logged, and the ids and maxValidateTime keep their starting values.
        System.setProperty("remoteconfig.file", "/nonexistent/remote.properties");
        start(ADS);
        assertEquals(1, count("SolneVikAdManager", "initFireBase onFailure"));
        assertEquals(Arrays.asList("V1", "V2"), getStatic(SolneVikAdManager.class, "rewardedVideoAdUnits"));
        assertEquals(1800000L, getStatic(SolneVikAdManager.class, "maxValidateTime"));
    }

    @Test
    public void bannerShowsHidesAndIsDestroyed() throws Exception {
        start(ADS);
        SolneVikAdManager.setBannerAdListener(new BannerAdListener() {
            public void onBannerLoaded() {
                events.add("loaded");
            }

            public void onBannerFailed(String error) {
            }

            public void onBannerClicked() {
            }
        });
        SolneVikAdManager.loadAndShowBannerAd(true);
        idle();
        MoPubView view = banner();
        assertEquals(activity.findViewById(android.R.id.content), view.getParent());
        // The loaded banner is reported both to Unity, as a PottingMobile.onBannerLoaded message,
        // and to the listener, once each.
        assertTrue(logs("Unity").contains("PottingMobile.onBannerLoaded "));
        assertEquals(Collections.singletonList("loaded"), events);
        SolneVikAdManager.hideBannerAd();
        idle();
        // hideBannerAd only sets the view to GONE; the view stays attached, so the next load can
        // reuse it.
        assertEquals(View.GONE, view.getVisibility());
        SolneVikAdManager.loadAndShowBannerAd(false);
        idle();
        // 第二次调用复用同一个View，位置不变，Id 轮换
        assertEquals(view, banner());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        // The second load uses B2 because the banner index moved from 0 to 1.
        assertEquals("B2", view.getAdUnitId());
        SolneVikAdManager.destroyMopubView();
        idle();
        // destroyMopubView clears the static field and removes the view from its parent.
        assertNull(banner());
        assertNull(view.getParent());
    }

    @Test
    public void interstitialShowsWhenReadyAndLoadsTheNext() {
        start(ADS);
        SolneVikAdManager.setInterstitialAdListener(new InterstitialAdListener() {
            public void onInterstitialLoaded() {
                events.add("loaded");
            }

            public void onInterstitialFailed(String error) {
            }

            public void onInterstitialShown() {
                events.add("shown");
            }

            public void onInterstitialClicked() {
            }

            public void onInterstitialDismissed() {
                events.add("dismissed");
            }
        });
        clearLogs();
        // I1 was loaded at startup. show plays it, destroys it on dismiss, and then loads the next
        // id, I2.
        SolneVikAdManager.showInterstitialAd();
        idle();
        assertEquals(Arrays.asList("show interstitial I1", "destroy interstitial I1", "load interstitial I2"), logs("MoPub"));
        // The listener sees the same order as MoPub: shown, dismissed, then loaded for I2.
        assertEquals(Arrays.asList("shown", "dismissed", "loaded"), events);
        assertEquals(Arrays.asList("PottingMobile.onInterstitialShown ", "PottingMobile.onInterstitialDismissed ",
                "PottingMobile.onInterstitialLoaded "), logs("Unity"));
        SolneVikAdManager.destroyInterstitial();
        idle();
        clearLogs();
        // 没有准备好的插屏时只加载
        SolneVikAdManager.showInterstitialAd();
        idle();
        // With no interstitial held after destroyInterstitial, show only loads, and the id it
        // loads is I1.
        assertEquals(Collections.singletonList("load interstitial I1"), logs("MoPub"));
    }

    @Test
    public void lifecycleReachesMoPub() throws Exception {
        start(ADS);
        SolneVikAdManager.loadAndShowBannerAd(false);
        idle();
        clearLogs();
        SolneVikAdManager.onMopubCreate();
        SolneVikAdManager.onMopubStart();
        SolneVikAdManager.onMopubResume();
        SolneVikAdManager.onMopubPause();
        SolneVikAdManager.onMopubStop();
        SolneVikAdManager.onMopubRestart();
        SolneVikAdManager.onMopubDestroy();
        SolneVikAdManager.onMopubBackPressed();
        idle();
        // Each lifecycle call reaches MoPub in call order; the destroy step also destroys the
        // banner B1 and the interstitial I1.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy", "onBackPressed",
                "destroy banner B1", "destroy interstitial I1"), logs("MoPub"));
        // Only resume and pause are passed on to Umeng.
        assertEquals(Arrays.asList("onResume", "onPause"), logs("Umeng"));
        assertNull(banner());
    }

    @Test
    public void adCallsBeforeTheSdkIsReadyOrWithoutIdsLoadNothing() throws Exception {
        // Empty statistics ids are passed and idle is not run, so each of the three calls below
        // logs one MoPub SDK未初始化 line.
        SolneVikSdk.initUnityAdSdk(activity, ADS, "", "", "");
        SolneVikAdManager.showRewardedVideoAd();
        SolneVikAdManager.loadRewardedVideoAd();
        SolneVikAdManager.showInterstitialAd();
        assertEquals(3, count("SolneVikAdManager", "MoPub SDK未初始化"));
        idle();
        // resetState is called again to start over within the same test.
        resetState();
        // Invalid JSON logs one id-format error, yet MoPub still initializes, with an empty
        // adUnitId.
        start("not json");
        assertEquals(1, count("SolneVikAdManager", "广告ID的json字符串错误"));
        assertTrue(logs("MoPub").contains("initializeSdk adUnitId="));
        clearLogs();
        SolneVikAdManager.showRewardedVideoAd();
        SolneVikAdManager.loadRewardedVideoAd();
        SolneVikAdManager.showInterstitialAd();
        idle();
        // Both video calls and the interstitial call stop at their empty-id checks, so nothing
        // reaches MoPub.
        assertEquals(2, count("SolneVikAdManager", "视频广告Id不能为空"));
        assertEquals(1, count("SolneVikAdManager", "插屏广告Id不能为空"));
        assertEquals(Collections.emptyList(), logs("MoPub"));
    }

    @Test
    public void hasRewardedVideoStartsOneLoadAtATime() {
        start(ADS);
        SolneVikAdManager.showRewardedVideoAd();
        SolneVikAdManager.showRewardedVideoAd();
        idle();
        clearLogs();
        // With nothing filled, each hasRewardedVideo call returns false, but only one load of V1
        // starts; the second call finds that load already in progress.
        assertEquals(false, SolneVikAdManager.hasRewardedVideo());
        assertEquals(false, SolneVikAdManager.hasRewardedVideo());
        assertEquals(Collections.singletonList("loadRewardedVideo V1"), logs("MoPub"));
        // idle delivers the load result, after which V1 is ready.
        idle();
        assertTrue(SolneVikAdManager.hasRewardedVideo());
        List<String> sent = new ArrayList<>();
        // The second word of each AppsFlyer log is the event name, so the list gives the order of
        // reports: two not-ready checks, the load success, then a ready check.
        for (String message : logs("AppsFlyer")) {
            sent.add(message.split(" ")[1]);
        }
        assertEquals(Arrays.asList("IsVideoReadyInvoke", "NotVideoReady", "IsVideoReadyInvoke", "NotVideoReady",
                "onRewardedVideoLoadSuccess", "IsVideoReadyInvoke", "IsVideoReady"), sent);
    }

    @Test
    public void showLoadsEmptyUnitsShowsTheFirstFilledAndReloadsItAfterClose() {
        start("{\"videoIds\":[\"\",\"V2\"]}");
        clearLogs();
        SolneVikAdManager.showRewardedVideoAd();
        idle();
        // Show loads the empty unit again and shows the first filled unit, V2.
        assertEquals(Arrays.asList("loadRewardedVideo ", "showRewardedVideo V2"), logs("MoPub"));
        // After 5000 ms the closed V2 is loaded again, which appears as the third MoPub log.
        advance(5000);
        assertEquals("loadRewardedVideo V2", logs("MoPub").get(2));
    }

    @Test
    public void playbackErrorReachesTheListenerAsALoadFailure() {
        // ZalbeDex.Init starts the SDK from its own settings and registers its rewarded listener.
        new ZalbeDex().Init(new JSONObject());
        idle();
        clearLogs();
        // Showing V9 produces a playback error, which Unity receives as
        // onRewardedVideoPlaybackError and the module sends on as exactly one Load_Failure.
        MoPubRewardedVideos.showRewardedVideo("V9");
        idle();
        assertTrue(logs("Unity").contains("PottingMobile.onRewardedVideoPlaybackError VIDEO_NOT_AVAILABLE"));
        assertEquals(1, count("Unity", "GarreRen.OnMessage", "\"ADResult\":\"Load_Failure\""));
    }

    @Test
    public void overtimeCheckTestsTheUnitThatWasLoaded() {
        start("{\"videoIds\":[\"\",\"V2\"]}");
        SolneVikAdManager.loadRewardedVideoAd();
        // After 30000 ms, one load-timeout line is logged.
        advance(30000);
        assertEquals(1, count("SolneVikAdManager", "视频广告加载超时"));
        SolneVikAdManager.loadRewardedVideoAd();
        advance(30000);
        // The count is still 1 after a second load and another 30000 ms, so a timeout is logged
        // only when the unit chosen by that load is still unfilled.
        assertEquals(1, count("SolneVikAdManager", "视频广告加载超时"));
    }

    @Test
    public void remoteListShorterThanTheIndexRestartsTheRotation() throws Exception {
        start(ADS);
        SolneVikAdManager.showRewardedVideoAd();
        SolneVikAdManager.loadAndShowBannerAd(false);
        SolneVikAdManager.loadInterstitialAd();
        // Moves each rotation index past 0, using the two-id lists.
        idle();
        // 游戏重新启动SDK时拿到只有一个Id的远程配置
        remoteConfig("mopubIds={\"bannerIds\":[\"RB\"],\"interstIds\":[\"RI\"],\"videoIds\":[\"RV\"]}\n");
        // On the second start the remote lists hold one id each, so an index left at 1 would point
        // past the end; each kind starts over at its single remote id.
        start(ADS);
        clearLogs();
        SolneVikAdManager.showRewardedVideoAd();
        SolneVikAdManager.loadAndShowBannerAd(false);
        SolneVikAdManager.loadInterstitialAd();
        idle();
        // The expected calls are: RV shown, RB loaded, and the held interstitial replaced, with RI
        // destroyed and then loaded again.
        assertEquals(Arrays.asList("showRewardedVideo RV", "load banner RB", "destroy interstitial RI", "load interstitial RI"), logs("MoPub"));
    }
}
