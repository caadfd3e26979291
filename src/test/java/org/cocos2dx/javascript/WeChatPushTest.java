/*
 * Drives JsCallJava's bridge calls and checks what comes of them. A login request reaches the
 * WeChat SDK, and WXEntryActivity turns each answer into the game's callback script. AddTag hands
 * its tags and alias to the push stub, and an invite and a mini program jump each send one WeChat
 * request.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.liziyuedong.zhaocaitree.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

public class WeChatPushTest extends GameTest {

    private static SendAuth.Resp answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void loginAnswerReachesTheGame() {
        // The format takes the error code, then the auth code; WXEntryActivity fills it in when
        // WeChat answers.
        JsCallJava.weichatLogin("onLogin(%d,'%s')");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requestsSentToWeChat());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(answer(BaseResp.ErrCode.ERR_OK, "auth-code-1"));
        // ERR_OK is 0, so the answer reaches the game as onLogin(0,'auth-code-1').
        assertTrue(scripts().contains("onLogin(0,'auth-code-1')"));
        assertTrue(entry.isFinishing());

        // The activity is already finishing, yet it still turns this later answer into a script;
        // ERR_AUTH_DENIED is -4, and a null code prints as 'null' through %s.
        entry.onResp(answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertTrue(scripts().contains("onLogin(-4,'null')"));
    }

    @Test
    public void addTagHandsTagsAndAliasToPush() {
        JsCallJava.finishLoad("onLoaded");
        JsCallJava.AddTag("user-1", "vip,level5");

        // The comma-separated string becomes a two-element set, and Set equality ignores order.
        assertEquals(Set.of("vip", "level5"), JPushInterface.tags);
        assertEquals("user-1", JPushInterface.alias);
    }

    @Test
    public void inviteAndMiniProgramGoToWeChat() throws Exception {
        // A real 300 by 300 PNG on disk gives the invite an image file to read.
        File image = File.createTempFile("invite", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JsCallJava.InviteMember(image.getPath(), 0, "open-id-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requestsSentToWeChat());

        JsCallJava.XcxJump("gh_123");
        // No idle comes before this count, so the jump's request is logged within the call itself.
        assertEquals(2, requestsSentToWeChat());
    }

    /** WeChat isn't on this machine: the SDK takes each request and refuses it there, saying so. */
    private static long requestsSentToWeChat() {
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.startsWith("sendReq failed for wechat app")).count();
    }
}
