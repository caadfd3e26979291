/*
 * Converts screen sizes from pixels to dp by dividing by the display density.
 */
package com.vellalio.adlib.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // This is float division: 1080 px at density 2.75 gives about 392.7 dp.
        return metrics.widthPixels / metrics.density;
    }

    /**
     * The screen's height in dp, less the status bar.
     */
    public static float getContentHeightDp(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // If there is no status_bar_height resource, the id is 0 and nothing is subtracted. For
        // example, 2340 px high with an 80 px bar at density 2.75 gives (2340 - 80) / 2.75 ≈ 821.8
        // dp.
        int statusBar = statusBarId > 0 ? resources.getDimensionPixelSize(statusBarId) : 0;
        return (metrics.heightPixels - statusBar) / metrics.density;
    }
}
