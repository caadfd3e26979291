/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves; the ad service is not rebuilt.
 */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static int channel;

    public static void setChannel(int value) {
        channel = value;
    }
}
