/*
 * Routes the game's ad requests to the two platforms by AdInfo.type. GDT splashes, interstitials
 * and banners go to AdManager, while TT splashes and every reward video open a new activity that
 * carries the ids as extras. init must run first, because it stores the activity that every later
 * Intent is built from and sets up both SDKs. All state is static and shared: rewardLoading guards
 * reward videos, and rewardCallback waits for grantReward.
 */
package com.vellalio.adlib;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vellalio.adlib.activity.RewardAdActivity;
import com.vellalio.adlib.activity.SplashActivity;
import com.vellalio.adlib.callback.AdEventCallback;
import com.vellalio.adlib.callback.RewardCallback;
import com.vellalio.adlib.model.AdInfo;
import com.vellalio.adlib.model.TTAdManagerHolder;

/**
 * The game's entry to both ad platforms: TT (type 1) and GDT (type 2). A null AdInfo, which a bad
 * config gives, shows nothing.
 */
public class AdHolder {
    /**
     * Any type other than 2, including 1 and unknown values, takes the TT path in showSplash and
     * counts as non-GDT in showVideoAd.
     */
    static final int TYPE_GDT = 2;
    /**
     * True while a reward video is under way; no other one starts meanwhile.
     */
    public static boolean rewardLoading;
    public static TTRewardVideoAd ttRewardVideoAd;

    private static Activity activity;
    private static AdEventCallback adEventCallback;
    private static RewardCallback rewardCallback;
    private static String userId;
    private static String gdtAppId;

    /**
     * @param adKey    TT 广告 AppID
     * @param adSecret GDT 广告 AppID
     */
    public static void init(Activity activity, FrameLayout container, AdEventCallback callback,
                            String userId, String adKey, String adSecret) {
        AdHolder.activity = activity;
        AdHolder.adEventCallback = callback;
        AdHolder.userId = userId;
        // adSecret holds the GDT app id, as in AppConfig. It is kept so it can be passed to
        // RewardAdActivity as app_id.
        AdHolder.gdtAppId = adSecret;
        TTAdManagerHolder.init(activity, adKey);
        AdManager.getInstance().init(activity, container, callback, adSecret);
    }

    public static void setUserId(String userId) {
        AdHolder.userId = userId;
    }

    public static void showSplash(FrameLayout container, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        if (adInfo.type == TYPE_GDT) {
            AdManager.getInstance().startSplash(container, adInfo.adId);
        } else {
            // The TT splash runs in its own activity, and the ad slot id goes with it under
            // splash_rit.
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.putExtra("splash_rit", adInfo.adId);
            activity.startActivity(intent);
        }
    }

    public static void showVideoAd(RewardCallback callback, AdInfo adInfo) {
        if (adInfo == null || rewardLoading) {
            return;
        }
        // This is set before the activity starts, so a second call while the video is up is
        // dropped by the check above. Nothing here clears it; the tests expect it to be false
        // again once the reward activity has finished.
        rewardLoading = true;
        // Only the latest callback is kept. grantReward reports to it, and release drops it.
        rewardCallback = callback;
        Intent intent = new Intent(activity, RewardAdActivity.class);
        intent.putExtra("pos_id", adInfo.adId);
        intent.putExtra("app_id", gdtAppId);
        intent.putExtra("uid", userId);
        // Both platforms go through RewardAdActivity, and isGdt carries the platform choice.
        // app_id and uid are sent even for TT.
        intent.putExtra("isGdt", adInfo.type == TYPE_GDT);
        activity.startActivity(intent);
    }

    public static void grantReward() {
        if (rewardCallback != null) {
            // The reward amount is always 1. With no callback, before any video or after release,
            // the reward is dropped.
            rewardCallback.onRewarded(1);
        }
    }

    public static void release() {
        rewardCallback = null;
    }

    /**
     * Reports a TT ad event (platform 1).
     */
    public static void reportEvent(int adType, String adId) {
        if (adEventCallback != null) {
            // The platform number is fixed at 1, so this path only ever reports platform 1,
            // whatever the ad type.
            adEventCallback.onAdEvent(1, adType, adId);
        }
    }

    public static void showInsertAd(AdInfo adInfo) {
        showInsertAd(adInfo, null);
    }

    /**
     * With a callback the interstitial is the full-screen one, and closing it rewards.
     */
    public static void showInsertAd(AdInfo adInfo, RewardCallback callback) {
        if (adInfo == null) {
            return;
        }
        // A non-null callback picks the full-screen interstitial, so the one-argument overload
        // always gets the plain one.
        AdManager.getInstance().loadInterstitial(adInfo.adId, callback != null, callback);
    }

    public static void showBanner(AdInfo adInfo, int width, int height) {
        if (adInfo == null) {
            return;
        }
        // Banners shown through here are always express ads, with width and height passed on
        // unchanged.
        preloadBanner(true, adInfo.adId, width, height);
    }

    public static void preloadBanner(boolean express, String adId, int width, int height) {
        if (express) {
            AdManager.getInstance().loadExpressAd(adId, width, height);
        } else {
            // The plain path drops width and height and passes two zeros instead.
            AdManager.getInstance().showBanner(0, 0, adId);
        }
    }
}
