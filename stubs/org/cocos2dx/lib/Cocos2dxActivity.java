/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): it lays out a
 * plain game view in a FrameLayout, and its "GL thread" is the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        FrameLayout frameLayout = new FrameLayout(this);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(20, 60, 20));
        frameLayout.addView(gameView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);
    }

    /**
     * Runs the task on the main thread, unlike Cocos2d-x, which queues it onto its GL surface
     * view's render thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static Context getContext() {
        return sContext;
    }
}
