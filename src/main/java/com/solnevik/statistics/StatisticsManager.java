/*
 * Sends gameplay, purchase and custom events to four analytics services: AppsFlyer, Umeng,
 * Firebase Analytics and the Facebook app events logger. initStatistics has to run first. It fills
 * the static Firebase and Facebook handles and registers an AppsFlyer listener that stores the
 * install channel in UnitySPUtils. Each event method from myCustomEvent through bonus returns at
 * once while SolneVikSdk.mActivity is null. Otherwise it builds a string map and an object map of
 * fields, sends them to Umeng and AppsFlyer, and hands the fields to private helpers that log to
 * Firebase and/or Facebook. The level, buy, pay, use and bonus methods also save their event name
 * as the previous event id, which getCommonParams and getCommonBundle append, together with
 * channel, platform and SDK version, to later payloads.
 */
package com.solnevik.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.solnevik.core.Constants;
import com.solnevik.core.SolneVikSdk;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.core.utils.UnitySPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method and field except the singleton is static, so callers normally use the class
 * directly; the two SDK handles below are the only state shared between reporting calls besides
 * the values kept in UnitySPUtils.
 */
public class StatisticsManager {
    private static final String TAG = "StatisticsManager";
    /**
     * Outside getInstance nothing reads this, since every other member is static and the instance
     * carries no state of its own.
     */
    private static volatile StatisticsManager instance = null;
    /**
     * Assigned by initStatistics; every Firebase helper logs an error and drops its event while
     * this is still null.
     */
    private static FirebaseAnalytics mFirebaseAnalytics = null;
    /**
     * Created in initStatistics only when a non-empty Facebook id is given. While it is null, the
     * logUm_plus helpers return quietly and faceBookCustomEvent logs an error, so Facebook
     * receives nothing.
     */
    private static AppEventsLogger appEventsLogger = null;

    /**
     * 单例模式
     */
    public static StatisticsManager getInstance() {
        // Locks on every call, not only the first, so the null check and the creation happen as
        // one step and two threads cannot each create an instance.
        synchronized (StatisticsManager.class) {
            if (null == instance) {
                instance = new StatisticsManager();
            }

        }
        return instance;
    }

    /**
     * 初始化统计平台
     * @param faceBookStatisticsId facebook平台的applicationId
     */
    public static void initStatistics(Application application, String faceBookStatisticsId, String appsflyerId, String UMId) {
        LogUtils.e(TAG, "faceBookStatisticsId:" + faceBookStatisticsId);
       // Facebook setup runs only for a non-empty id: the id is applied before sdkInitialize and
       // activateApp run, and the logger is created last, so appEventsLogger stays null when the
       // id is empty.
       if(!TextUtils.isEmpty(faceBookStatisticsId)){
           FacebookSdk.setApplicationId(faceBookStatisticsId);
           FacebookSdk.sdkInitialize(application);
           AppEventsLogger.activateApp(application);
           appEventsLogger = AppEventsLogger.newLogger(application);
           LogUtils.i(TAG,faceBookStatisticsId);
       }
        // Umeng is configured only when an app key is given; the reporting methods still call
        // MobclickAgent.onEvent when it was empty.
        if(!TextUtils.isEmpty(UMId)){
            UMConfigure.init(application,UMId,"Umeng", UMConfigure.DEVICE_TYPE_PHONE,null);
            UMGameAgent.init(application);
            UMConfigure.setLogEnabled(true);
            LogUtils.i(TAG,UMId);
        }


        // Firebase is obtained unconditionally, so mFirebaseAnalytics is non-null after any
        // completed call to this method.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
        // AppsFlyer calls this listener after the init below. Its success path is the only place
        // in this class that writes Constants.CHANNEL, which every later payload reads back as its
        // channel field.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    LogUtils.d(TAG, "onInstallConversionDataLoaded: " + attrName + " = " + conversionData.get(attrName));
                // media_source names the attribution source; when it is missing, a fixed label is
                // stored instead, so Constants.CHANNEL is always written once conversion data
                // arrives.
                Object channel = conversionData.get("media_source");
                // With no media_source, the string concatenation below builds {"channel":"null"},
                // but myCustomEvent then overwrites the channel key with the stored label, so the
                // reported channel matches the preference either way.
                if (channel != null) {
                    UnitySPUtils.getInstance().put(Constants.CHANNEL, channel.toString());
                } else {
                    UnitySPUtils.getInstance().put(Constants.CHANNEL, "自然安装");
                }
                // myCustomEvent returns without reporting while SolneVikSdk.mActivity is null, so
                // conversion data that arrives before an activity is set is logged here but not
                // sent.
                myCustomEvent("channel", "{\"channel\":\"" + channel + "\"}");
                // The whole conversion map is turned back into JSON so myCustomEvent can parse it
                // into flat maps; if a value cannot be read as a string, its DataError fallback
                // applies.
                myCustomEvent("conversionData", new Gson().toJson(conversionData));

            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                LogUtils.d(TAG,  errorMessage);
                // The raw error text is passed as eventValues; unless it happens to be a JSON
                // object, parsing throws and the text is reported under the DataError key.
                myCustomEvent("conversionDataError", errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet())
                    LogUtils.d(TAG, "onAppOpenAttribution: " + attrName + " = " + attributionData.get(attrName));
                // The open-attribution map is forwarded whole, as one custom event whose JSON
                // myCustomEvent splits back into parameters.
                myCustomEvent("onAppOpenAttributionData", new Gson().toJson(attributionData));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                // Only logged: unlike onConversionDataFail, no event is sent for this failure.
                LogUtils.d(TAG, "onAttributionFailure" + errorMessage);
            }
        };
        // An empty appsflyerId falls back to the dev key in Constants, so AppsFlyer is always
        // initialised with some key and the listener above is always registered.
        if(TextUtils.isEmpty(appsflyerId)){
            AppsFlyerLib.getInstance().init(Constants.AF_DEV_KEY, conversionListener, application);
        }else {
            AppsFlyerLib.getInstance().init(appsflyerId, conversionListener, application);
        }
        // Tracking starts right after init; sendDeepLinkData receives whatever
        // SolneVikSdk.mActivity holds at this point in startup.
        AppsFlyerLib.getInstance().startTracking(application);
        AppsFlyerLib.getInstance().sendDeepLinkData(SolneVikSdk.mActivity);
        LogUtils.i(TAG,appsflyerId);
    }
    //获取设备的Id信息
    public static String[] getTestDeviceInfo(Context context) {
        // Slot 0 receives the Umeng device id and slot 1 the MAC; for a null context both slots
        // stay null.
        String[] deviceInfo = new String[2];
        if (context != null) {
            // Both values are read before either slot is filled, so if getMac throws, the array
            // still holds two nulls rather than a device id alone.
            try {
                String device_id = DeviceConfig.getDeviceIdForGeneral(context);
                String mac = DeviceConfig.getMac(context);
                deviceInfo[0] = device_id;
                deviceInfo[1] = mac;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }
    /**
     * 上报用户自定义事件名称
     *
     * @param eventName 事件名称
     */
    public static void myCustomEvent(String eventName, String eventValues) {
        // Every reporting method silently drops the event while SolneVikSdk.mActivity is null,
        // because all SDK calls use its application context.
        if (SolneVikSdk.mActivity == null) {
            return;
        }
        // These starting maps survive only if a parse throws before replacing them; a null result
        // from Gson, as for null or empty input, is replaced by fresh maps just below.
        Map<String, Object> extraParams = new HashMap<>();
        Map<String, String> extraParamsString = new HashMap<>();
        try {
            // The same JSON is parsed twice: the object map goes to AppsFlyer, whose trackEvent
            // takes Map<String, Object>, and the string map goes to Umeng, Firebase and Facebook.
            extraParams = new Gson().fromJson(eventValues, new TypeToken<Map<String, Object>>() {
            }.getType());
            extraParamsString = new Gson().fromJson(eventValues, new TypeToken<Map<String, String>>() {
            }.getType());
            if (extraParams == null) extraParams = new HashMap<>();
            if (extraParamsString == null) extraParamsString = new HashMap<>();
        } catch (Exception e) {
            e.printStackTrace();
            // If the first parse threw, both maps are still the empty ones from above; if only the
            // second threw, extraParams keeps its parsed entries. In both cases the raw text is
            // kept under DataError.
            extraParams.put("DataError", eventValues);
            extraParamsString.put("DataError", eventValues);
        }
        // Common fields are added after parsing, so they replace same-named JSON keys: eventValues
        // {"channel":"x"} is reported with the stored channel. Unlike getCommonParams, no previous
        // event id is added here for AppsFlyer and Umeng.
        extraParams.put("channel", UnitySPUtils.getInstance().getString(Constants.CHANNEL, ""));
        extraParams.put("platform", Constants.PLATFORM);
        extraParams.put(Constants.pottingMobSDKVersion, Constants.SDK_VERSION);

        extraParamsString.put("channel", UnitySPUtils.getInstance().getString(Constants.CHANNEL, ""));
        extraParamsString.put("platform", Constants.PLATFORM);
        extraParamsString.put(Constants.pottingMobSDKVersion, Constants.SDK_VERSION);

        // There is no try block around these calls, so an exception from either SDK propagates to
        // the caller and skips the Firebase and Facebook calls below.
        AppsFlyerLib.getInstance().trackEvent(SolneVikSdk.mActivity.getApplicationContext(), eventName, extraParams);
        MobclickAgent.onEvent(SolneVikSdk.mActivity.getApplicationContext(), eventName, extraParamsString);

        // Both helpers copy the string map into a Bundle and append getCommonBundle, so Firebase
        // and Facebook also receive the previous event id that the two maps above lack.
        fireBaseCustomEvent(eventName, extraParamsString);

        faceBookCustomEvent(eventName, extraParamsString);

        LogUtils.i(TAG, "eventName:" + eventName + "  eventValues:" + eventValues);
    }

    /**
     * 上报用户自定义事件名称
     *
     * @param eventName 事件名称
     */
    public static void customEvent(String eventName, String eventValues) {
        if (SolneVikSdk.mActivity == null) {
            return;
        }
        Map<String, Object> extraParams = new HashMap<>();
        Map<String, String> extraParamsString = new HashMap<>();
        // Unlike myCustomEvent, null or empty values skip parsing entirely, so the event then
        // carries only the common fields.
        if (!TextUtils.isEmpty(eventValues)) {

            try {
                extraParams = new Gson().fromJson(eventValues, new TypeToken<Map<String, Object>>() {
                }.getType());
                extraParamsString = new Gson().fromJson(eventValues, new TypeToken<Map<String, String>>() {
                }.getType());
                if (extraParams == null) extraParams = new HashMap<>();
                if (extraParamsString == null) extraParamsString = new HashMap<>();
            } catch (Exception e) {
                e.printStackTrace();
                extraParams.put("DataError", eventValues);
                extraParamsString.put("DataError", eventValues);
            }
        }
        // getCommonParams also supplies the previous event id. customEvent never saves one itself,
        // so the stored id still names the last level, buy, pay, use or bonus event.
        extraParamsString.putAll(getCommonParams());
        extraParams.putAll(getCommonParams());

        AppsFlyerLib.getInstance().trackEvent(SolneVikSdk.mActivity.getApplicationContext(), eventName, extraParams);
        MobclickAgent.onEvent(SolneVikSdk.mActivity.getApplicationContext(), eventName, extraParamsString);

        fireBaseCustomEvent(eventName, extraParamsString);

        faceBookCustomEvent(eventName, extraParamsString);

        LogUtils.i(TAG, "eventName:" + eventName + "  eventValues:" + eventValues);
    }


    /**
     * 上报关卡开始事件
     */
    public static void startLevel(String level) {
        if (SolneVikSdk.mActivity == null) {
            return;
        }
        // Umeng takes a string map and AppsFlyer an object map, so the same fields are built
        // twice; getCommonParams runs once for each map and reads the preferences both times.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("game_level", level);
        extraParams.putAll(getCommonParams());

        Map<String, Object> extraParamsObject = new HashMap<>();
        extraParamsObject.put("game_level", level);
        extraParamsObject.putAll(getCommonParams());
        // The previous event id is saved only after both sends return normally. An exception here
        // skips the save and is swallowed, but the Firebase and Facebook logging below still runs.
        try {
            MobclickAgent.onEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_startlevel", extraParams);
            AppsFlyerLib.getInstance().trackEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_startlevel", extraParamsObject);
            savePreviousEventId("um_plus_game_startlevel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "startLevel:" + level);
        // These run after savePreviousEventId, so their common bundle holds this event's own name,
        // um_plus_game_startlevel, while the Umeng and AppsFlyer maps above held the name of the
        // event before it.
        setFireBaseLevelStart(level);
        logUm_plus_game_startlevelEvent(level);
    }

    /**
     * 上报关卡结束事件
     */
    public static void finishLevel(String level) {
        if (SolneVikSdk.mActivity == null) {
            return;
        }
        // Same two-map pattern as startLevel, with the level under game_level and the event name
        // um_plus_game_finishlevel.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("game_level", level);
        extraParams.putAll(getCommonParams());

        Map<String, Object> extraParamsObject = new HashMap<>();
        extraParamsObject.put("game_level", level);
        extraParamsObject.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_finishlevel", extraParams);
            AppsFlyerLib.getInstance().trackEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_finishlevel", extraParamsObject);
            savePreviousEventId("um_plus_game_finishlevel");
            LogUtils.i(TAG, "finishLevel:" + level);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: startLevel followed by finishLevel gives finishLevel's Umeng and AppsFlyer maps
        // a previous id of um_plus_game_startlevel, but its Facebook and Firebase bundles get
        // um_plus_game_finishlevel, saved just above.
        logUm_plus_game_finishlevelEvent(level);

        // Firebase LEVEL_END gets success 1 here and 0 from failLevel; both report the level as
        // LEVEL_NAME.
        setFireBaseLevelEnd(level, 1);
    }

    /**
     * 上报关卡失败事件
     */
    public static void failLevel(String level) {
        if (SolneVikSdk.mActivity == null) {
            return;
        }
        // Same layout as finishLevel; only the event name um_plus_game_faillevel and the Firebase
        // success flag differ.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("game_level", level);
        extraParams.putAll(getCommonParams());

        Map<String, Object> extraParamsObject = new HashMap<>();
        extraParamsObject.put("game_level", level);
        extraParamsObject.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_faillevel", extraParams);
            AppsFlyerLib.getInstance().trackEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_faillevel", extraParamsObject);
            savePreviousEventId("um_plus_game_faillevel");
            LogUtils.i(TAG, "failLevel:" + level);
        } catch (Exception e) {
            e.printStackTrace();
        }

        logUm_plus_game_faillevelEvent(level);
        setFireBaseLevelEnd(level, 0);


    }

    /**
     * 用游戏币购买游戏道具，上报购买事件
     *
     * @param item   item 游戏道具的名称
     * @param amount item 游戏道具的数量
     * @param price  item 游戏道具的虚拟币单价
     */
    public static void buy(String item, int amount, double price) {
        if (SolneVikSdk.mActivity == null) {
            return;
        }
        // Numbers are turned into strings for Umeng and AppsFlyer: amount 3 and price 2.5 become
        // "3" and "2.5", while the Facebook helper keeps them as int and double.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("game_item", item);
        extraParams.put("game_amount", String.valueOf(amount));
        extraParams.put("game_price", String.valueOf(price));
        extraParams.putAll(getCommonParams());

        Map<String, Object> extraParamsObject = new HashMap<>();
        extraParamsObject.put("game_item", item);
        extraParamsObject.put("game_amount", String.valueOf(amount));
        extraParamsObject.put("game_price", String.valueOf(price));
        extraParamsObject.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_pay", extraParams);
            AppsFlyerLib.getInstance().trackEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_pay", extraParamsObject);
            savePreviousEventId("um_plus_game_pay");
            LogUtils.i(TAG, "buy" + extraParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Facebook receives this as um_plus_game_pay, the same name both pay overloads use, and
        // Firebase receives SPEND_VIRTUAL_CURRENCY.
        logUm_plus_game_payEvent(item, amount, price);
        fireBaseBuy(item, amount, price);
    }

    /**
     * 游戏中使用了人民币购买游戏币，上报支付事件。
     *
     * @param cash   cash 总支出的游戏币数量
     * @param coin   coin 总支出的人民币单位为元
     * @param source 本次支付的来源
     */
    public static void pay(double cash, double coin, int source) {
        // Only Umeng, AppsFlyer and Facebook receive this event; neither pay overload makes a
        // Firebase call.
        if (SolneVikSdk.mActivity == null) {
            return;
        }
        // game_cash carries the cash argument and game_coin the coin argument, each as a string
        // such as "6.0" for 6.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("game_cash", String.valueOf(cash));
        extraParams.put("game_source", String.valueOf(source));
        extraParams.put("game_coin", String.valueOf(coin));
        extraParams.putAll(getCommonParams());

        Map<String, Object> extraParamsObject = new HashMap<>();
        extraParamsObject.put("game_cash", String.valueOf(cash));
        extraParamsObject.put("game_source", String.valueOf(source));
        extraParamsObject.put("game_coin", String.valueOf(coin));
        extraParamsObject.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_pay", extraParams);
            AppsFlyerLib.getInstance().trackEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_pay", extraParamsObject);
            savePreviousEventId("um_plus_game_pay");
            LogUtils.i(TAG, "pay" + extraParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Facebook overload takes source before coin, matching its (cash, source, coin)
        // parameter order rather than this method's.
        logUm_plus_game_payEvent(cash, source, coin);
    }

    /**
     * 游戏中使用了人民币购买游戏道具，上报支付事件。
     *
     * @param cash   cash 总支出的游戏币数量
     * @param item   item 支出游戏币的购买的游戏道具名称
     * @param amount amount 支付购买的道具数量
     * @param coin   coin 总支出的人民币单位为元
     * @param source 本次支付的来源
     */
    public static void pay(double cash, String item, int amount, double coin, int source) {
        if (SolneVikSdk.mActivity == null) {
            return;
        }
        // Adds game_item and game_amount to the currency-only pay fields under the same name
        // um_plus_game_pay, so the buy and both pay calls share one event name in Umeng, AppsFlyer
        // and Facebook.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("game_cash", String.valueOf(cash));
        extraParams.put("game_source", String.valueOf(source));
        extraParams.put("game_item", item);
        extraParams.put("game_amount", String.valueOf(amount));
        extraParams.put("game_coin", String.valueOf(coin));
        extraParams.putAll(getCommonParams());

        Map<String, Object> extraParamsObject = new HashMap<>();
        extraParamsObject.put("game_cash", String.valueOf(cash));
        extraParamsObject.put("game_source", String.valueOf(source));
        extraParamsObject.put("game_item", item);
        extraParamsObject.put("game_amount", String.valueOf(amount));
        extraParamsObject.put("game_coin", String.valueOf(coin));
        extraParamsObject.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_pay", extraParams);
            AppsFlyerLib.getInstance().trackEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_pay", extraParamsObject);
            savePreviousEventId("um_plus_game_pay");
            LogUtils.i(TAG, "pay" + extraParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logUm_plus_game_payEvent(cash, item, amount, coin, source);
    }

    /**
     * 上报道具消耗事件 game_item 消耗掉的道具名称，例如：道具1，白银宝箱，铜质钥匙等
     */
    public static void use(String item, int amount, double price) {
        if (SolneVikSdk.mActivity == null) {
            return;
        }
        // Sent as um_plus_game_use to Umeng, AppsFlyer and Facebook, and to Firebase under the
        // custom name Constants.Event.SPEND_VIRTUAL_PROPS.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("game_item", item);
        extraParams.put("game_amount", String.valueOf(amount));
        extraParams.put("game_price", String.valueOf(price));
        extraParams.putAll(getCommonParams());

        Map<String, Object> extraParamsObject = new HashMap<>();
        extraParamsObject.put("game_item", item);
        extraParamsObject.put("game_amount", String.valueOf(amount));
        extraParamsObject.put("game_price", String.valueOf(price));
        extraParamsObject.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_use", extraParams);
            AppsFlyerLib.getInstance().trackEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_use", extraParamsObject);
            savePreviousEventId("um_plus_game_use");
            LogUtils.i(TAG, "use" + extraParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logUm_plus_game_useEvent(item, amount, price);
        fireBaseUse(item, amount, price);
    }

    /**
     * 玩家获取虚拟币的奖励事件
     *
     * @param coin   coin 玩家获得的虚拟币数量
     * @param source source 虚拟币的获取原因
     */
    public static void bonus(double coin, int source) {
        if (SolneVikSdk.mActivity == null) {
            return;
        }
        // Sent as um_plus_game_bonus; the integer reason code is turned into a string for Umeng
        // and AppsFlyer.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("game_source", String.valueOf(source));
        extraParams.put("game_coin", String.valueOf(coin));
        extraParams.putAll(getCommonParams());

        Map<String, Object> extraParamsObject = new HashMap<>();
        extraParamsObject.put("game_source", String.valueOf(source));
        extraParamsObject.put("game_coin", String.valueOf(coin));
        extraParamsObject.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_bonus", extraParams);
            AppsFlyerLib.getInstance().trackEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_bonus", extraParamsObject);
            savePreviousEventId("um_plus_game_bonus");
            LogUtils.i(TAG, "bonus" + extraParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logUm_plus_game_bonusEvent(coin, source);
        // Firebase EARN_VIRTUAL_CURRENCY receives the source code as an int under
        // VIRTUAL_CURRENCY_NAME and coin as VALUE.
        setFireBaseEarnVirtualMoney(coin, source);

    }

    /**
     * 玩家获取道具的奖励事件
     *
     * @param item   玩家获得的道具名称
     * @param amount 玩家获得的道具数量
     * @param price  玩家获得的道具虚拟币价格
     * @param source 道具的获取原因
     */
    public static void bonus(String item, int amount, double price, int source) {
        if (SolneVikSdk.mActivity == null) {
            return;
        }
        // Shares the name um_plus_game_bonus with the coin overload; which keys are present,
        // game_item or game_coin, tells the two kinds apart.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("game_item", item);
        extraParams.put("game_amount", String.valueOf(amount));
        extraParams.put("game_price", String.valueOf(price));
        extraParams.put("game_source", String.valueOf(source));
        extraParams.putAll(getCommonParams());

        Map<String, Object> extraParamsObject = new HashMap<>();
        extraParamsObject.put("game_item", item);
        extraParamsObject.put("game_amount", String.valueOf(amount));
        extraParamsObject.put("game_price", String.valueOf(price));
        extraParamsObject.put("game_source", String.valueOf(source));
        extraParamsObject.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_bonus", extraParams);
            AppsFlyerLib.getInstance().trackEvent(SolneVikSdk.mActivity.getApplicationContext(), "um_plus_game_bonus", extraParamsObject);
            savePreviousEventId("um_plus_game_bonus");
            LogUtils.i(TAG, "bonus" + extraParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logUm_plus_game_bonusEvent(item, amount, price, source);
        // Firebase logs this as EARN_VIRTUAL_CURRENCY too, with item, quantity and price added to
        // the source code.
        setFireBaseEarnVirtualProduct(item, amount, price, source);

    }

    /**
     * 更改玩家角色的等级时上报改事件
     *
     * @param level 请传递改变后的等级
     */
    private static void setFireBasePlayerLevel(int level) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.LEVEL, String.valueOf(level));
        bundle.putAll(getCommonBundle());
        if (null == mFirebaseAnalytics) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, bundle);
    }

    /**
     * 玩家登陆后上传该事件
     *
     * @param method 上报渠道
     * @param userId 上报用户的标识, 用于区分用户
     */
    private static void onFireBasePlayerSignIn(String method, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        bundle.putString("userId", userId);
        bundle.putAll(getCommonBundle());
        if (null == mFirebaseAnalytics) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    /**
     * 关卡开始时上传该事件
     */
    private static void setFireBaseLevelStart(String levelName) {
        // The bundle is built before the null check, so getCommonBundle's preference reads run
        // even when the event is then dropped.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, levelName);
        bundle.putAll(getCommonBundle());
        if (null == mFirebaseAnalytics) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_START, bundle);
    }

    /**
     * 关卡结束时上传该事件
     *
     * @param success   1 表示成功，0 表示失败
     */
    private static void setFireBaseLevelEnd(String levelName, int success) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, levelName);

        // SUCCESS is stored as an int flag, not a boolean: finishLevel passes 1 and failLevel
        // passes 0.
        bundle.putInt(FirebaseAnalytics.Param.SUCCESS, success);
        bundle.putAll(getCommonBundle());
        if (null == mFirebaseAnalytics) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_END, bundle);
    }

    /**
     * 获取虚拟货币收入事件
     *
     * @param coin   虚拟货币数量
     * @param source 玩家获得虚拟货币的来源
     */
    private static void setFireBaseEarnVirtualMoney(double coin, int source) {
        Bundle bundle = new Bundle();
        // The integer source code goes where Firebase expects a currency name, and coin goes in as
        // the VALUE.
        bundle.putInt(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, source);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, coin);
        bundle.putAll(getCommonBundle());
        if (null == mFirebaseAnalytics) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, bundle);
    }

    /**
     * 获取虚拟道具收入事件
     *
     * @param item        item 游戏道具名称
     * @param amount      amount 游戏道具的数量
     * @param price       price 游戏道具的虚拟币单价
     * @param virtualChan 虚拟货币来源
     */
    private static void setFireBaseEarnVirtualProduct(String item, int amount, double price, int virtualChan) {
        Bundle bundle = new Bundle();
        // Same EARN_VIRTUAL_CURRENCY event as the coin variant, carrying item name, quantity and
        // unit price, with the source code under VIRTUAL_CURRENCY_NAME.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item);
        bundle.putInt(FirebaseAnalytics.Param.QUANTITY, amount);
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, price);
        bundle.putInt(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, virtualChan);
        bundle.putAll(getCommonBundle());
        if (null == mFirebaseAnalytics) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, bundle);
    }

    /**
     * 支出虚拟货币事件
     *
     * @param item   item 游戏道具名称
     * @param amount amount 游戏道具的数量
     * @param price  price 游戏道具的虚拟币单价
     */
    private static void fireBaseBuy(String item, int amount, double price) {
        Bundle bundle = new Bundle();
        // Only buy calls this; it logs SPEND_VIRTUAL_CURRENCY with item, quantity and unit price.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item);
        bundle.putInt(FirebaseAnalytics.Param.QUANTITY, amount);
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, price);
        bundle.putAll(getCommonBundle());
        if (null == mFirebaseAnalytics) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, bundle);

    }

    /**
     * 玩家实际支付的时候获取数据
     *
     * @param totalMoney  totalMoney 游戏内总金额
     * @param item        item 游戏道具名称
     * @param amount      amount 游戏道具的数量
     * @param price       price 游戏道具的虚拟币单价
     * @param payChannel  玩家使用的支付渠道
     */
    private static void fireBasePay(double totalMoney, String item, int amount, double price, int payChannel) {
        Bundle bundle = new Bundle();
        bundle.putDouble(Constants.Param.TOTAL_MONEY, totalMoney);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item);
        bundle.putInt(FirebaseAnalytics.Param.QUANTITY, amount);
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, price);
        bundle.putInt(Constants.Param.PAY_CHANNEL, payChannel);
        bundle.putAll(getCommonBundle());
        if (null == mFirebaseAnalytics) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent(Constants.Event.BUY_WITH_MONEY, bundle);
    }


    /***
     * 虚拟道具消耗事件  当玩家花费虚拟货币的时候去获取虚拟道具的消耗事件
     *
     * @param item      item 消耗掉的道具名称，例如：道具1，白银宝箱，铜质钥匙等
     * @param amount    amount 消耗掉的道具数量
     * @param price     虚拟道具单价
     */
    private static void fireBaseUse(String item, int amount, double price) {
        Bundle bundle = new Bundle();
        // Logged under the custom name Constants.Event.SPEND_VIRTUAL_PROPS rather than a built-in
        // Firebase event constant.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item);
        bundle.putInt(FirebaseAnalytics.Param.QUANTITY, amount);
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, price);
        bundle.putAll(getCommonBundle());
        if (null == mFirebaseAnalytics) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent(Constants.Event.SPEND_VIRTUAL_PROPS, bundle);
    }

    /**
     * Firebase 自定义事件
     */
    private static void fireBaseCustomEvent(String eventName, Map<String, String> extraParamsTemp) {
        Bundle bundle = new Bundle();
        // Every entry becomes a string parameter. The common bundle is added afterwards, so its
        // keys replace any same-named entry, and eventName is passed to Firebase unchanged.
        for (Map.Entry<String, String> entry : extraParamsTemp.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putAll(getCommonBundle());
        if (null == mFirebaseAnalytics) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * 上报关卡开始事件
     */
    private static void logUm_plus_game_startlevelEvent(String level) {
        // These Facebook helpers return quietly when no logger exists; only faceBookCustomEvent
        // logs an error in that case.
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The level string is the only event field; the common bundle adds channel, platform, SDK
        // version and the previous event id.
        bundle.putString("game_level", level);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_startlevel", bundle);
    }

    /**
     * 上报关卡结束事件
     */
    private static void logUm_plus_game_finishlevelEvent(String level) {
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("game_level", level);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_finishlevel", bundle);
    }

    /**
     * 上报关卡失败事件
     */
    private static void logUm_plus_game_faillevelEvent(String level) {
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("game_level", level);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_faillevel", bundle);
    }

    /**
     * 上报支付事件 用游戏币购买游戏道具，会产生这个事件
     *
     * @param item   购买的道具名称
     * @param amount 购买的道具数量
     * @param price  购买的道具单价
     */
    private static void logUm_plus_game_payEvent(String item, int amount, double price) {
        if (appEventsLogger == null) {
            return;
        }
        // Typed puts keep amount as int and price as double for Facebook, unlike the string maps
        // sent to Umeng and AppsFlyer.
        Bundle bundle = new Bundle();
        bundle.putString("game_item", item);
        bundle.putInt("game_amount", amount);
        bundle.putDouble("game_price", price);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_pay", bundle);
    }

    /**
     * 上报支付事件 游戏中使用了人民币购买游戏币，会上报这个事件
     *
     * @param cash   cash 总支出的游戏币数量
     * @param source 本次支付的来源
     * @param coin   总支出的人民币
     */
    private static void logUm_plus_game_payEvent(double cash, int source, double coin) {
        if (appEventsLogger == null) {
            return;
        }
        // cash and coin stay doubles and source an int in the Facebook bundle.
        Bundle bundle = new Bundle();
        bundle.putDouble("game_cash", cash);
        bundle.putInt("game_source", source);
        bundle.putDouble("game_coin", coin);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_pay", bundle);
    }

    /**
     * 上报支付事件 游戏中使用了人民币购买游戏道具，会上报这个事件
     *
     * @param cash   cash 总支出的游戏币数量
     * @param item   支出游戏币的购买的游戏道具名称
     * @param amount 支付购买的道具数量
     * @param coin   总支出的人民币
     * @param source 本次支付的来源
     */
    private static void logUm_plus_game_payEvent(double cash, String item, int amount, double coin, int source) {
        if (appEventsLogger == null) {
            return;
        }
        // Carries every field of the matching pay overload, typed as double, String or int rather
        // than as strings.
        Bundle bundle = new Bundle();
        bundle.putDouble("game_cash", cash);
        bundle.putString("game_item", item);
        bundle.putInt("game_amount", amount);
        bundle.putDouble("game_coin", coin);
        bundle.putInt("game_source", source);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_pay", bundle);
    }

    /**
     * 上报道具消耗事件 game_item 消耗掉的道具名称，例如：道具1，白银宝箱，铜质钥匙等
     *
     * @param item   消耗掉的道具名称
     * @param amount 消耗的道具数量
     * @param price  消耗的道具虚拟币单价
     */
    public static void logUm_plus_game_useEvent(String item, int amount, double price) {
        // Public and without the mActivity check that use applies, so it can be called on its own
        // once initStatistics has created the logger.
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("game_item", item);
        bundle.putInt("game_amount", amount);
        bundle.putDouble("game_price", price);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_use", bundle);
    }

    /**
     * 上报获取虚拟币事件
     *
     * @param coin   玩家获得的虚拟币数量
     * @param source 虚拟币的获取原因
     */
    private static void logUm_plus_game_bonusEvent(double coin, int source) {
        if (appEventsLogger == null) {
            return;
        }
        // coin stays a double and source an int for Facebook.
        Bundle bundle = new Bundle();
        bundle.putDouble("game_coin", coin);
        bundle.putInt("game_source", source);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_bonus", bundle);
    }

    /**
     * 上报获取道具事件
     *
     * @param item   玩家获得的道具名称
     * @param amount 玩家获得的道具数量
     * @param price  玩家获得的道具虚拟币价格
     * @param source 道具的获取原因
     */
    private static void logUm_plus_game_bonusEvent(String item, int amount, double price, int source) {
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Same fields as the item bonus sent to Umeng, kept in their own types rather than as
        // strings.
        bundle.putString("game_item", item);
        bundle.putInt("game_amount", amount);
        bundle.putDouble("game_price", price);
        bundle.putInt("game_source", source);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_bonus", bundle);
    }

    /**
     * facebook自定义事件
     */
    private static void faceBookCustomEvent(String eventName, Map<String, String> extraParamsTemp) {
        Bundle bundle = new Bundle();
        // Every entry becomes a string parameter; the common bundle then overrides any same-named
        // key before the logger check.
        for (Map.Entry<String, String> entry : extraParamsTemp.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putAll(getCommonBundle());
        if (null == appEventsLogger) {
            LogUtils.e(TAG, "appEventsLogger不能为空");
            return;
        }
        appEventsLogger.logEvent(eventName, bundle);
    }

    /**
     * 保存事件Id
     */
    private static void savePreviousEventId(String eventId) {
        // Stored under Constants.previous_eventid in UnitySPUtils and read back by
        // getPreviousEventId for the common fields of later events.
        UnitySPUtils.getInstance().put(Constants.previous_eventid, eventId);
    }

    /**
     * 获取上一个事件Id
     */
    private static String getPreviousEventId() {
        // Empty string until the first savePreviousEventId call.
        return UnitySPUtils.getInstance().getString(Constants.previous_eventid, "");
    }

    /**
     * 获取通用参数
     */
    private static Map<String, String> getCommonParams() {
        // A new map on each call, so callers can merge it freely; since callers add it with putAll
        // after their own fields, these four keys replace any caller entry with the same name.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put(Constants.previous_eventid, getPreviousEventId());
        extraParams.put("channel", UnitySPUtils.getInstance().getString(Constants.CHANNEL, ""));
        extraParams.put("platform", Constants.PLATFORM);
        extraParams.put(Constants.pottingMobSDKVersion, Constants.SDK_VERSION);
        // Reads the preference a second time only for the debug log.
        LogUtils.d("PreviousEventID", getPreviousEventId());
        return extraParams;
    }

    /**
     * 获取通用参数
     */
    private static Bundle getCommonBundle() {
        // Bundle version of getCommonParams with the same four keys; helpers add it with putAll
        // after their own fields, so its values win on any clash.
        Bundle bundle = new Bundle();
        bundle.putString(Constants.previous_eventid, getPreviousEventId());
        bundle.putString("channel", UnitySPUtils.getInstance().getString(Constants.CHANNEL, ""));
        bundle.putString("platform", Constants.PLATFORM);
        bundle.putString(Constants.pottingMobSDKVersion, Constants.SDK_VERSION);
        return bundle;
    }
}
