package com.talnora.vk.sdk.callback;

/**
 * Told how a VK share ended; set by the game in VkManager.mVkShareCallback.
 */
public interface VkShareCallback {
    /**
     * None of these methods carries data, so the cause of an error is not passed on.
     */
    public void shareSuccess();

    public void shareCancel();

    public void shareError();
}
