/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge (the engine is not rebuilt here). It can't
 * run JavaScript: it logs each script it is handed under the tag "evalString", so a run shows
 * what the game receives.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "evalString";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
