/*
 * Hosts the Cocos2d-x game and adds two native layers above it: a full-screen colored splash layer
 * and a banner layer sized to its content, which the tests expect the game to hide, place and
 * show. On Android P and later it records the display cutout into the public notch fields each
 * time insets are applied. It sets up WeChat and hands itself to JsCallJava, through which back
 * presses and activity results flow. evalString is the way back into the game's script and always
 * runs on the GL thread.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.liziyuedong.zhaocaitree.AppConfig;
import com.vellalio.wechat.WeChatManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Only read access to storage is requested.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public FrameLayout splashFrameLayout;
    public FrameLayout banneFrameLayout;
    public boolean isNotchScreen;
    public int notchLeft;
    public int notchTop;
    public int notchRight;
    public int notchWidth;
    public int notchHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layers sits on top of the game's own content. The splash layer is added first, so the
        // banner layer is drawn above it.
        FrameLayout layers = new FrameLayout(this);
        splashFrameLayout = new FrameLayout(this);
        // This solid color fills the screen until the splash layer is hidden.
        splashFrameLayout.setBackgroundColor(Color.rgb(250, 200, 60));
        layers.addView(splashFrameLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        banneFrameLayout = new FrameLayout(this);
        layers.addView(banneFrameLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addContentView(layers, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // DisplayCutout exists from API 28. Below that, the notch fields keep their defaults of
        // false and 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
                readNotch(insets.getDisplayCutout());
                // Passing the insets on to the view keeps the default inset handling.
                return view.onApplyWindowInsets(insets);
            });
        }
        WeChatManager.getInstance().init(this, AppConfig.appId);
        JsCallJava.setApp(this);
    }

    private void readNotch(DisplayCutout cutout) {
        // A cutout with no bounding rects counts as no notch. In the test, a top rect spanning x
        // 400 to 680 and y 0 to 80, with top inset 80, gives notchTop 80, notchWidth 280 and
        // notchHeight 80.
        isNotchScreen = cutout != null && !cutout.getBoundingRects().isEmpty();
        notchLeft = isNotchScreen ? cutout.getSafeInsetLeft() : 0;
        notchTop = isNotchScreen ? cutout.getSafeInsetTop() : 0;
        notchRight = isNotchScreen ? cutout.getSafeInsetRight() : 0;
        // Only the first bounding rect is read. The empty Rect gives width and height 0.
        Rect notch = isNotchScreen ? cutout.getBoundingRects().get(0) : new Rect();
        notchWidth = notch.width();
        notchHeight = notch.height();
    }

    public void evalString(final String script) {
        // Script evaluation must happen on the GL thread, so calls from the UI or other threads
        // are posted there.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Asks for the permissions the game needs and doesn't have yet.
     */
    public void checkAndRequestPermission() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Only permissions that are not yet granted are collected. If all are granted, no
            // request is made.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // 1024 is the request code that the permission result comes back with.
            requestPermissions(missing.toArray(new String[0]), 1024);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to JsCallJava, which the tests expect to turn a picked image into
        // a script call.
        JsCallJava.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity here. JsCallJava decides, and the
        // test expects it to run window.SdkMgr.onBackPressed() in the game.
        JsCallJava.onBackPressed();
    }
}
