/*
 * Singleton that drives the com.qq.e ads SDK for one host screen: init stores the Activity
 * context, app id, shared container and event callback, and every later method reads them, so init
 * must come first. Banner and native express views go into that one container, each clearing what
 * it holds. Rewarded video and interstitial ads show themselves and report through the
 * RewardCallback the caller passes. Banner, express and interstitial listeners call
 * AdEventCallback in its three-argument form, with the ad id, when an ad arrives or opens, and in
 * its two-argument form when it closes.
 */
package com.vellalio.adlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.vellalio.adlib.callback.AdEventCallback;
import com.vellalio.adlib.callback.RewardCallback;
import com.vellalio.adlib.activity.SplashActivityGdt;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class AdManager {
    /**
     * Must be an Activity, because startSplash, loadInterstitial and loadBanner cast it; only the
     * first init call sets it.
     */
    private Context context;
    /**
     * Created lazily by getInstance, the only place the private constructor is called.
     */
    private static AdManager instance;
    /**
     * App id passed to every SDK ad constructor and to the splash intent.
     */
    private String appId;
    /**
     * Shared host for banner and express views; both paths empty it before adding their own view,
     * so it holds only the latest one.
     */
    ViewGroup container;
    /**
     * Replaced on every loadRewardVideo and showRewardVideo call and read by the reward listener
     * when the reward fires, so the most recently passed callback is the one paid.
     */
    private RewardCallback rewardListener;
    private AdEventCallback adListener;
    /**
     * Latest interstitial; each loadInterstitial call replaces it with a new instance.
     */
    private UnifiedInterstitialAD interstitialAD;
    /**
     * Banner placed in the container by the latest loadBanner call.
     */
    private UnifiedBannerView bannerView;

    private NativeExpressAD expressAD;
    /**
     * Express view now in the container; onADLoaded destroys the old one before replacing it, and
     * mediaListener re-attaches this one once its video is cached.
     */
    private NativeExpressADView expressView;
    /**
     * Non-null from creation until the reward, close or error callback, or the expiry check in
     * showRewardVideo, clears it; while it is set, loadRewardVideo shows instead of requesting
     * again.
     */
    private RewardVideoAD rewardVideoAD;

    /**
     * Width and height read by getExpressSize; loadExpressAd sets both before the ad is built.
     */
    private int expressWidth = 340;
    private int expressHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Attached only to express views of pattern type 2, and only onVideoCached acts.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            // When caching finishes, the current view is put back as the container's only child
            // and rendered again; the null check covers the case where no express view is set.
            if (expressView != null) {
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(expressView);
                expressView.render();
            }

        }
    };

    private AdManager() {
    }

    public static AdManager getInstance() {
        // The first call creates the single instance, and every later call returns it.
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context context, FrameLayout container, AdEventCallback callback, String qqAdId) {
        // Once context is set, later calls return here and keep the first container, callback and
        // app id, even if the new ones differ.
        if (this.context != null) {
            return;
        }
        this.container = container;
        this.context = context;
        this.appId = qqAdId;
        this.adListener = callback;
        GlobalSetting.setChannel(1);
    }


    public void startSplash(FrameLayout container, String adId) {
        // The app id and the given position id reach SplashActivityGdt as the "app_id" and
        // "pos_id" extras.
        Intent intent = new Intent(context, SplashActivityGdt.class);
        intent.putExtra("app_id", appId);
        intent.putExtra("pos_id", adId);
        ((Activity) context).startActivity(intent);
    }

    public void loadRewardVideo(String adId, RewardCallback callback) {
        this.rewardListener = callback;
        // If an ad object already exists, no new request is made; showRewardVideo decides whether
        // it can still be shown.
        if (rewardVideoAD != null) {
            showRewardVideo(callback);
            return;
        }
        rewardVideoAD = new RewardVideoAD(context, appId, adId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Shows through the singleton as soon as the ad loads, using whichever callback is
                // in rewardListener at that moment.
                AdManager.getInstance().showRewardVideo(rewardListener);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
                if (rewardListener != null) {
                    // The amount is fixed at 1, and clearing rewardVideoAD lets the next
                    // loadRewardVideo request a new ad.
                    rewardListener.onRewarded(1);
                }
                rewardVideoAD = null;
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                // On close the ad is dropped, adType 3 is reported in the two-argument form, and
                // the shared loading flag is cleared.
                rewardVideoAD = null;
                if (adListener != null) {
                    adListener.onAdEvent(AdHolder.TYPE_GDT, 3);
                }
                AdHolder.rewardLoading = false;
            }

            @Override
            public void onError(AdError adError) {
                // On failure the flag is cleared, the ad object is dropped so the next call loads
                // afresh, and a toast says no video is available.
                AdHolder.rewardLoading = false;
                rewardVideoAD = null;
                System.out.println("error: message " + adError.getErrorMsg());
                Toast.makeText(context, "暂无视频广告", Toast.LENGTH_LONG).show();
            }
        }, true);
        rewardVideoAD.loadAD();
    }

    public void showRewardVideo(RewardCallback callback) {
        this.rewardListener = callback;
        // With nothing loaded, only a toast appears; no load is started here.
        if (rewardVideoAD == null) {
            Toast.makeText(context, "暂无视频广告", Toast.LENGTH_LONG).show();
            return;
        }
        // An ad that has already been shown is left as it is: no toast and no reload.
        if (!rewardVideoAD.hasShown()) {
            long delta = 2000;
            // Needs at least 2000 ms left before the expiry timestamp on the elapsedRealtime
            // clock; e.g. with an expiry of 100000 and a current time of 98500, 98500 is not below
            // 98000, so the ad is not shown.
            if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                rewardVideoAD.showAD();
            } else {
                // an expired ad is dropped, so the next loadRewardVideo loads a fresh one
                rewardVideoAD = null;
                Toast.makeText(context, "激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a fresh interstitial on each call; fullScreen picks both the load call and, on
     * receipt, the matching show call, so a full-screen load is shown full screen. The caller's
     * callback gets onRewarded(1) when the ad closes, not when no ad comes.
     */
    public void loadInterstitial(String adId, boolean fullScreen, RewardCallback callback) {

        //初始化一个UnifiedInterstitialAD
        interstitialAD = new UnifiedInterstitialAD((Activity) context, appId, adId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Reads the field rather than a local, so the instance from the latest
                // loadInterstitial call is the one shown.
                if (interstitialAD != null) {
                    if (fullScreen) {
                        interstitialAD.showFullScreenAD((Activity) context);
                    } else {
                        interstitialAD.show();
                    }

                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // When no ad comes, only the loading flag is cleared; neither callback is told.
                AdHolder.rewardLoading = false;
            }

            @Override
            public void onADOpened() {
                if (adListener != null) {
                    // Reports adType 2 with the ad id when the ad opens.
                    adListener.onAdEvent(AdHolder.TYPE_GDT, 2, adId);
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    // On close the event callback is told first, then the caller's callback
                    // receives 1, then the loading flag is cleared.
                    adListener.onAdEvent(AdHolder.TYPE_GDT, 2);
                }
                if (callback != null) {
                    callback.onRewarded(1);

                }
                AdHolder.rewardLoading = false;

            }
        });
        // Must run after the constructor assigns interstitialAD, which it configures, and before
        // the load call.
        setInterstitialOption();
        //按是否全屏选择加载方式
        if (fullScreen) {
            interstitialAD.loadFullScreenAD();
        } else {
            interstitialAD.loadAD();
        }
    }

    /**
     * Configures the current interstitialAD, so it needs that field set. The play policy is
     * derived once from the Wi-Fi state at call time and is not updated if the network changes
     * later.
     */
    private void setInterstitialOption() {
        // 可选设置：
        VideoOption.Builder builder = new VideoOption.Builder();
        // Autoplay is unmuted and limited to the WIFI policy.
        VideoOption videoOption = builder
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setDetailPageMuted(false) //落地页视频自动播放时不静音
                .build();

        interstitialAD.setVideoOption(videoOption);

        //最小视频时长以及最大视频时长设置
        interstitialAD.setMinVideoDuration(5);
        interstitialAD.setMaxVideoDuration(60);
        //根据自动播放策略和当前网络设置视频播放策略
        interstitialAD.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.getAutoPlayPolicy(), context));
    }


    /**
     * Makes the container visible, then starts the load; loadBanner has already put the new view
     * in the container, so the ad fills it in place.
     */
    public void showBanner(int action, int bannerType, String adId) {
        container.setVisibility(View.VISIBLE);
        loadBanner(adId).loadAD();
    }


    private UnifiedBannerView loadBanner(String adId) {
        // The previous banner is destroyed before its replacement is made.
        if (bannerView != null) {
            bannerView.destroy();
        }
        // Built against the stored Activity and app id with the given position id; its arrival and
        // close events report adType 1.
        bannerView = new UnifiedBannerView((Activity) context, appId, adId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // A load failure is only printed; no callback is told.
                System.out.println("bannerErro:" + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                if (adListener != null) {
                    adListener.onAdEvent(AdHolder.TYPE_GDT, 1, adId);
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdEvent(AdHolder.TYPE_GDT, 1);
                }
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                //Banner广告被点击
            }

            @Override
            public void onADLeftApplication() {
                //Banner广告离开应用回调

            }

            @Override
            public void onADOpenOverlay() {
                //Banner广告开全屏页面回调

            }

            @Override
            public void onADCloseOverlay() {
                //Banner广告关闭全屏页面回调

            }
        });
        // Sets the SDK's auto-refresh interval to 30 before the banner is attached.
        bannerView.setRefresh(30);
        // The container is emptied unconditionally, so an express view or earlier banner in it is
        // removed.
        container.removeAllViews();
        container.addView(bannerView);
        return bannerView;
    }

    /**
     * 加载原生模板广告
     */
    public void loadExpressAd(String adId, int width, int height) {
        // The container is shown before the request, and onADLoaded checks its visibility again
        // when the ad arrives.
        container.setVisibility(View.VISIBLE);
        // Stored before the constructor because getExpressSize reads these fields; e.g.
        // loadExpressAd(id, 340, -2) gives an ADSize of 340 by -2, -2 being WRAP_CONTENT.
        this.expressWidth = width;
        this.expressHeight = height;
        expressAD = new NativeExpressAD(context, getExpressSize(), appId, adId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (expressView != null) {
                    // The previous express view is destroyed before the new one takes its place.
                    expressView.destroy();
                }
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                // Only the first view in the list is used; loadAD(1) asks for a single ad.
                expressView = list.get(0);

                // 视频类广告先预加载视频
                if (expressView.getBoundData().getAdPatternType() == 2) {
                    // For pattern type 2 the view gets mediaListener and starts preloading; it is
                    // still added and rendered at once, and mediaListener renders it again when
                    // caching finishes.
                    expressView.setMediaListener(mediaListener);
                    //开始视频加载
                    expressView.preloadVideo();

                }
                container.addView(expressView);
                expressView.render();
                if (adListener != null) {
                    // Success is reported as adType 1 with the ad id, the same code banners use.
                    adListener.onAdEvent(AdHolder.TYPE_GDT, 1, adId);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                if (adListener != null) {
                    // Close is reported as adType 1 without an id; the view stays in the
                    // container.
                    adListener.onAdEvent(AdHolder.TYPE_GDT, 1);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });

        // createVideoOption builds a new option each time, with ALWAYS autoplay muted.
        VideoOption videoOption = createVideoOption();
        if (videoOption != null)
            expressAD.setVideoOption(videoOption);

        //设置视频时长范围
        expressAD.setMinVideoDuration(5);
        expressAD.setMaxVideoDuration(60);
        // The ALWAYS policy maps to 1, so this call never checks Wi-Fi.
        expressAD.setVideoPlayPolicy(getVideoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS, context));
        // Requests one ad; the result arrives in onADLoaded.
        expressAD.loadAD(1);
    }

    /**
     * 创建原生模板广告使用的视频选项
     *
     * @return VideoOption
     */
    public static VideoOption createVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS); // 任何网络下都自动播放视频
        builder.setAutoPlayMuted(true); // 自动播放时为静音
        builder.setDetailPageMuted(false); //详情页不静音
        return builder.build();
    }


    /**
     * 根据自动播放策略和当前网络决定视频播放策略
     */
    public static int getVideoPlayPolicy(int videoPolicy, Context context) {
        // Maps ALWAYS to 1 and NEVER to 2. WIFI becomes 1 on a connected Wi-Fi and 2 otherwise,
        // including when no Wi-Fi info exists. Any other value gives 0.
        if (videoPolicy == VideoOption.AutoPlayPolicy.ALWAYS) {
            return 1;
        } else if (videoPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            // The Wi-Fi query through ConnectivityManager needs the ACCESS_NETWORK_STATE
            // permission.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifi = info != null && info.isConnected();
            return isWifi ? 1 : 2;
        } else if (videoPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return 2;
        }
        return 0;
    }

    /**
     * Uses the current expressWidth and expressHeight, so loadExpressAd sets them before calling
     * it.
     */
    private ADSize getExpressSize() {
        return new ADSize(expressWidth, expressHeight);
    }
}
