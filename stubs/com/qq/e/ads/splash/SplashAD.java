/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves; the ad service is not rebuilt.
 * The splash is a plain purple placeholder view, dismissed after three seconds; a position id is
 * served unless empty.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Shows the placeholder at once and always dismisses it on a fixed timer; GDT fetches a real
     * ad that the user may skip.
     */
    public void fetchAndShowIn(ViewGroup container) {
        if (TextUtils.isEmpty(posId)) {
            handler.post(() -> listener.onNoAD(new AdError(5004, "no ad for an empty position id")));
            return;
        }
        View splash = new View(activity);
        splash.setBackgroundColor(Color.rgb(120, 40, 160));
        container.addView(splash);
        handler.post(listener::onADPresent);
        handler.postDelayed(listener::onADDismissed, SHOW_MS);
    }
}
