package com.talnora.vk.sdk.callback;

/**
 * Gets the VK user id once a VK login has succeeded.
 */
public interface VkLoginCallback {
    /**
     * Called only on success with a non-null token; uid is that token's userId.
     */
    public void loginCallback(String uid);
}
