/*
 * Checks the native side of the game as JsCallJava exposes it: startup state, the end of loading,
 * permissions, ids, the clipboard, app info, banner placement, notch info, back, opening the
 * shopping app, image picking and file upload. Each test acts through JsCallJava or the activity,
 * then asserts on the views, the system shadows or the scripts the game would receive, read from
 * scripts().
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.liziyuedong.zhaocaitree.AppConfig;
import com.sun.net.httpserver.HttpServer;
import com.vellalio.adlib.model.TTAdManagerHolder;

import org.cocos2dx.javascript.utils.SPUtils;
import org.cocos2dx.javascript.utils.Utils;
import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class AppActivityTest extends GameTest {

    @Test
    public void startInitialisesAdsAndHidesTheBanner() {
        // After startup, the TT SDK returns a manager, the banner layer starts hidden and the
        // splash layer is shown.
        assertNotNull(TTAdManagerHolder.getInstance());
        assertEquals(View.GONE, app.banneFrameLayout.getVisibility());
        assertEquals(View.VISIBLE, app.splashFrameLayout.getVisibility());
    }

    @Test
    public void finishLoadRemovesTheSplashAndCallsTheGame() {
        // A single finishLoad call is expected to call back into the game, hide the splash, keep
        // the screen on and start JPush.
        JsCallJava.finishLoad("onLoaded");

        assertTrue(scripts().contains("onLoaded()"));
        assertEquals(View.GONE, app.splashFrameLayout.getVisibility());
        assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(JPushInterface.started);
    }

    @Test
    public void initEndAsksForStorage() {
        JsCallJava.initEnd();

        // Robolectric records the last permission request, and storage read access must be among
        // the permissions asked for.
        String[] asked = shadowOf(app).getLastRequestedPermission().requestedPermissions;
        assertTrue(List.of(asked).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    @Test
    public void deviceIdAndUuidStayTheSame() {
        String deviceId = JsCallJava.getDeviceId();
        // The device id must be non-empty and stay the same across calls, which the SPUtils cache
        // provides.
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, JsCallJava.getDeviceId());

        String uuid = Utils.getUUID(app);
        assertEquals(uuid, Utils.getUUID(app));
        // getUUID stores its value under SPUtils.UUID.
        assertEquals(uuid, SPUtils.getString(app, SPUtils.UUID));
    }

    @Test
    public void copyTextFillsTheClipboard() {
        JsCallJava.copyText("invite-42");

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void appInfoJoinsVersionNameDeviceAndWeChatId() {
        JsCallJava.finishLoad("onLoaded");

        // App info is joined with semicolons: two leading fields, then the app's name, the device
        // id and the WeChat app id, in that order.
        assertEquals("1001;10402;招财树;" + JsCallJava.getDeviceId() + ";" + AppConfig.appId, JsCallJava.getAppInfo());
    }

    @Test
    public void bannerLayerIsPlacedHiddenAndResumed() {
        // The rect 10:20:300:80 is read as x 10, y 20, width 300 and height 80.
        JsCallJava.ShowBanner("10:20:300:80", "{\"type\":2,\"customId\":0,\"advertisingComponentId\":\"b1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout banner = app.banneFrameLayout;
        assertEquals(10f, banner.getX(), 0);
        assertEquals(20f, banner.getY(), 0);
        assertEquals(300, banner.getLayoutParams().width);
        assertEquals(80, banner.getLayoutParams().height);

        JsCallJava.HideBanner();
        assertEquals(View.GONE, banner.getVisibility());

        // Resume takes a new rect and shows the layer again at that position.
        JsCallJava.ResumeBanner("5:6:200:50");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(5f, banner.getX(), 0);
        assertEquals(200, banner.getLayoutParams().width);
    }

    @Test
    public void notchInfoComesFromTheDisplayCutout() {
        JsCallJava.getNotchInfo("onNotch");
        // Before any cutout is applied, all six fields are 0.
        assertTrue(scripts().contains("onNotch(\"0:0:0:0:0:0\")"));

        // A top cutout 280 px wide and 80 px high, starting at x 400, with a top inset of 80.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null);
        app.getWindow().getDecorView().dispatchApplyWindowInsets(
                new WindowInsets.Builder().setDisplayCutout(cutout).build());
        JsCallJava.getNotchInfo("onNotch");
        // The fields are the notch flag, the left, top and right insets, then width and height,
        // which gives 1, 0, 80, 0, 280, 80.
        assertTrue(scripts().contains("onNotch(\"1:0:80:0:280:80\")"));
    }

    @Test
    public void backGoesToTheGame() {
        app.onBackPressed();

        assertTrue(scripts().contains("window.SdkMgr.onBackPressed()"));
    }

    @Test
    public void goToPddOpensTheShoppingAppOrSaysToInstallIt() {
        String link = "https://mobile.yangkeduo.com/duo_coupon_landing.html?goods_id=7&pid=9";
        // Without the app installed, only a toast asking the user to install it is expected.
        JsCallJava.GoToPDD(link);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先安装拼多多", ShadowToast.getTextOfLatestToast());

        PackageInfo pdd = new PackageInfo();
        pdd.packageName = "com.xunmeng.pinduoduo";
        shadowOf(app.getPackageManager()).installPackage(pdd);
        JsCallJava.GoToPDD(link);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // With the package present, the web link is expected to open in the app: its scheme and
        // host are swapped, while the path and query stay.
        assertEquals(Uri.parse("pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=7&pid=9"), opened.getData());
    }

    @Test
    public void pickedImagePathReachesTheGame() {
        JsCallJava.finishLoad("onLoaded");
        JsCallJava.getImgData("onImage");
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picked = Uri.parse("content://gallery/images/5");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        // The path contains a quote so the test checks escaping: slashes and the quote must arrive
        // backslash-escaped inside the script string.
        cursor.setResults(new Object[][]{{"/sdcard/DCIM/a\"b.png"}});
        shadowOf(app.getContentResolver()).setCursor(picked, cursor);
        // receiveResult delivers the pick result to onActivityResult, which passes it on to
        // JsCallJava.
        shadowOf(app).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        assertTrue(scripts().contains("onImage(\"\\/sdcard\\/DCIM\\/a\\\"b.png\")"));
    }

    @Test
    public void uploadHandsTheFileUrlOrNothingToTheGame() throws Exception {
        File image = File.createTempFile("upload", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Port 0 picks a free port. The handler answers with a data URL only when the multipart
        // body holds a files part named after the temp file.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            byte[] request = exchange.getRequestBody().readAllBytes();
            // ISO_8859_1 maps every byte to one char, so the binary body can be searched as text.
            boolean hasFile = new String(request, StandardCharsets.ISO_8859_1).contains("name=\"files\"; filename=\"" + image.getName() + "\"");
            byte[] body = (hasFile ? "{\"data\":[\"http://cdn/x.png\"]}" : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        int closedPort;
        // A free port is taken and then released, so a later connection to it fails, covering the
        // error path.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            // The %s in the script template is filled with the returned URL.
            JsCallJava.uploadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/upload", image.getPath(), "onUpload('%s')");
            awaitScript("onUpload('http://cdn/x.png')");
            JsCallJava.uploadFile("http://127.0.0.1:" + closedPort + "/upload", image.getPath(), "onUpload('%s')");
            // When the upload fails, the game receives an empty string.
            awaitScript("onUpload('')");
        } finally {
            server.stop(0);
        }
    }

    /**
     * The upload finishes off the test thread, so this polls the scripts up to 100 times, 100 ms
     * apart (about 10 seconds), before asserting.
     */
    private static void awaitScript(String script) throws InterruptedException {
        for (int i = 0; i < 100 && !scripts().contains(script); i++) {
            Thread.sleep(100);
        }
        assertTrue(scripts().contains(script));
    }
}
