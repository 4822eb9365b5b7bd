/*
 * Holds three lists of ad unit ids, one each for banners, interstitials and rewarded videos,
 * exposed through getters; the class has no setters, and a list left unset reads as null.
 */
package com.solnevik.advert.bean;

import java.util.List;

/**
 * 广告Id的配置，jsonAds 和 FireBase 的 mopubIds 都是这个格式
 */
public class FireBaseConfigAdsBean {
    private List<String> bannerIds;
    private List<String> interstIds;
    private List<String> videoIds;

    public List<String> getBannerIds() {
        return bannerIds;
    }

    public List<String> getInterstIds() {
        return interstIds;
    }

    public List<String> getVideoIds() {
        return videoIds;
    }
}
