package com.liziyuedong.zhaocaitree;

/**
 * The app's ids on the outside services. Replace them with the ones registered for the app.
 */
public class AppConfig {
    //微信开放平台 AppID
    public static final String appId = "wx0000000000000000";
    //穿山甲(TT)广告 AppID
    public static final String adKey = "5000000";
    //优量汇(GDT)广告 AppID
    public static final String adSecret = "1000000000";
}
