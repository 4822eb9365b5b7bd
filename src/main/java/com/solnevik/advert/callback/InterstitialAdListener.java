/*
 * Callbacks for each stage of an interstitial: loaded, failed with an error text, shown, clicked
 * and dismissed.
 */
package com.solnevik.advert.callback;

/**
 * 插屏广告回调
 */
public interface InterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialFailed(String error);

    void onInterstitialShown();

    void onInterstitialClicked();

    void onInterstitialDismissed();
}
