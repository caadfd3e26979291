package com.vellalio.adlib.model;

/**
 * One ad request as the game's config gives it.
 */
public class AdInfo {
    /**
     * 广告平台：1 TT，2 GDT
     */
    public int type;
    /**
     * The config's customId.
     */
    public int customId;
    /**
     * 广告位 id
     */
    public String adId;
}
