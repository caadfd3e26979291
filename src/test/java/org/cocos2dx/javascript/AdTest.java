/*
 * Drives the ad flow the way the game does, through JsCallJava, and checks the scripts the game
 * would receive. TT and GDT are JSON ad configs of type 1 and 2 with ids tt-7 and gdt-7. Reward
 * videos must pay exactly once, clear AdHolder.rewardLoading and finish their activity, including
 * when the ad expires or the id is empty. Interstitial, banner and splash tests check the view
 * placed in the layer and the events reported as onAdEvent. The first number of each event is the
 * platform; the third is 1 for banners and splashes, 2 for interstitials and 3 for the
 * reward-video close in these tests.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.vellalio.adlib.AdHolder;
import com.vellalio.adlib.AdManager;
import com.vellalio.adlib.R;
import com.vellalio.adlib.activity.RewardAdActivity;
import com.vellalio.adlib.activity.SplashActivity;
import com.vellalio.adlib.activity.SplashActivityGdt;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdTest extends GameTest {
    /**
     * The tests expect advertisingComponentId to show up as the ad id in the reported events.
     * customId is not checked.
     */
    private static final String TT = "{\"type\":1,\"customId\":3,\"advertisingComponentId\":\"tt-7\"}";
    private static final String GDT = "{\"type\":2,\"customId\":3,\"advertisingComponentId\":\"gdt-7\"}";

    @Before
    public void listenToAdEvents() {
        // Every test first registers user-1 and the callback name onAdEvent, so ad events arrive
        // as onAdEvent scripts and user-1 appears as uid in reward intents.
        JsCallJava.InitVideo("user-1", "onAdEvent");
    }

    /** Starts the activity that the last call asked for, and lets its ad run. */
    private <T extends Activity> T runStarted(Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call checks one new start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create through resume, and idling the looper lets the ad's callbacks fire.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void ttRewardVideoRewardsOnce() {
        JsCallJava.StartAdVideo("onReward", TT);
        shadowOf(Looper.getMainLooper()).idle();
        // The flag is up once the reward activity has been asked for but has not yet run.
        assertTrue(AdHolder.rewardLoading);
        RewardAdActivity activity = runStarted(RewardAdActivity.class);

        // frequency, rather than contains, checks that the reward script came exactly once.
        assertEquals(1, Collections.frequency(scripts(), "onReward()"));
        assertFalse(AdHolder.rewardLoading);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gdtRewardVideoRewardsOnce() {
        JsCallJava.StartAdVideo("onReward", GDT);
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent in place for runStarted to take.
        Intent intent = shadowOf(app).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isGdt", false));
        assertEquals("user-1", intent.getStringExtra("uid"));
        RewardAdActivity activity = runStarted(RewardAdActivity.class);

        assertEquals(1, Collections.frequency(scripts(), "onReward()"));
        assertFalse(AdHolder.rewardLoading);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredGdtRewardVideoClosesWithoutReward() {
        JsCallJava.StartAdVideo("onReward", GDT);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Only create is run, so the video is never shown. After 30 minutes the test expects the
        // expiry toast and no reward.
        RewardAdActivity activity = Robolectric.buildActivity(RewardAdActivity.class, intent).create().get();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("激励视频广告已过期，请再次请求广告后进行广告展示！", ShadowToast.getTextOfLatestToast());
        assertFalse(scripts().contains("onReward()"));
        assertFalse(AdHolder.rewardLoading);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPositionIdGivesNoReward() {
        // An empty id still opens the activity, which is expected to end with a no-video toast and
        // no reward.
        JsCallJava.StartAdVideo("onReward", "{\"type\":1,\"customId\":3,\"advertisingComponentId\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        RewardAdActivity activity = runStarted(RewardAdActivity.class);

        assertEquals("暂无视频广告了 请稍候再试！", ShadowToast.getTextOfLatestToast());
        assertFalse(scripts().contains("onReward()"));
        assertFalse(AdHolder.rewardLoading);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialReportsOpenAndCloseAndRewardsOnlyWithACallback() {
        JsCallJava.ShowInsertAd(GDT);
        List<String> scripts = scripts();
        // A single interstitial is expected to report two events, one with the id and one without.
        assertTrue(scripts.contains("onAdEvent(2,-1,2,\"gdt-7\")"));
        assertTrue(scripts.contains("onAdEvent(2,-1,2)"));

        // With a callback name, the interstitial takes the full-screen path and its close runs
        // that script.
        JsCallJava.ShowInsertAd(GDT, "onInsertReward");
        assertTrue(scripts().contains("onInsertReward()"));
    }

    @Test
    public void bannerShowsTheExpressAdInTheBannerLayer() {
        // The banner rect is x:y:width:height, here 620 by 100 at the origin.
        JsCallJava.ShowBanner("0:0:620:100", GDT);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, app.banneFrameLayout.getVisibility());
        assertEquals(1, app.banneFrameLayout.getChildCount());
        // ShowBanner always takes the express path, so the child is a NativeExpressADView.
        assertTrue(app.banneFrameLayout.getChildAt(0) instanceof NativeExpressADView);
        assertTrue(scripts().contains("onAdEvent(2,-1,1,\"gdt-7\")"));
    }

    @Test
    public void plainBannerShowsInTheBannerLayer() {
        // preloadBanner with express set to false is the only way to reach the plain
        // UnifiedBannerView.
        AdHolder.preloadBanner(false, "gdt-b", 620, 100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, app.banneFrameLayout.getVisibility());
        assertEquals(1, app.banneFrameLayout.getChildCount());
        assertTrue(app.banneFrameLayout.getChildAt(0) instanceof UnifiedBannerView);
        assertTrue(scripts().contains("onAdEvent(2,-1,1,\"gdt-b\")"));
    }

    @Test
    public void ttSplashShowsAndEndsOnTimeOver() {
        JsCallJava.OpenSplash(TT);
        SplashActivity splash = runStarted(SplashActivity.class);

        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertTrue(scripts().contains("onAdEvent(1,-1,1,\"tt-7\")"));
        assertFalse(splash.isFinishing());
        // idleFor lets three seconds pass, after which the TT splash is expected to end on its
        // own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gdtSplashShowsAndEndsOnDismissal() {
        JsCallJava.OpenSplash(GDT);
        SplashActivityGdt splash = runStarted(SplashActivityGdt.class);

        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adManagerRewardVideoRewardsAndReportsTheClose() {
        List<Integer> rewards = new ArrayList<>();
        // This bypasses AdHolder and RewardAdActivity, so the callback receives the amount
        // directly.
        AdManager.getInstance().loadRewardVideo("gdt-9", rewards::add);

        assertTrue(scripts().contains("onAdEvent(2,-1,3)"));
        assertEquals(List.of(1), rewards);
    }

    @Test
    public void expiredRewardVideoIsNotShown() {
        List<Integer> rewards = new ArrayList<>();
        AdManager.getInstance().loadRewardVideo("gdt-9", rewards::add);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("激励视频广告已过期，请再次请求广告后进行广告展示！", ShadowToast.getTextOfLatestToast());
        assertTrue(rewards.isEmpty());

        // After an expiry, a new load is shown and pays 1, so the expired ad is not reused.
        AdManager.getInstance().loadRewardVideo("gdt-9", rewards::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), rewards);
    }

    @Test
    public void wifiPolicyFollowsTheWifiConnection() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // While Wi-Fi is connected, the WIFI policy maps to 1.
        assertEquals(1, AdManager.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI, app));

        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Once Wi-Fi is disconnected, the same policy maps to 2.
        assertEquals(2, AdManager.getVideoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI, app));
    }
}
