/*
 * Lazy singleton that holds the game activity for later use as a context. init must run before
 * getContext or initJpush, which otherwise get null.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

public class SDKWrapper {
    private static SDKWrapper instance;
    private Activity activity;

    public static SDKWrapper getInstance() {
        if (instance == null) {
            instance = new SDKWrapper();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * 保持屏幕常亮
     */
    public void keepScreenLongLight(Activity activity) {
        // This acts on the activity passed in, not the stored one, and the flag lasts as long as
        // that window is shown.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void initJpush() {
        JPushInterface.init(activity);
    }
}
