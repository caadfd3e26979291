/*
 * Receives the intent WeChat sends back, lets the WeChat SDK parse it with this activity as the
 * handler, and closes itself once the SDK delivers a request or a response. Responses first go to
 * WeChatManager, which passes login results on to whoever started the login.
 */
package com.liziyuedong.zhaocaitree.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.liziyuedong.zhaocaitree.AppConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellalio.wechat.WeChatManager;

/**
 * The activity WeChat calls back with its answers.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppConfig.appId, false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WeChatManager.getInstance().onResp(resp);
        finish();
    }
}
