/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves; the ad service is not rebuilt.
 * A position id is served unless empty; a loaded video expires, on SystemClock.elapsedRealtime's
 * clock, half an hour after loading. Showing plays it through: shown, completed, rewarded, closed.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private static final long VALID_MS = 30 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    /**
     * volumeOn is ignored here.
     */
    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            handler.post(() -> listener.onError(new AdError(5004, "no ad for an empty position id")));
            return;
        }
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
        handler.post(listener::onADLoad);
        handler.post(listener::onVideoCached);
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /**
     * Always runs through to the reward without a video, unlike GDT, where the user may close the
     * video before the reward.
     */
    public void showAD() {
        shown = true;
        handler.post(listener::onADShow);
        handler.post(listener::onADExpose);
        handler.post(listener::onVideoComplete);
        handler.post(listener::onReward);
        handler.post(listener::onADClose);
    }
}
