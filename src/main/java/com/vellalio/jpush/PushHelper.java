/*
 * Lazy singleton around JPush. init stores the context and sets debug mode, and sendTags and
 * sendAlias then pass that context with a fresh sequence number, so init must come first.
 */
package com.vellalio.jpush;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

public class PushHelper {
    private static PushHelper instance;
    private Context context;
    private int sequence;

    public static PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    public void init(Context context, boolean debug) {
        this.context = context;
        JPushInterface.setDebugMode(debug);
    }

    public void sendTags(Set<String> tags) {
        // The pre-increment gives each call its own number, starting at 1.
        JPushInterface.setTags(context, ++sequence, tags);
    }

    public void sendAlias(String alias) {
        JPushInterface.setAlias(context, ++sequence, alias);
    }
}
