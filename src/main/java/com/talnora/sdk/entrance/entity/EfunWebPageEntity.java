package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunWebviewCallback;

/**
 * A web page for the SDK to open, with the callback told when it is done.
 */
public class EfunWebPageEntity {

    public static final String ADS_WALL = "adsWall";

    private final String pageType;
    private final EfunWebviewCallback callback;

    /**
     * Private, so pages come only from factories such as getAdsWallEntity, and pageType is always
     * one of the constants.
     */
    private EfunWebPageEntity(String pageType, EfunWebviewCallback callback) {
        this.pageType = pageType;
        this.callback = callback;
    }

    public static EfunWebPageEntity getAdsWallEntity(EfunWebviewCallback callback) {
        return new EfunWebPageEntity(ADS_WALL, callback);
    }

    public String getPageType() {
        return pageType;
    }

    public EfunWebviewCallback getCallback() {
        return callback;
    }
}
