/*
 * Thin static wrapper over TTAdSdk. init registers the TT app id, and getInstance returns the
 * SDK's ad manager, which the startup test expects to be non-null.
 */
package com.vellalio.adlib.model;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    public static void init(Context context, String appId) {
        TTAdSdk.init(context, appId);
    }

    public static TTAdManager getInstance() {
        return TTAdSdk.getAdManager();
    }
}
