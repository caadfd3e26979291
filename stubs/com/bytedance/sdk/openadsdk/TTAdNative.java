/*
 * Stand-in for the TT ad SDK (com.bytedance.sdk.openadsdk), which no registry serves; the ad
 * service is not rebuilt.
 * A code id is served unless empty; callbacks come on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {
    private static final int ERROR_NO_AD = 20001;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            handler.post(() -> listener.onError(ERROR_NO_AD, "no ad for an empty code id"));
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
        handler.post(() -> listener.onRewardVideoAdLoad(ad));
        handler.post(listener::onRewardVideoCached);
    }

    /**
     * The timeout is ignored and onTimeout is never called, unlike the TT SDK, where it fires when
     * no ad arrives in time.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            handler.post(() -> listener.onError(ERROR_NO_AD, "no ad for an empty code id"));
            return;
        }
        TTSplashAd ad = new TTSplashAd(context);
        handler.post(() -> listener.onSplashAdLoad(ad));
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
