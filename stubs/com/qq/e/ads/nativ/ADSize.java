/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves; the ad service is not rebuilt.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    /**
     * Keeps neither dimension here.
     */
    public ADSize(int width, int height) {
    }
}
