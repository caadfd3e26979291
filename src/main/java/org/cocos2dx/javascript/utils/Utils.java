/*
 * Static helpers for device ids, the clipboard and package info. Both id methods compute a value
 * once and cache it in SPUtils, so later calls return the stored string even if the inputs change.
 */
package org.cocos2dx.javascript.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.UUID;

public class Utils {

    /**
     * A random UUID, made on the first call and kept in SPUtils.
     */
    public static String getUUID(Context context) {
        String uuid = SPUtils.getString(context, SPUtils.UUID);
        // A missing or empty stored value means there is no id yet, so a new random one is made
        // and saved.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtils.putString(context, SPUtils.UUID, uuid);
        }
        return uuid;
    }

    /**
     * An id derived from the device's Build fields, kept in SPUtils.
     */
    public static String getUniquePsuedoID(Context context) {
        String id = SPUtils.getString(context, SPUtils.DEVICE_ID_CACHE);
        if (TextUtils.isEmpty(id)) {
            // Only build fields are concatenated, with no per-device serial, so identical models
            // on the same build produce the same id.
            String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                    + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
            // The hashCode of each string, widened from int, fills one 64-bit half of the UUID.
            // The result is deterministic, not random.
            id = new UUID(device.hashCode(), Build.FINGERPRINT.hashCode()).toString();
            SPUtils.putString(context, SPUtils.DEVICE_ID_CACHE, id);
        }
        return id;
    }

    public static void copyText(String text) {
        // This uses the Cocos2d-x activity context, so it works only once the game activity
        // exists.
        Context context = Cocos2dxActivity.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean checkHasInstalledApp(Context context, String packageName) {
        try {
            // The package counts as installed when the package manager can look up its name.
            // NameNotFoundException is the only not-installed signal.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup miss for the app's own package is rethrown unchecked, so callers need no
            // try block.
            throw new IllegalStateException(e);
        }
    }
}
