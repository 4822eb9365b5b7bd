/*
 * Shows MoPub banner, interstitial and rewarded video ads in one Activity and reports each handled
 * ad event to Unity through UnityPlayerBridge.sendMsg, to StatisticsManager, and to an optional
 * Java listener per ad type. initUnityAdSdk must run first. It stores the Activity, parses the
 * JSON ad ids into three lists, and starts the MoPub SDK. The SDK's init callback installs the
 * rewarded listener, preloads an interstitial, starts a repeating rewarded preload timer, and
 * fetches Firebase Remote Config, which can replace the id lists and timings. Each ad type rotates
 * through its list with a shared wrap-around cursor. All state is static, and the onMopub* methods
 * forward Activity lifecycle calls to the SDK.
 */
package com.solnevik.advert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.umeng.analytics.MobclickAgent;
import com.solnevik.advert.bean.FireBaseConfigAdsBean;
import com.solnevik.advert.callback.BannerAdListener;
import com.solnevik.advert.callback.InterstitialAdListener;
import com.solnevik.advert.callback.RewardedAdListener;
import com.solnevik.core.Constants;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.R;
import com.solnevik.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * All state and public methods are static; the singleton exists only so the SDK callback and
 * Remote Config callback can reach the private instance methods autoLoad and initFireBase.
 */
public class SolneVikAdManager {

    private static final String TAG = "SolneVikAdManager";

    /**
     * Set by initUnityAdSdk; most public entry points return early while it is still null.
     */
    public static Activity mActivity;
    /**
     * The current interstitial. Each loadInterstitialAd replaces it, and destroyInterstitial
     * destroys and nulls it.
     */
    private static MoPubInterstitial mMoPubInterstitial;
    /**
     * Created lazily and added once to the Activity's content view, then reused and given a new ad
     * unit by every loadAndShowBannerAd until destroyMopubView nulls it.
     */
    private static MoPubView moPubView;

    /**
     * The three listeners may be null; every callback checks before forwarding to them.
     */
    private static BannerAdListener mBannerAdListener;
    private static InterstitialAdListener mInterstitialAdListener;
    private static RewardedAdListener mRewardedAdListener;

    /**
     * The lists stay null until ids arrive. initUnityAdSdk creates a list only for a non-empty id
     * array, and initFireBase clears and refills it in place.
     */
    private static List<String> bannerAdUnits;
    private static List<String> interstitialAdUnits;
    private static List<String> rewardedVideoAdUnits;

    /**
     * Rotation cursors into the id lists. Each is advanced after use and wrapped to 0 at the list
     * size, so with 3 ids the order is 0, 1, 2, 0. initFireBase resets a cursor when it replaces
     * that list.
     */
    private static int bannerIndex = 0;
    private static int interstitialIndex = 0;
    private static int videoIndex = 0;
    /**
     * Set once when the class loads and reset on every automatic rewarded load. isInvalid()
     * measures the age of the cached videos from this value.
     */
    private static long localTime = System.currentTimeMillis(); // 初始化的时间
    /**
     * The delay before loadRewardedVideoAd checks whether its load produced a video. The check
     * only logs.
     */
    private static long overTime = 30000L; // 30秒超时
    /**
     * The repeating rewarded preload timer built by autoLoad. When both fields are non-null the
     * timer is running, and initFireBase relies on that to cancel and restart it.
     */
    private static Handler mHandler;
    private static Runnable runnable;
    /**
     * 1,800,000 ms is 30 minutes. Once cached videos are older than this, isInvalid reports true.
     * Remote Config may replace the value.
     */
    private static long maxValidateTime = 1800000L;
    /**
     * The interval between automatic rewarded preload passes: 120,000 ms, or 2 minutes.
     */
    private static long repeatTime = 120000L;
    /**
     * Set by hasRewardedVideo when it starts a load and cleared by the rewarded load success and
     * failure callbacks, so hasRewardedVideo starts at most one load at a time. The other load
     * paths ignore it.
     */
    private static boolean isLoadingRewardVideo = false;

    private static SolneVikAdManager instance = null;

    /**
     * The class lock makes concurrent first calls create only one instance.
     */
    public static SolneVikAdManager getInstance() {
        synchronized (SolneVikAdManager.class) {
            if (instance == null) {
                instance = new SolneVikAdManager();
            }
        }
        return instance;
    }

    /**
     * Returns a new Handler bound to the main looper, so posted work runs on the UI thread
     * whatever thread the caller is on.
     */
    private static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Stores the Activity at once. The JSON parsing and SDK startup are posted to the main looper,
     * so the id lists are still unset when this method returns.
     */
    public static void initUnityAdSdk(final Activity context, final String jsonAds) {
        if (context == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        mActivity = context;
        new Handler(mActivity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FirebaseApp.initializeApp(context);
                try {
                    // Gson returns null for null or empty JSON, so the next line throws and the
                    // catch below handles it. Malformed JSON throws here. In both cases the lists
                    // keep their earlier contents.
                    FireBaseConfigAdsBean mFireBaseConfigAdsBean = new Gson().fromJson(jsonAds, FireBaseConfigAdsBean.class);
                    // A list is created only for a non-empty id array, so an empty or missing
                    // array leaves that field null, or unchanged if this runs again.
                    if (mFireBaseConfigAdsBean.getBannerIds() != null && !mFireBaseConfigAdsBean.getBannerIds().isEmpty()) {
                        bannerAdUnits = new ArrayList<>();
                        bannerAdUnits.addAll(mFireBaseConfigAdsBean.getBannerIds());
                    }
                    if (mFireBaseConfigAdsBean.getInterstIds() != null && !mFireBaseConfigAdsBean.getInterstIds().isEmpty()) {
                        interstitialAdUnits = new ArrayList<>();
                        interstitialAdUnits.addAll(mFireBaseConfigAdsBean.getInterstIds());
                    }
                    if (mFireBaseConfigAdsBean.getVideoIds() != null && !mFireBaseConfigAdsBean.getVideoIds().isEmpty()) {
                        rewardedVideoAdUnits = new ArrayList<>();
                        rewardedVideoAdUnits.addAll(mFireBaseConfigAdsBean.getVideoIds());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "广告ID的json字符串错误");
                }
                // The SDK is configured with the first id of the first non-empty list, checked
                // banner, then interstitial, then rewarded. For example, with no banners and
                // interstitials [a, b], sdkInit gets a.
                if (bannerAdUnits != null && !bannerAdUnits.isEmpty()) {
                    sdkInit(context, bannerAdUnits.get(0));
                } else if (interstitialAdUnits != null && !interstitialAdUnits.isEmpty()) {
                    sdkInit(context, interstitialAdUnits.get(0));
                } else if (rewardedVideoAdUnits != null && !rewardedVideoAdUnits.isEmpty()) {
                    sdkInit(context, rewardedVideoAdUnits.get(0));
                } else {
                    // With no ids at all, the SDK is still started, using an empty ad unit id.
                    sdkInit(context, "");
                }
            }

        });
    }

    /**
     * The ad unit id is used only to build the SDK configuration, with debug logging on. The init
     * callback below wires up all ad loading.
     */
    private static void sdkInit(final Activity mContext, String adUnitId) {
        if (mContext == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        final SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(adUnitId);
        configBuilder.withLogLevel(MoPubLog.LogLevel.DEBUG);
        MoPub.initializeSdk(mContext, configBuilder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                LogUtils.e(TAG, "SDK initialized");
                // Only logs whether Audience Network reports itself initialized; nothing depends
                // on the result.
                if (AudienceNetworkAds.isInitialized(mContext)) {
                    LogUtils.e(TAG, "FaceBook Ad SDK initialized");
                }

                // One listener serves every rewarded ad unit. Each callback notifies Unity, logs a
                // statistics event with the unit id, and then calls the optional Java listener.
                final MoPubRewardedVideoListener mRewardedVideoListener = new MoPubRewardedVideoListener() {

                    @Override
                    public void onRewardedVideoLoadSuccess(String adUnitId) {
                        UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onRewardedVideoLoadSuccess", "");
                        StatisticsManager.customEvent("onRewardedVideoLoadSuccess", "{\"adUnitId\":\"" + adUnitId + "\"}");
                        if (mRewardedAdListener != null) {
                            mRewardedAdListener.onRewardedVideoLoadSuccess();
                        }
                        // Cleared after the notifications so that the next hasRewardedVideo call
                        // may start another load.
                        isLoadingRewardVideo = false;
                    }

                    @Override
                    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                        LogUtils.e(errorCode.toString());
                        // Unity receives the error code's name() here, while the other error paths
                        // send toString().
                        UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onRewardedVideoLoadFailure", errorCode.name());
                        StatisticsManager.customEvent("onRewardedVideoLoadFailure", "{\"adUnitId\":\"" + adUnitId + "\"}");
                        if (mRewardedAdListener != null) {
                            mRewardedAdListener.onRewardedVideoLoadFailure(errorCode.toString());
                        }
                        isLoadingRewardVideo = false;
                    }

                    @Override
                    public void onRewardedVideoStarted(String adUnitId) {
                        LogUtils.e("开始播放视频广告");
                        UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onRewardedVideoStarted", "");
                        StatisticsManager.customEvent("onRewardedVideoStarted", "{\"adUnitId\":\"" + adUnitId + "\"}");
                        if (mRewardedAdListener != null) {
                            mRewardedAdListener.onRewardedVideoStarted();
                        }
                    }

                    @Override
                    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
                        UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onRewardedVideoPlaybackError", errorCode.toString());
                        StatisticsManager.customEvent("onRewardedVideoPlaybackError", "{\"adUnitId\":\"" + adUnitId + "\"}");
                        if (mRewardedAdListener != null) {
                            // The Java listener hears a playback error as a load failure.
                            // isLoadingRewardVideo is not changed on this path.
                            mRewardedAdListener.onRewardedVideoLoadFailure(errorCode.toString());
                        }
                    }

                    @Override
                    public void onRewardedVideoClicked(String adUnitId) {
                        UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onRewardedVideoClicked", "");
                        StatisticsManager.customEvent("onRewardedVideoClicked", "{\"adUnitId\":\"" + adUnitId + "\"}");
                        if (mRewardedAdListener != null) {
                            mRewardedAdListener.onRewardedVideoClicked();
                        }
                    }

                    @Override
                    public void onRewardedVideoClosed(final String adUnitId) {
                        LogUtils.e("关闭视频广告" + adUnitId);
                        UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onRewardedVideoClosed", "");
                        StatisticsManager.customEvent("onRewardedVideoClosed", "{\"adUnitId\":\"" + adUnitId + "\"}");
                        if (mRewardedAdListener != null) {
                            mRewardedAdListener.onRewardedVideoClosed();
                        }
                        // After a close, the same unit is reloaded 5 seconds later on the looper
                        // of the thread that delivered the callback, so a fresh video can be
                        // cached for the next show.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MoPubRewardedVideos.loadRewardedVideo(adUnitId);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
                        LogUtils.e("播放完成发放视频奖励");
                        UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onRewardedVideoCompleted", "");
                        // adUnitIds is a Set, so the JSON value is the set's string form, such as
                        // [unitA], not a single id.
                        StatisticsManager.customEvent("onRewardedVideoCompleted", "{\"adUnitId\":\"" + adUnitIds + "\"}");
                        if (mRewardedAdListener != null) {
                            mRewardedAdListener.onRewardedVideoCompleted();
                        }
                    }
                };

                // Installed before autoLoad so the results of the first preload reach this
                // listener.
                MoPubRewardedVideos.setRewardedVideoListener(mRewardedVideoListener);

                // autoLoad starts preloading with the lists from the JSON. initFireBase may
                // replace those lists later and restart the rewarded timer.
                SolneVikAdManager.getInstance().autoLoad();
                SolneVikAdManager.getInstance().initFireBase(mContext);
            }
        });

    }

    /**
     * Needs an Activity, an initialized SDK and at least one banner id. Otherwise it logs and
     * returns.
     */
    public static void loadAndShowBannerAd(final boolean isTop) {
        if (mActivity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        if (!MoPub.isSdkInitialized()) {
            LogUtils.e(TAG, "SDK未初始化");
            return;
        }
        if (bannerAdUnits == null || bannerAdUnits.isEmpty()) {
            LogUtils.e(TAG, "banner Id不能为空");
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // isTop takes effect only when the view is first created. Later calls keep the
                // original position until destroyMopubView drops the view.
                if (moPubView == null) {
                    moPubView = new MoPubView(mActivity);
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (isTop) {
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    } else {
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    }
                    mActivity.addContentView(moPubView, layoutParams);
                }
                moPubView.setVisibility(View.VISIBLE);
                // Loads the unit at the cursor, then advances it. With ids [a, b], successive
                // calls load a, b, a.
                moPubView.setAdUnitId(bannerAdUnits.get(bannerIndex));
                moPubView.loadAd();
                bannerIndex++;
                if (bannerIndex == bannerAdUnits.size()) {
                    bannerIndex = 0;
                }
                // A new listener replaces the previous one on every call. The banner's own unit id
                // is reported in each event.
                moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                    @Override
                    public void onBannerLoaded(MoPubView banner) {
                        UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onBannerLoaded", "");
                        StatisticsManager.customEvent("onBannerLoaded", "{\"adUnitId\":\"" + banner.getAdUnitId() + "\"}");
                        if (mBannerAdListener != null) {
                            mBannerAdListener.onBannerLoaded();
                        }
                    }

                    @Override
                    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                        UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onBannerFailed", errorCode.toString());
                        StatisticsManager.customEvent("onBannerFailed", "{\"adUnitId\":\"" + banner.getAdUnitId() + "\"}");
                        if (mBannerAdListener != null) {
                            mBannerAdListener.onBannerFailed(errorCode.toString());
                        }
                    }

                    @Override
                    public void onBannerClicked(MoPubView banner) {
                        UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onBannerClicked", "");
                        StatisticsManager.customEvent("onBannerClicked", "{\"adUnitId\":\"" + banner.getAdUnitId() + "\"}");
                        if (mBannerAdListener != null) {
                            mBannerAdListener.onBannerClicked();
                        }
                    }

                    // Collapse and expand events are ignored and reach neither Unity nor the Java
                    // listener.
                    @Override
                    public void onBannerCollapsed(MoPubView banner) {

                    }

                    @Override
                    public void onBannerExpanded(MoPubView banner) {

                    }
                });
            }
        });
    }

    /**
     * Only hides the view. The view and its ad stay in place, and the next loadAndShowBannerAd
     * makes it visible again and loads the next id.
     */
    public static void hideBannerAd() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (moPubView != null) {
                    moPubView.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void setBannerAdListener(BannerAdListener listener) {
        mBannerAdListener = listener;
    }

    /**
     * After this, the next loadAndShowBannerAd builds and adds a fresh view and applies its isTop
     * again.
     */
    public static void destroyMopubView() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (moPubView != null) {
                    moPubView.destroy();
                    moPubView = null;
                }
            }
        });
    }

    /**
     * Unlike the banner path, a missing SDK or missing ids return silently here.
     */
    public static void loadInterstitialAd() {
        if (mActivity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        if (!MoPub.isSdkInitialized()) {
            return;
        }
        if (interstitialAdUnits == null || interstitialAdUnits.isEmpty()) {
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each load creates a new interstitial; the previous one is destroyed first.
                    if (mMoPubInterstitial != null) {
                        mMoPubInterstitial.destroy();
                    }
                    mMoPubInterstitial = new MoPubInterstitial(mActivity, interstitialAdUnits.get(interstitialIndex));
                    // The unit id is stored as the keywords so the listener callbacks can report
                    // it through getKeywords().
                    mMoPubInterstitial.setKeywords(interstitialAdUnits.get(interstitialIndex));
                    mMoPubInterstitial.load();
                    // The cursor advances as soon as the load starts, before any result arrives.
                    interstitialIndex++;
                    if (interstitialIndex == interstitialAdUnits.size()) {
                        interstitialIndex = 0;
                    }
                    mMoPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                        @Override
                        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                            UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onInterstitialLoaded", "");
                            StatisticsManager.customEvent("onInterstitialLoaded", "{\"adUnitId\":\"" + interstitial.getKeywords() + "\"}");
                            if (mInterstitialAdListener != null) {
                                mInterstitialAdListener.onInterstitialLoaded();
                            }
                        }

                        @Override
                        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                            UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onInterstitialFailed", errorCode.toString());
                            StatisticsManager.customEvent("onInterstitialFailed", "{\"adUnitId\":\"" + interstitial.getKeywords() + "\"}");
                            if (mInterstitialAdListener != null) {
                                mInterstitialAdListener.onInterstitialFailed(errorCode.toString());
                            }
                        }

                        @Override
                        public void onInterstitialShown(MoPubInterstitial interstitial) {
                            UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onInterstitialShown", "");
                            StatisticsManager.customEvent("onInterstitialShown", "{\"adUnitId\":\"" + interstitial.getKeywords() + "\"}");
                            if (mInterstitialAdListener != null) {
                                mInterstitialAdListener.onInterstitialShown();
                            }
                        }

                        @Override
                        public void onInterstitialClicked(MoPubInterstitial interstitial) {
                            UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onInterstitialClicked", "");
                            StatisticsManager.customEvent("onInterstitialClicked", "{\"adUnitId\":\"" + interstitial.getKeywords() + "\"}");
                            if (mInterstitialAdListener != null) {
                                mInterstitialAdListener.onInterstitialClicked();
                            }
                        }

                        @Override
                        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                            UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onInterstitialDismissed", "");
                            StatisticsManager.customEvent("onInterstitialDismissed", "{\"adUnitId\":\"" + interstitial.getKeywords() + "\"}");
                            if (mInterstitialAdListener != null) {
                                mInterstitialAdListener.onInterstitialDismissed();
                            }
                            //自动加载下一条广告
                            SolneVikAdManager.loadInterstitialAd();
                        }
                    });

                } catch (Exception e) {
                    // Any exception while creating or loading is reported to Unity and statistics
                    // as a failed interstitial, using the id at the cursor's current position.
                    e.printStackTrace();
                    UnityPlayerBridge.sendMsg(Constants.UNITY_OBJECT, "onInterstitialFailed", e.getMessage());
                    StatisticsManager.customEvent("onInterstitialFailed", "{\"adUnitId\":\"" + interstitialAdUnits.get(interstitialIndex) + "\"}");
                }

            }
        });
    }

    /**
     * Shows only an interstitial that is already loaded. Otherwise it starts a load and shows
     * nothing, so the caller must call again after onInterstitialLoaded.
     */
    public static void showInterstitialAd() {
        if (mActivity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        if (!MoPub.isSdkInitialized()) {
            LogUtils.e(TAG, mActivity.getString(R.string.mopub_sdk_not_init));
            return;
        }
        if (interstitialAdUnits == null || interstitialAdUnits.isEmpty()) {
            LogUtils.e(TAG, mActivity.getString(R.string.no_interstitial));
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mMoPubInterstitial != null && mMoPubInterstitial.isReady()) {
                    mMoPubInterstitial.show();
                } else {
                    SolneVikAdManager.loadInterstitialAd();
                }
            }
        });

    }

    /**
     * Posted to the main thread like the load that created the interstitial. A later show falls
     * back to loading.
     */
    public static void destroyInterstitial() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mMoPubInterstitial != null) {
                    mMoPubInterstitial.destroy();
                    mMoPubInterstitial = null;
                }
            }
        });
    }

    public static void setInterstitialAdListener(InterstitialAdListener listener) {
        mInterstitialAdListener = listener;
    }

    /**
     * Starts a manual load of the unit at the cursor, schedules a timeout log, and advances the
     * cursor. The Handler uses the calling thread's looper.
     */
    public static void loadRewardedVideoAd() {
        LogUtils.e("开始手动调用缓存");
        if (mActivity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        if (!MoPub.isSdkInitialized()) {
            LogUtils.e(TAG, mActivity.getString(R.string.mopub_sdk_not_init));
            return;
        }
        if (rewardedVideoAdUnits == null || rewardedVideoAdUnits.isEmpty()) {
            LogUtils.e(TAG, mActivity.getString(R.string.no_rewarded_video));
            return;
        }
        // Captured before the cursor moves, so the delayed check tests this exact unit.
        final String adUnitId = rewardedVideoAdUnits.get(videoIndex);
        MoPubRewardedVideos.loadRewardedVideo(adUnitId);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs overTime ms (30 s) later and checks the unit that this call loaded,
                // not the one videoIndex has moved on to.
                if (!MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
                    LogUtils.e(TAG, mActivity.getString(R.string.load_rewarded_video_overtime));
                }
            }
        }, overTime);
        // Advancing here means the next manual load or show starts from the following unit.
        videoIndex++;
        if (videoIndex == rewardedVideoAdUnits.size()) {
            videoIndex = 0;
        }
    }

    /**
     * Runs on the caller's thread. Each call logs an invoke event, then scans the units in order
     * and returns true at the first one with a cached video. A unit before it with no video gets a
     * load only if no hasRewardedVideo load is pending. For example, with [a, b], a uncached, b
     * cached and the flag clear, it loads a, sets the flag and returns true.
     */
    public static boolean hasRewardedVideo() {
        StatisticsManager.myCustomEvent("IsVideoReadyInvoke", "{\"AdType\":\"MoPub\"}");
        if (rewardedVideoAdUnits == null || rewardedVideoAdUnits.isEmpty()) {
            StatisticsManager.myCustomEvent("NotVideoReady", "{\"AdType\":\"MoPub\"}");
            return false;
        }
        for (int i = 0; i < rewardedVideoAdUnits.size(); i++) {
            if (MoPubRewardedVideos.hasRewardedVideo(rewardedVideoAdUnits.get(i))) {
                StatisticsManager.myCustomEvent("IsVideoReady", "{\"AdType\":\"MoPub\"}");
                return true;
            } else {
                if (!isLoadingRewardVideo) {
                    isLoadingRewardVideo = true;
                    MoPubRewardedVideos.loadRewardedVideo(rewardedVideoAdUnits.get(i));
                }
            }
        }
        // When nothing is cached, at most one load has been started (for the first uncached unit
        // while the flag was clear), and the flag stays set until a load callback clears it.
        StatisticsManager.myCustomEvent("NotVideoReady", "{\"AdType\":\"MoPub\"}");
        return false;
    }

    /**
     * On the main thread, makes up to one pass over the list starting at the cursor. It shows the
     * first unit with a cached video; each uncached unit it passes gets a load and the cursor
     * moves on.
     */
    public static void showRewardedVideoAd() {
        LogUtils.e("播放视频---------------");
        if (mActivity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        if (!MoPub.isSdkInitialized()) {
            LogUtils.e(TAG, mActivity.getString(R.string.mopub_sdk_not_init));
            return;
        }
        if (rewardedVideoAdUnits == null || rewardedVideoAdUnits.isEmpty()) {
            LogUtils.e(TAG, mActivity.getString(R.string.no_rewarded_video));
            return;
        }
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < rewardedVideoAdUnits.size(); i++) {
                    // 判断有视频就播放
                    if (MoPubRewardedVideos.hasRewardedVideo(rewardedVideoAdUnits.get(videoIndex))) {
                        LogUtils.e("有视频--------------");
                        MoPubRewardedVideos.showRewardedVideo(rewardedVideoAdUnits.get(videoIndex));
                        LogUtils.e("有视频的时候正常播放---------------");
                        videoIndex++;
                        if (videoIndex == rewardedVideoAdUnits.size()) {
                            videoIndex = 0;
                        }
                        return;
                    } else {
                        // 没视频先加载
                        LogUtils.e("无视频+++++++++++++++");
                        // If no unit has a video, every unit gets a load, the cursor ends where it
                        // started, and the caller is told nothing.
                        MoPubRewardedVideos.loadRewardedVideo(rewardedVideoAdUnits.get(videoIndex));
                        videoIndex++;
                        if (videoIndex == rewardedVideoAdUnits.size()) {
                            videoIndex = 0;
                        }
                    }

                }
            }
        });
    }

    public static void setRewardedAdListener(RewardedAdListener listener) {
        mRewardedAdListener = listener;
    }

    /**
     * Fetches and activates Remote Config asynchronously. On success it reads the ad id JSON and
     * replaces only the lists that have non-empty arrays. It then reads the refresh and validity
     * times and restarts a running rewarded timer. A parse failure is caught before the timings
     * are read, so they keep their old values.
     */
    private void initFireBase(Activity mContext) {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    final String jsonAds = FirebaseRemoteConfig.getInstance().getString(Constants.MOPUB_IDS);
                    try {
                        FireBaseConfigAdsBean mFireBaseConfigAdsBean = new Gson().fromJson(jsonAds, FireBaseConfigAdsBean.class);
                        // The list contents are replaced, and the rotation of each replaced list
                        // starts again from its first id.
                        if (mFireBaseConfigAdsBean.getBannerIds() != null && !mFireBaseConfigAdsBean.getBannerIds().isEmpty()) {
                            if (bannerAdUnits == null) {
                                bannerAdUnits = new ArrayList<>();
                            }
                            bannerAdUnits.clear();
                            bannerAdUnits.addAll(mFireBaseConfigAdsBean.getBannerIds());
                            bannerIndex = 0;
                        }
                        if (mFireBaseConfigAdsBean.getInterstIds() != null && !mFireBaseConfigAdsBean.getInterstIds().isEmpty()) {
                            if (interstitialAdUnits == null) {
                                interstitialAdUnits = new ArrayList<>();
                            }
                            interstitialAdUnits.clear();
                            interstitialAdUnits.addAll(mFireBaseConfigAdsBean.getInterstIds());
                            interstitialIndex = 0;
                        }
                        if (mFireBaseConfigAdsBean.getVideoIds() != null && !mFireBaseConfigAdsBean.getVideoIds().isEmpty()) {
                            if (rewardedVideoAdUnits == null) {
                                rewardedVideoAdUnits = new ArrayList<>();
                            }
                            rewardedVideoAdUnits.clear();
                            rewardedVideoAdUnits.addAll(mFireBaseConfigAdsBean.getVideoIds());
                            videoIndex = 0;
                        }
                        //定时刷新
                        repeatTime = FirebaseRemoteConfig.getInstance().getLong(Constants.REFRESH_TIME);
                        // A key with no value reads as 0, so zero or negative values fall back to
                        // 2 minutes.
                        if (repeatTime <= 0) {
                            repeatTime = 120000L;
                        }
                        maxValidateTime = FirebaseRemoteConfig.getInstance().getLong(Constants.MAX_VALIDATE_TIME);
                        if (maxValidateTime <= 0) {
                            // The fallback here is 20 minutes, which differs from the 30-minute
                            // starting value of the field.
                            maxValidateTime = 1200000L;
                        }
                        LogUtils.e(TAG, "FireBase返回的参数：" + repeatTime);
                        // Only a running timer is restarted. Calling autoLoad again also loads a
                        // fresh interstitial and runs a rewarded pass at once with the new
                        // interval. If autoLoad found no rewarded ids earlier, new ids from config
                        // do not start the timer here.
                        if (mHandler != null && runnable != null) {
                            mHandler.removeCallbacks(runnable);
                            mHandler = null;
                            runnable = null;
                            SolneVikAdManager.this.autoLoad();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "FireBase配置异常,请按照相关规则配置！");
                    }
                } else {
                    LogUtils.e(TAG, "initFireBase onFailure");
                }
            }
        });
    }

    /**
     * Preloads one interstitial, then starts the rewarded timer on the calling thread's looper
     * with a 0 ms first delay. Each run schedules the next one using the current repeatTime.
     */
    private void autoLoad() {
        if (mActivity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        if (!MoPub.isSdkInitialized()) {
            return;
        }
        if (interstitialAdUnits != null && !interstitialAdUnits.isEmpty()) {
            loadInterstitialAd();
        } else {
            LogUtils.e(TAG, mActivity.getString(R.string.no_interstitial));
        }
        if (rewardedVideoAdUnits != null && !rewardedVideoAdUnits.isEmpty()) {
            mHandler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    autoLoadRewardedVideoAd();
                    // repeatTime is read on each run, so a new value takes effect at the next
                    // scheduling even without a restart.
                    mHandler.postDelayed(runnable, repeatTime);
                }
            };
            mHandler.postDelayed(runnable, 0);
        } else {
            LogUtils.e(TAG, mActivity.getString(R.string.no_rewarded_video));
        }
    }

    /**
     * A unit is loaded when it has no cached video, or when the cache as a whole is older than
     * maxValidateTime. Every load resets localTime.
     */
    private void autoLoadRewardedVideoAd() {
        if (mActivity == null) {
            LogUtils.e(TAG, "activity 不能为空");
            return;
        }
        if (!MoPub.isSdkInitialized()) {
            LogUtils.e(TAG, mActivity.getString(R.string.mopub_sdk_not_init));
            return;
        }
        if (rewardedVideoAdUnits == null || rewardedVideoAdUnits.isEmpty()) {
            LogUtils.e(TAG, mActivity.getString(R.string.no_rewarded_video));
            return;
        }
        LogUtils.e(TAG, "开始自动检查是否存在已经缓存好的视频广告");
        // 判断 有效期内 是否存在 有效的视频广告
        boolean isTimeOut = isInvalid();
        LogUtils.e(TAG, "开始自动缓存视频广告");
        for (int i = 0; i < rewardedVideoAdUnits.size(); i++) {

            if (!MoPubRewardedVideos.hasRewardedVideo(rewardedVideoAdUnits.get(i)) || isTimeOut) {
                localTime = System.currentTimeMillis(); // 更新时间
                MoPubRewardedVideos.loadRewardedVideo(rewardedVideoAdUnits.get(i));
            }
        }
    }

    /**
     * Returns true only when strictly more than maxValidateTime milliseconds have passed since
     * localTime.
     */
    private static boolean isInvalid() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - localTime > maxValidateTime) {
            return true;
        }
        return false;
    }

    /**
     * The onMopub* methods are meant to be called from the matching Activity lifecycle callbacks.
     * Most of them do nothing before initUnityAdSdk has stored an Activity.
     */
    public static void onMopubCreate() {
        if (mActivity == null) {
            return;
        }
        MoPub.onCreate(mActivity);
    }

    public static void onMopubStart() {
        if (mActivity == null) {
            return;
        }
        MoPub.onStart(mActivity);
    }

    public static void onMopubResume() {
        if (mActivity == null) {
            return;
        }
        MoPub.onResume(mActivity);
        // Resume and pause are also forwarded to MobclickAgent for analytics session tracking.
        MobclickAgent.onResume(mActivity);
    }

    public static void onMopubPause() {
        if (mActivity == null) {
            return;
        }
        MoPub.onPause(mActivity);
        MobclickAgent.onPause(mActivity);
    }

    public static void onMopubStop() {
        if (mActivity == null) {
            return;
        }
        MoPub.onStop(mActivity);
    }

    public static void onMopubRestart() {
        if (mActivity == null) {
            return;
        }
        MoPub.onRestart(mActivity);
    }

    /**
     * The banner and interstitial are destroyed on the main thread even when no Activity was ever
     * stored.
     */
    public static void onMopubDestroy() {
        if (mActivity != null) {
            MoPub.onDestroy(mActivity);
        }
        destroyMopubView();
        destroyInterstitial();
    }

    public static void onMopubBackPressed() {
        // Unlike the other forwarders, this passes mActivity without a null check.
        MoPub.onBackPressed(mActivity);
    }

    /**
     * Turns LogUtils output on or off.
     */
    public static void setLogEnable(boolean isEnable) {
        LogUtils.setLogEnable(isEnable);
    }
}
