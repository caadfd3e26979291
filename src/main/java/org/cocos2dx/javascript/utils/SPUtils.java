/*
 * Stores and reads small typed values in one app-private SharedPreferences file named by CONFIG,
 * through static put/get pairs that callers key with the public string constants. Each put opens a
 * fresh editor and commits it, and each get falls back to a fixed default when the key is absent.
 * All keys share one file, so a key should always be read with the type it was written with.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    //搜索历史
    public static String SEARCH_HISTORY = "search_history";//搜索历史
    /**
     * Name of the preferences file that every method opens, so every key constant here lives in
     * this one file.
     */
    private static String CONFIG = "config";
    public static String OAID = "oaid";
    public static String UUID = "uuid";
    public static String USER_INFO = "user_info";//用户信息
    public static String OPEN_ID_CACHE = "open_id_cache"; //openId
    public static String TOKEN_CACHE = "token_cache";//token
    public static String H5_LIST = "h5_list";
    public static String H5_JSON = "h5_json";

    public static String DEVICE_ID_CACHE = "device_id_cache";
    public static String IS_AGREEMENT_SEE="is_agreement_see";
    public static String INVITE_CODE_CACHE = "invite_code_cache"; //邀请码

    public static String IS_WEIXIN_LOGIN="is_weixin_login";
    public static String INTER_ACTION_AD_DAY="inter_action_ad_day";
    public static String INTER_ACTION_AD_COUNT="inter_action_ad_count";

    public static String MINI_TRY="mini_try";
    public static String MINI_DAY="mini_day";
    public static String MINI_SIGNED="mini_signed"; //是否签到

    public static String LOGIN_SIGNED="login_signed"; //是否签到
    public static String LOGIN_DAY="login_day";

    public static String IS_PERMISSION="is_permission";
    public static String IS_MINI_DOWNLOAD="is_mini_download";

    public static String WATER_AMOUNT="water_amount";
    public static String MONEY_AMOUNT="money_amount";
    public static String MAIN_BUSINESS_TYPE="main_business_type";

    public static String IS_BIND_INVITE_CODE="is_bind_invite_code";

    public static String VIDEO_COUNTDOWN="video_countdown";

    public static String WATER_COUNTDOWN="water_countdown";


    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private SPUtils() {

    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
        sp.putString(key, value);
        // commit writes synchronously, so the value is stored before this method returns and a
        // following getString sees it.
        sp.commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // An absent key returns an empty string, so callers cannot tell a missing key from a
        // stored empty one.
        return sp.getString(key, "");
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor sp =
                context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
        sp.putLong(key, value);
        sp.commit();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Returns 0L for an absent key.
        return sp.getLong(key, 0L);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor sp =
                context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
        sp.putBoolean(key, value);
        sp.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Returns false for an absent key, so a flag such as IS_AGREEMENT_SEE reads false until it
        // is put as true.
        return sp.getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor sp =
                context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
        sp.putInt(key, value);
        sp.commit();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Returns 0 for an absent key; reading a key that was written with putLong throws
        // ClassCastException.
        return sp.getInt(key, 0);
    }
}
