/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves; the ad service is not rebuilt.
 * The express ad is a plain blue placeholder view; a video ad's video is cached on preloadVideo.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BoundData boundData;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, int adPatternType, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.boundData = new BoundData(adPatternType);
        this.listener = listener;
        setBackgroundColor(Color.rgb(30, 90, 200));
    }

    public BoundData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Reports the same fixed duration for every ad, without loading anything.
     */
    public void preloadVideo() {
        handler.post(() -> mediaListener.onVideoInit(this));
        handler.post(() -> mediaListener.onVideoLoading(this));
        handler.post(() -> mediaListener.onVideoReady(this, 15000));
        handler.post(() -> mediaListener.onVideoCached(this));
    }

    /**
     * Always succeeds and is exposed at once, unlike GDT, where rendering can fail.
     */
    public void render() {
        handler.post(() -> listener.onRenderSuccess(this));
        handler.post(() -> listener.onADExposure(this));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public static class BoundData {
        private final int adPatternType;

        BoundData(int adPatternType) {
            this.adPatternType = adPatternType;
        }

        public int getAdPatternType() {
            return adPatternType;
        }
    }
}
