/*
 * Stand-in for the TT ad SDK (com.bytedance.sdk.openadsdk), which no registry serves; the ad
 * service is not rebuilt.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager adManager;

    /**
     * Takes an app id, not the SDK's TTAdConfig.
     */
    public static void init(Context context, String appId) {
        Log.i("TTAdSdk", "started for app " + appId);
        adManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
