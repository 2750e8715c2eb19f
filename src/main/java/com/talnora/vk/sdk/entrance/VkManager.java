package com.talnora.vk.sdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnora.vk.sdk.bean.VkShareParam;
import com.talnora.vk.sdk.callback.VkLoginCallback;
import com.talnora.vk.sdk.callback.VkShareCallback;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

/**
 * Entrance to the VK SDK: init from the Application, login and its activity result, logout, and
 * the parameters and callback that VkShareActivity reads.
 */
public class VkManager {
    /** Set before starting VkShareActivity; VkShareActivity clears it when the share ends. */
    public static VkShareParam vkShareParam;
    /**
     * Static, so it is shared by every caller rather than held by the VkManager instance.
     */
    public static VkShareCallback mVkShareCallback;

    private static VkManager vkManager;
    private VkLoginCallback vkLoginCallback;

    private VkManager() {
    }

    public static VkManager getInstance() {
        if (vkManager == null) {
            vkManager = new VkManager();
        }
        return vkManager;
    }

    /**
     * VKSdk.initialize throws unless it runs inside Application#onCreate; the app id comes from
     * the integer resource com_vk_sdk_AppId.
     */
    public void vkInit(Context context) {
        VKSdk.initialize(context);
    }

    /**
     * Opens the VK login screen; the result comes back through the activity's onActivityResult,
     * which hands it to vkOnActivityResult.
     */
    public void vkLogin(Activity activity, VkLoginCallback vkLoginCallback) {
        // Only one callback is kept. A second vkLogin before the result arrives replaces the first
        // caller's callback.
        this.vkLoginCallback = vkLoginCallback;
        VKSdk.login(activity);
    }

    public void vkOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity's onActivityResult must call this, or the login result never reaches
        // vkLoginCallback.
        VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                // A null token or a missing callback ends silently. The callback stays set for
                // later results.
                if (res != null && vkLoginCallback != null) {
                    vkLoginCallback.loginCallback(res.userId);
                }
            }

            @Override
            public void onError(VKError error) {
                // Errors reach no callback and show only in the log. A null error logs an empty
                // message.
                Log.e("efun", "vk login fail! " + (error == null ? "" : error.errorMessage));
            }
        });
    }

    public void vkLoginOut() {
        // vkLoginCallback is left as it was.
        VKSdk.logout();
    }
}
