/*
 * Hosts one rewarded video per launch: onCreate reads the "pos_id", "app_id", "uid" and "isGdt"
 * extras and loads from the com.qq.e SDK when isGdt is true, otherwise from the com.bytedance
 * openadsdk. Each path shows the ad as soon as it loads and finishes the activity on reward,
 * close, skip or error. Results go through AdHolder's static members: rewardLoading is cleared on
 * close, skip, error and unshown loads, grantReward runs on a reward, and release runs on close.
 * Back presses are swallowed.
 */
package com.vellalio.adlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vellalio.adlib.AdHolder;
import com.vellalio.adlib.model.TTAdManagerHolder;
import com.vellalio.adlib.util.ToastUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class RewardAdActivity extends Activity {
    /**
     * Set by loadGdtRewardVideo and read inside its listener; cleared once the ad has rewarded,
     * closed, failed or could not be shown.
     */
    private RewardVideoAD rewardVideoAd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String adId = intent.getStringExtra("pos_id");

        String appId = intent.getStringExtra("app_id");
        String userId = intent.getStringExtra("uid");
        // isGdt defaults to false, so an intent without it takes the openadsdk path.
        boolean isGdt = intent.getBooleanExtra("isGdt",false);
        if(isGdt){
            loadGdtRewardVideo(appId,adId);
        }else{
            loadTTRewardVideo(appId,adId,userId);
        }

    }



    void loadTTRewardVideo(String appId,String adId,String userId){

        // The slot built next carries the uid extra as user id, a reward amount of 3, a 500 by 500
        // express size and vertical play.
        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance().createAdNative(this);

        // 加载激励视频广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)

                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                //模板广告期望的尺寸
                .setExpressViewAcceptedSize(500,500)
                .setUserID(userId)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {


            @Override
            public void onError(int code, String message) {
                System.out.println("error: message " + message);
                // A load failure shows a toast, clears the loading flag and closes the activity.
                ToastUtil.show(RewardAdActivity.this,"暂无视频广告了 请稍候再试！");
                AdHolder.rewardLoading = false;
                finish();

            }

            //视频资源缓存完成的回调
            @Override
            public void onRewardVideoCached() {
            }

            //广告素材加载完成的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad sits in AdHolder.ttRewardVideoAd only long enough to attach its listener
                // and be shown; the reference is cleared right after showRewardVideoAd.
                AdHolder.ttRewardVideoAd = ad;
                AdHolder.ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                     // Close releases the holder and clears the loading flag before finishing.
                     AdHolder.release();
                     AdHolder.rewardLoading = false;
                        AdHolder.ttRewardVideoAd = null;
                     finish();
                    }

                    @Override
                    public void onVideoComplete() {
                        System.out.println("======视频播放完成回调");
                        // Completion only drops the static reference; the activity stays open
                        // until verify or close.
                        AdHolder.ttRewardVideoAd = null;

                    }

                    @Override
                    public void onVideoError() {
                        AdHolder.rewardLoading = false;
                        ToastUtil.show(RewardAdActivity.this,"暂无视频广告了 请稍候再试！");
                        AdHolder.ttRewardVideoAd = null;
                        finish();
                    }


                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                        // The reward is granted only when verification passes; otherwise a toast
                        // says it is invalid, and in both cases the activity finishes.
                        if(rewardVerify){
                            System.out.println("======视频播放完成可以获取奖励");
                            AdHolder.grantReward();
                        }else{
                            ToastUtil.show(RewardAdActivity.this,"视频播放完成 但是奖励无效！");
                        }
                        AdHolder.ttRewardVideoAd = null;
                        finish();
                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skip ends the flow without a reward.
                        AdHolder.rewardLoading = false;
                        AdHolder.ttRewardVideoAd = null;
                        finish();
                    }
                });

                if(AdHolder.ttRewardVideoAd!=null) {
                    // Shown against this activity with a custom scene tag.
                    AdHolder.ttRewardVideoAd.showRewardVideoAd(RewardAdActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    AdHolder.ttRewardVideoAd = null;
                }
            }
        });


    }


    void loadGdtRewardVideo(String appId,String adId){

       // Kept in a field so its own listener can check hasShown and expiry once the load
       // completes.
       rewardVideoAd = new RewardVideoAD(this, appId, adId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {

                // Shows only an ad not yet shown with at least 2000 ms left; e.g. an expiry of
                // 50000 at an elapsedRealtime of 47500 fails, since 47500 is not below 48000.
                if (!rewardVideoAd.hasShown()) {
                    long delta = 2000; //给广告过期时间预留的缓冲，单位ms
                    //判断广告是否过期
                    if (SystemClock.elapsedRealtime() < (rewardVideoAd.getExpireTimestamp() - delta)) {
                        rewardVideoAd.showAD();
                        return;
                    } else {
                        Toast.makeText(RewardAdActivity.this, "激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                    }
                }
                // An expired or already shown ad is not shown: clear the loading flag and close.
                AdHolder.rewardLoading = false;
                rewardVideoAd = null;
                finish();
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
                // The reward is granted and the activity finished at once, without waiting for
                // close; the loading flag is not cleared here.
                AdHolder.grantReward();
                rewardVideoAd = null;
                finish();
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                rewardVideoAd = null;
                // Close releases the holder and clears the loading flag along with finishing.
                AdHolder.release();
                finish();
                AdHolder.rewardLoading = false;
            }

            @Override
            public void onError(AdError adError) {
                AdHolder.rewardLoading = false;
                rewardVideoAd = null;
                finish();
                System.out.println("error: message " + adError.getErrorMsg());
                Toast.makeText(RewardAdActivity.this, "暂无视频广告", Toast.LENGTH_LONG).show();
            }
        }, true);
        rewardVideoAd.loadAD();
    }


    /**
     * With back ignored, the activity ends only through an ad callback.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }


}
