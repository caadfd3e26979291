/*
 * Shows one splash ad from the com.bytedance openadsdk: onCreate inflates the layout, creates the
 * ad loader, reads the code id and express flag from the intent, then requests the ad with a 3000
 * timeout. The ad view goes into splash_container; error, timeout, skip, time-over, a missing view
 * or coming back after onStop all lead to finishSplash. The stopped flag links onStop and
 * onResume, so the activity closes once it returns to the foreground. Back presses are ignored.
 */
package com.vellalio.adlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vellalio.adlib.AdHolder;
import com.vellalio.adlib.R;
import com.vellalio.adlib.model.TTAdManagerHolder;
import com.vellalio.adlib.util.ScreenUtil;
import com.vellalio.adlib.util.ToastUtil;

/**
 * 展示开屏广告的activity
 */
public class SplashActivity extends Activity {
  /**
   * Stays null unless the "splash_rit" extra is non-empty; loadSplash uses it as the slot code id.
   */
  private   String codeId;
    private TTAdNative adNative;
    /**
     * Set in onStop and read in onResume, so the first resume after creation does nothing, but a
     * resume after the screen was stopped finishes it.
     */
    private boolean stopped;
    /**
     * Read from the "is_express" extra; when true, loadSplash requests an express slot sized to
     * the screen.
     */
    private boolean isExpress = false; //是否请求模板广告
    private FrameLayout splashContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        adNative = TTAdManagerHolder.getInstance().createAdNative(this);
        // readIntent must run before loadSplash, which reads codeId and isExpress, and adNative
        // must already exist.
        readIntent();
        loadSplash();

    }

    private void readIntent(){
        Intent intent = getIntent();
        // With no intent, codeId stays null and isExpress stays false.
        if (intent == null) return;
        String splashRit = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(splashRit)) {
            codeId= splashRit;
        }

        isExpress = intent.getBooleanExtra("is_express", false);
    }

    @Override
    protected void onResume() {
        // Example: onCreate then onResume sees false and keeps the ad; after onStop sets true, the
        // next onResume finishes.
        if (stopped) {
            finishSplash();
        }
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplash() {
        AdSlot adSlot;
        if (isExpress) {
            //模板广告：按屏幕尺寸设置期望的模板广告大小
           float expressViewWidth = ScreenUtil.getScreenWidthDp(this);
           float expressViewHeight = ScreenUtil.getContentHeightDp(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                    .build();
        } else {
            //非模板广告
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        //开始请求开屏广告
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                // String.valueOf turns a null message into the text null for the log.
                Log.d("SplashActivity", String.valueOf(message));
                showToast(message);
                finishSplash();
            }
            @Override
            @MainThread
            public void onTimeout() {
               finishSplash();
            }



            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {


                // A null ad returns without touching the container or attaching listeners.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is added only while the activity isn't finishing, and the load is then
                // reported through AdHolder.reportEvent with 1 and the code id; otherwise the
                // splash closes.
                if (view != null && splashContainer != null && !SplashActivity.this.isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                  AdHolder.reportEvent(1,codeId);
                } else {
                    finishSplash();
                }


                // The listener is attached even on the finish path; skip and time-over both close
                // the splash.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("SplashActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("SplashActivity", "onAdSkip");
                        finishSplash();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("SplashActivity", "onAdTimeOver");
                        finishSplash();
                    }
                });
                // 交互类型 4：应用下载
                if (ad.getInteractionType() == 4) {
                    // For interaction type 4 a download listener is attached, and its callbacks
                    // only set the active flag.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean active = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!active) {
                                active = true;
                            }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * Single exit for every way the splash ends; it only calls finish.
     */
    private void finishSplash() {
        finish();
    }

    private void showToast(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * Back is ignored, so only ad callbacks or a return after onStop end the activity.
     */
    @Override
    public void onBackPressed() {
        //不响应按钮
    }
}
