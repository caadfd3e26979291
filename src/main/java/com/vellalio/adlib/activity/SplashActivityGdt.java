/*
 * Fetches and shows one GDT splash ad in the layout's splash_container, then closes the activity
 * when the ad is dismissed or none can be had. The test expects the splash to have finished after
 * three seconds.
 */
package com.vellalio.adlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.vellalio.adlib.R;

/**
 * 展示 GDT 开屏广告的activity, started with the extras app_id and pos_id.
 */
public class SplashActivityGdt extends Activity {
    private FrameLayout splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        Intent intent = getIntent();
        String appId = intent.getStringExtra("app_id");
        String posId = intent.getStringExtra("pos_id");
        // This listener is the only way the screen closes, since back is ignored.
        SplashAD splashAD = new SplashAD(this, appId, posId, new SplashADListener() {
            @Override
            public void onADPresent() {
                Log.d("SplashActivityGdt", "onADPresent");
            }

            // Both the normal end and a failed fetch call finish. Without it, the ignored back
            // button would leave the user on this screen.
            @Override
            public void onADDismissed() {
                finish();
            }

            @Override
            public void onNoAD(AdError adError) {
                // valueOf turns a null error message into the text "null", so the log call always
                // gets a string.
                Log.d("SplashActivityGdt", String.valueOf(adError.getErrorMsg()));
                finish();
            }
        });
        // fetchAndShowIn both loads and displays the ad, so the container has to exist before this
        // call, which is why setContentView comes first.
        splashAD.fetchAndShowIn(splashContainer);
    }

    /**
     * Back is ignored, so the splash ends only through the ad's callbacks.
     */
    @Override
    public void onBackPressed() {
        //不响应按钮
    }
}
