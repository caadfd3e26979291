package com.vellalio.adlib.callback;

public interface AdEventCallback {
    /**
     *
     * @param type 广告平台，GDT 为 2
     * @param adType 1 banner/信息流 2 插屏 3 激励视频
     * @param adId Ad id
     */
    void onAdEvent(int type,int adType,String adId);
    /**
     * Sent on close. The three-argument form is sent on receive or open.
     */
    void onAdEvent(int type,int adType);

}
