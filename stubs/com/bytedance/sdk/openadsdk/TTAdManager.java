/*
 * Stand-in for the TT ad SDK (com.bytedance.sdk.openadsdk), which no registry serves; the ad
 * service is not rebuilt.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
