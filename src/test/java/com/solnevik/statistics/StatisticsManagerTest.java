/*
 * Checks how StatisticsManager reports events to the Facebook, AppsFlyer, Umeng and Firebase
 * Analytics classes, as seen in their logs. Every event carries channel, platform and
 * pottingMobSDKVersion. Common, level and economy events also carry previous_eventid, the name of
 * the last such event. channel stays 自然安装 until AppsFlyer conversion data gives a media_source.
 * The expected strings list map keys in sorted order.
 */
package com.solnevik.statistics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.solnevik.SdkTestBase;
import com.solnevik.advert.SolneVikAdManager;
import com.solnevik.core.SolneVikSdk;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Collections;

public class StatisticsManagerTest extends SdkTestBase {

    /**
     * Starts with no ad ids and clears the startup logs, so index 0 of each tag is the test's
     * first event.
     */
    private void startWithoutAds() {
        start("{}");
        clearLogs();
    }

    @Test
    public void initStartsEachServiceAndStoresTheChannel() throws Exception {
        // The activity is rebuilt with a VIEW intent that has a campaign query, which reaches
        // AppsFlyer as onAppOpenAttributionData with campaign=spring.
        activity = Robolectric.buildActivity(Activity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?campaign=spring"))).setup().get();
        start("{}");
        assertTrue(logs("Facebook").contains("setApplicationId FB"));
        assertTrue(logs("Umeng").contains("init UM Umeng"));
        assertTrue(logs("AppsFlyer").contains("init AF"));
        assertEquals(1, count("AppsFlyer", "trackEvent channel {channel=自然安装,"));
        assertEquals(1, count("AppsFlyer", "trackEvent onAppOpenAttributionData {campaign=spring,"));
        // Reads the conversion listener that AppsFlyer holds and feeds it media_source facebook.
        Field field = AppsFlyerLib.class.getDeclaredField("conversionListener");
        field.setAccessible(true);
        AppsFlyerConversionListener listener = (AppsFlyerConversionListener) field.get(AppsFlyerLib.getInstance());
        listener.onConversionDataSuccess(Collections.<String, Object>singletonMap("media_source", "facebook"));
        clearLogs();
        StatisticsManager.customEvent("e", "");
        // From then on, channel comes from media_source; previous_eventid is empty because no
        // earlier event has set it.
        assertEquals("trackEvent e {channel=facebook, platform=Android, pottingMobSDKVersion=1.3.3, previous_eventid=}", logs("AppsFlyer").get(0));
    }

    @Test
    public void facebookAndUmengStartOnlyWithAnIdAndAppsFlyerFallsBackToThePlaceholder() {
        // With empty ids, Facebook logs nothing and Umeng never initializes, while AppsFlyer still
        // initializes with YOUR_APPSFLYER_DEV_KEY.
        SolneVikSdk.initUnityAdSdk(activity, "{}", "", "", "");
        idle();
        assertEquals(Collections.emptyList(), logs("Facebook"));
        assertEquals(0, count("Umeng", "init"));
        assertTrue(logs("AppsFlyer").contains("init YOUR_APPSFLYER_DEV_KEY"));
    }

    @Test
    public void nothingStartsOrIsReportedWithoutAnActivity() {
        // A null activity stops init with one error log, and none of the later statistics calls
        // reaches any service.
        SolneVikSdk.initUnityAdSdk(null, "{}", "FB", "AF", "UM");
        idle();
        StatisticsManager.myCustomEvent("e", "{}");
        StatisticsManager.customEvent("e", "{}");
        StatisticsManager.startLevel("1");
        StatisticsManager.buy("sword", 1, 2.0);
        assertEquals(Collections.singletonList("activity不能为空，初始化失败！！！"), logs("SolneVikSdk"));
        assertEquals(Collections.emptyList(), logs("AppsFlyer"));
        assertEquals(Collections.emptyList(), logs("Umeng"));
        assertEquals(Collections.emptyList(), logs("MoPub"));
    }

    @Test
    public void customEventsReachEveryService() {
        startWithoutAds();
        // myCustomEvent adds the common fields but no previous_eventid, while customEvent also
        // adds previous_eventid, which is empty here; both reach all four services.
        StatisticsManager.myCustomEvent("mine", "{\"a\":\"1\"}");
        StatisticsManager.customEvent("common", "{\"a\":\"1\"}");
        assertEquals("trackEvent mine {a=1, channel=自然安装, platform=Android, pottingMobSDKVersion=1.3.3}", logs("AppsFlyer").get(0));
        assertEquals("onEvent mine {a=1, channel=自然安装, platform=Android, pottingMobSDKVersion=1.3.3}", logs("Umeng").get(0));
        assertEquals(1, count("FirebaseAnalytics", "logEvent mine Bundle[", "a=1", "channel=自然安装"));
        assertEquals(1, count("Facebook", "logEvent mine Bundle[", "a=1", "channel=自然安装"));
        assertEquals("trackEvent common {a=1, channel=自然安装, platform=Android, pottingMobSDKVersion=1.3.3, previous_eventid=}", logs("AppsFlyer").get(1));
    }

    @Test
    public void customEventValuesThatAreNotStringMapsAreMarked() {
        startWithoutAds();
        // Text that is not JSON is stored under DataError.
        StatisticsManager.myCustomEvent("bad", "not json");
        // An object with values that are not strings is kept whole under DataError. AppsFlyer
        // still gets its values with numbers as doubles, so 1 becomes 1.0 and the nested 2 becomes
        // 2.0, while Umeng gets only DataError and the common fields.
        StatisticsManager.myCustomEvent("nested", "{\"a\":1,\"b\":{\"c\":2}}");
        // The SDK's own platform and channel replace the given ones, so iOS and x never appear.
        StatisticsManager.customEvent("override", "{\"platform\":\"iOS\",\"channel\":\"x\"}");
        // A null value yields only the common fields.
        StatisticsManager.customEvent("empty", null);
        assertEquals("trackEvent bad {DataError=not json, channel=自然安装, platform=Android, pottingMobSDKVersion=1.3.3}", logs("AppsFlyer").get(0));
        assertEquals("trackEvent nested {DataError={\"a\":1,\"b\":{\"c\":2}}, a=1.0, b={c=2.0}, channel=自然安装, platform=Android, pottingMobSDKVersion=1.3.3}",
                logs("AppsFlyer").get(1));
        assertEquals("onEvent nested {DataError={\"a\":1,\"b\":{\"c\":2}}, channel=自然安装, platform=Android, pottingMobSDKVersion=1.3.3}", logs("Umeng").get(1));
        assertEquals("trackEvent override {channel=自然安装, platform=Android, pottingMobSDKVersion=1.3.3, previous_eventid=}", logs("AppsFlyer").get(2));
        assertEquals("trackEvent empty {channel=自然安装, platform=Android, pottingMobSDKVersion=1.3.3, previous_eventid=}", logs("AppsFlyer").get(3));
    }

    @Test
    public void levelEventsChainThePreviousEventId() {
        startWithoutAds();
        // Each level event's previous_eventid is the one before it: start has none, finish gets
        // startlevel, and fail gets finishlevel.
        StatisticsManager.startLevel("3");
        StatisticsManager.finishLevel("3");
        StatisticsManager.failLevel("4");
        assertEquals("onEvent um_plus_game_startlevel {channel=自然安装, game_level=3, platform=Android, pottingMobSDKVersion=1.3.3, previous_eventid=}",
                logs("Umeng").get(0));
        assertEquals("trackEvent um_plus_game_finishlevel {channel=自然安装, game_level=3, platform=Android, pottingMobSDKVersion=1.3.3, "
                + "previous_eventid=um_plus_game_startlevel}", logs("AppsFlyer").get(1));
        assertEquals(1, count("Umeng", "onEvent um_plus_game_faillevel {", "game_level=4", "previous_eventid=um_plus_game_finishlevel}"));
        // Facebook and Firebase see the id already updated to the current event, unlike Umeng and
        // AppsFlyer.
        assertEquals(1, count("Facebook", "logEvent um_plus_game_faillevel Bundle[", "game_level=4", "previous_eventid=um_plus_game_faillevel"));
        // Firebase uses its own level_start and level_end names, with success 1 for finish and 0
        // for fail.
        assertEquals(1, count("FirebaseAnalytics", "logEvent level_start Bundle[", "level_name=3", "previous_eventid=um_plus_game_startlevel"));
        assertEquals(1, count("FirebaseAnalytics", "logEvent level_end Bundle[", "level_name=3", "success=1"));
        assertEquals(1, count("FirebaseAnalytics", "logEvent level_end Bundle[", "level_name=4", "success=0"));
    }

    @Test
    public void economyEventsReachEveryService() {
        startWithoutAds();
        StatisticsManager.buy("sword", 2, 5.0);
        StatisticsManager.pay(6.0, 60.0, 1);
        StatisticsManager.pay(6.0, "gem", 3, 60.0, 2);
        StatisticsManager.use("potion", 1, 3.0);
        StatisticsManager.bonus(10.0, 4);
        StatisticsManager.bonus("shield", 1, 8.0, 5);
        StatisticsManager.logUm_plus_game_useEvent("key", 1, 1.0);
        // There are seven calls but six Umeng events, because logUm_plus_game_useEvent reaches
        // Facebook only. Firebase gets four events: buy, use and the two bonuses.
        assertEquals(6, logs("Umeng").size());
        assertEquals("onEvent um_plus_game_pay {channel=自然安装, game_amount=2, game_item=sword, game_price=5.0, platform=Android, "
                + "pottingMobSDKVersion=1.3.3, previous_eventid=}", logs("Umeng").get(0));
        // The second AppsFlyer log is the first pay; its previous_eventid is the buy, sent as
        // um_plus_game_pay.
        assertEquals("trackEvent um_plus_game_pay {channel=自然安装, game_cash=6.0, game_coin=60.0, game_source=1, platform=Android, "
                + "pottingMobSDKVersion=1.3.3, previous_eventid=um_plus_game_pay}", logs("AppsFlyer").get(1));
        assertEquals(1, count("Umeng", "onEvent um_plus_game_pay {", "game_amount=3", "game_item=gem", "game_source=2"));
        assertEquals(1, count("Umeng", "onEvent um_plus_game_use {", "game_item=potion", "game_price=3.0"));
        assertEquals(2, count("Umeng", "onEvent um_plus_game_bonus"));
        assertEquals(3, count("Facebook", "logEvent um_plus_game_pay"));
        assertEquals(2, count("Facebook", "logEvent um_plus_game_use"));
        assertEquals(2, count("Facebook", "logEvent um_plus_game_bonus"));
        assertEquals(4, logs("FirebaseAnalytics").size());
        assertEquals(1, count("FirebaseAnalytics", "logEvent spend_virtual_currency Bundle[", "item_name=sword", "quantity=2"));
        assertEquals(1, count("FirebaseAnalytics", "logEvent SPEND_VIRTUAL_PROPS Bundle[", "item_name=potion"));
        assertEquals(2, count("FirebaseAnalytics", "logEvent earn_virtual_currency"));
    }

    @Test
    public void deviceInfoReadsTheDeviceIdAndMac() {
        // The device id comes from ANDROID_ID and the MAC reads as 02:00:00:00:00:00; a null
        // context gives two nulls.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertArrayEquals(new String[]{"a1b2", "02:00:00:00:00:00"}, StatisticsManager.getTestDeviceInfo(activity));
        assertArrayEquals(new String[]{null, null}, StatisticsManager.getTestDeviceInfo(null));
    }

    @Test
    public void logSwitchSilencesTheSdkLog() {
        startWithoutAds();
        // Silences the SDK's own tags, StatisticsManager and the LogUtils default SolneVik, while
        // Umeng still records the event.
        SolneVikAdManager.setLogEnable(false);
        StatisticsManager.startLevel("1");
        SolneVikAdManager.showRewardedVideoAd();
        assertEquals(Collections.emptyList(), logs("StatisticsManager"));
        assertEquals(Collections.emptyList(), logs("SolneVik"));
        assertEquals(1, logs("Umeng").size());
        SolneVikAdManager.setLogEnable(true);
        StatisticsManager.startLevel("1");
        assertEquals(Collections.singletonList("startLevel:1"), logs("StatisticsManager"));
    }
}
