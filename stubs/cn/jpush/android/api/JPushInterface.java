/*
 * Stand-in for JPush's Android SDK, which no registry serves; the push service is not rebuilt.
 * It keeps and logs what it is handed.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPush";
    public static boolean debugMode;
    public static boolean started;
    public static Set<String> tags;
    public static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        Log.i(TAG, "debug mode " + debug);
    }

    public static void init(Context context) {
        started = true;
        Log.i(TAG, "started");
    }

    /**
     * Just keeps the set, unlike JPush, which sends it to its server and answers asynchronously.
     */
    public static void setTags(Context context, int sequence, Set<String> tagSet) {
        tags = tagSet;
        Log.i(TAG, "tags #" + sequence + " " + tagSet);
    }

    public static void setAlias(Context context, int sequence, String aliasName) {
        alias = aliasName;
        Log.i(TAG, "alias #" + sequence + " " + aliasName);
    }
}
