/*
 * Stand-in for the TT ad SDK (com.bytedance.sdk.openadsdk), which no registry serves; the ad
 * service is not rebuilt.
 * The splash is a plain teal placeholder view; it is shown and times over after three seconds.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    private static final long SHOW_MS = 3000;
    private static final int INTERACTION_BROWSER = 2;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View splashView;

    TTSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(Color.rgb(0, 150, 136));
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        handler.post(() -> listener.onAdShow(splashView, INTERACTION_BROWSER));
        handler.postDelayed(listener::onAdTimeOver, SHOW_MS);
    }

    /**
     * Fixed here, whatever the ad.
     */
    public int getInteractionType() {
        return INTERACTION_BROWSER;
    }

    /**
     * Empty here; the TT SDK reports download progress to this listener for download ads.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
