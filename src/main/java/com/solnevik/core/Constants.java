/*
 * String constants used as keys and labels, mostly with values equal to their own names, plus
 * nested Event and Param classes holding event names and event parameter keys; those nested
 * classes are inner, not static, which Java allows because their fields are compile-time
 * constants.
 */
package com.solnevik.core;

/**
 * 统一管理一些常用的常量
 */
public class Constants {


    /**
     * 广告平台常量
     */
    public static final String MOPUB_IDS = "mopubIds";
    /**
     * The key is the literal, not the field name, so renaming a field keeps it working but editing
     * a literal changes what gets matched.
     */
    public static final String LOCAL_TIME = "localTime";
    public static final String REFRESH_TIME = "refreshTime";
    public static final String MAX_VALIDATE_TIME = "maxValidateTime";

    /**
     * 渠道Id
     */
    public static final String CHANNEL = "CHANNEL";

    /**
     * The lower-case field name is kept as is; its value matches it exactly.
     */
    public static final String previous_eventid = "previous_eventid";

    public static final String pottingMobSDKVersion = "pottingMobSDKVersion";

    /**
     * Version string is hard-coded here and must be bumped by hand with each release.
     */
    public static final String SDK_VERSION = "1.3.3";

    /**
     * appsflyer 的唯一KEY
     */
    public static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * Name of the Unity object, as a plain string literal.
     */
    public static final String UNITY_OBJECT = "PottingMobile";

    public static final String PLATFORM = "Android";

    /**
     * 事件
     */
    public class Event {
        /**
         * 金币购买
         */
        public static final String BUY_WITH_COIN = "BUY_WITH_COIN";
        /**
         * 货币购买
         */
        public static final String BUY_WITH_MONEY = "BUY_WITH_MONEY";
        /**
         * 消耗虚拟道具
         */
        public static final String SPEND_VIRTUAL_PROPS = "SPEND_VIRTUAL_PROPS";
    }

    /**
     * 事件参数
     */
    public class Param{

        /** 商品名称 **/
        public static final String PRODUCT_NAME="PRODUCT_NAME";
        /** 商品价格 **/
        public static final String PRODUCT_PRICE="PRODUCT_PRICE";
        /** 商品数量 **/
        public static final String PRODUCT_NUM="PRODUCT_NUM";
        /** 总金额 **/
        public static final String TOTAL_MONEY="TOTAL_MONEY";
        /** 支付渠道 **/
        public static final String PAY_CHANNEL="PAY_CHANNEL";
    }
}
