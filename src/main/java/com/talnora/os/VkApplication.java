/*
 * Application entry point that, at process start, initializes the VK SDK only when the integer
 * resource named com_vk_sdk_AppId resolves to a non-zero value.
 */
package com.talnora.os;

import android.app.Application;

import com.talnora.os.utils.EfunHelper;
import com.talnora.vk.sdk.entrance.VkManager;

public class VkApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        int vk_AppId = EfunHelper.getIntResByName(VkApplication.this, "com_vk_sdk_AppId");
    	if(vk_AppId != 0) {
    		VkManager.getInstance().vkInit(VkApplication.this);
    	}
    }

}
