/*
 * Mutable bag of share content with plain getters and setters and no checks.
 */
package com.talnora.vk.sdk.bean;

import android.graphics.Bitmap;

/**
 * What VkShareActivity shares: an image, a text and a link with its title.
 */
public class VkShareParam {
    /**
     * All four fields start as null, and nothing here requires any of them to be set before the
     * object is shared.
     */
    private Bitmap bitmap;
    private String shareContent;
    private String linkTitle;
    private String linkUrl;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
