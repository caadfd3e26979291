/*
 * Stand-in for the TT ad SDK (com.bytedance.sdk.openadsdk), which no registry serves; the ad
 * service is not rebuilt.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
