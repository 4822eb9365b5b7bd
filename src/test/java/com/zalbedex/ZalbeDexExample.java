/*
 * Runs the ZalbeDex module as the engine would and prints every Android log to standard output. It
 * calls Init, a loaded check, play, load, pause and resume, then shows a banner and an
 * interstitial and sends two level events through the SDK classes. It asserts nothing. idle after
 * each asynchronous step lets posted work and callbacks run, so their logs print in order.
 */
package com.zalbedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solnevik.advert.SolneVikAdManager;
import com.solnevik.statistics.StatisticsManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * 代替 Unity 引擎启动插件：mvn -B test -Dtest=ZalbeDexExample
 */
@RunWith(RobolectricTestRunner.class)
public class ZalbeDexExample {

    @Test
    public void run() {
        // Logs go to System.out as they are written.
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        ZalbeDex zalbeDex = new ZalbeDex();
        zalbeDex.Init(new JSONObject());
        idle();
        System.out.println("IsLoaded: " + zalbeDex.IsLoaded(new JSONObject()));
        zalbeDex.PlayAD(new JSONObject());
        idle();
        zalbeDex.LoadAD(new JSONObject());
        idle();
        zalbeDex.OnPause();
        zalbeDex.OnResume();

        SolneVikAdManager.loadAndShowBannerAd(false);
        idle();
        SolneVikAdManager.showInterstitialAd();
        idle();
        StatisticsManager.startLevel("1");
        idle();
        StatisticsManager.finishLevel("1");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
