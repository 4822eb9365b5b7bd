/*
 * Stand-in for the MoPub ad SDK's interstitial (an ad service, not reachable here): a load of a
 * non-empty ad unit id makes it ready, an empty id fails; show() on a ready interstitial reports
 * shown, then dismissed. Callbacks come on the main looper.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class MoPubInterstitial {
    private static final String TAG = "MoPub";
    private final String mAdUnitId;
    private String mKeywords;
    private InterstitialAdListener mListener;
    private boolean mReady = false;

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    /**
     * Here the activity is ignored, while MoPub keeps it to show the ad.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * Here the keywords are only stored, while MoPub sends them with the ad request.
     */
    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    public String getKeywords() {
        return mKeywords;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * With no listener set, this stub never becomes ready, while MoPub loads with or without one;
     * the clicked callback is never called here.
     */
    public void load() {
        Log.i(TAG, "load interstitial " + mAdUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(mAdUnitId)) {
                    mListener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    return;
                }
                mReady = true;
                mListener.onInterstitialLoaded(MoPubInterstitial.this);
            }
        });
    }

    public boolean show() {
        if (!mReady) {
            return false;
        }
        Log.i(TAG, "show interstitial " + mAdUnitId);
        mReady = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onInterstitialShown(MoPubInterstitial.this);
                    mListener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        Log.i(TAG, "destroy interstitial " + mAdUnitId);
        mReady = false;
        mListener = null;
    }
}
