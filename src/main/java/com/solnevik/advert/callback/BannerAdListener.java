/*
 * Callbacks a caller implements to hear of banner loads, failures and clicks.
 */
package com.solnevik.advert.callback;

/**
 * banner广告回调
 */
public interface BannerAdListener {
    void onBannerLoaded();

    void onBannerFailed(String error);

    void onBannerClicked();
}
