/*
 * Callbacks for a rewarded video's load success or failure, then its start, click, completion and
 * close while it plays.
 */
package com.solnevik.advert.callback;

/**
 * 视频广告回调
 */
public interface RewardedAdListener {
    void onRewardedVideoLoadSuccess();

    void onRewardedVideoLoadFailure(String error);

    void onRewardedVideoClicked();

    void onRewardedVideoClosed();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();
}
