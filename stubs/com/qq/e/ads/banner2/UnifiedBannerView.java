/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves; the ad service is not rebuilt.
 * The banner is a plain orange placeholder view; a position id is served unless empty.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.rgb(255, 140, 0));
    }

    /**
     * Ignored, so the banner never refreshes, unlike GDT, which rotates its ad at the given
     * interval.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            handler.post(() -> listener.onNoAD(new AdError(5004, "no ad for an empty position id")));
            return;
        }
        handler.post(listener::onADReceive);
        handler.post(listener::onADExposure);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
