/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves; the ad service is not rebuilt.
 * A position id is served unless empty; showing opens the ad, which is then closed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * This setter and the three below do nothing, unlike GDT, where they shape the video that is
     * played.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            handler.post(() -> listener.onNoAD(new AdError(5004, "no ad for an empty position id")));
            return;
        }
        handler.post(listener::onADReceive);
        handler.post(listener::onVideoCached);
    }

    /**
     * Full-screen loading is the same as plain loading here.
     */
    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        handler.post(listener::onADOpened);
        handler.post(listener::onADExposure);
        handler.post(listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }
}
