/*
 * init must run before login or inviteMember, because both send through the api it creates and
 * registers. Only one login listener is kept, and a new login replaces it. onResp ignores share
 * responses.
 */
package com.vellalio.wechat;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login and image sharing. WeChat's answer comes back through WXEntryActivity.
 */
public class WeChatManager {
    private static final int THUMB_SIZE = 150;
    private static WeChatManager instance;
    private IWXAPI api;
    private ResultListener loginListener;

    public static WeChatManager getInstance() {
        if (instance == null) {
            instance = new WeChatManager();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        // The third argument asks the SDK to check the app's signature.
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public void login(ResultListener listener) {
        // The listener is kept after the call returns and is only replaced by a later login, so
        // any later auth response still reaches it.
        loginListener = listener;
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for a code that can be exchanged for the user's profile, and state is
        // echoed back in the response.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    public void inviteMember(int scene, String openId, Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is scaled to 150 by 150 whatever the image's aspect ratio, with filtering
        // on.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time makes the transaction tag differ between shares.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // scene and openId come straight from the caller, and scene chooses where WeChat posts the
        // image.
        req.userOpenId = openId;
        api.sendReq(req);
    }

    /**
     * WeChat's answer to the login goes to the listener that login kept.
     */
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && loginListener != null) {
            loginListener.onResult(resp.errCode, ((SendAuth.Resp) resp).code);
        }
    }
}
