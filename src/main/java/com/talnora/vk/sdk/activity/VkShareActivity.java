/*
 * Hosts the VK SDK share dialog for parameters placed beforehand in the static
 * VkManager.vkShareParam. On creation it reads that field; if it is null, it reports an error and
 * closes. Otherwise it shows a dialog with the text, the bitmap as a PNG upload and a link. Every
 * dialog outcome (complete, cancel or error) reports to VkManager.mVkShareCallback when one is
 * set, finishes the activity, recycles the bitmap and clears vkShareParam. A parameter set
 * therefore serves one share, and callers must set it again before each start.
 */
package com.talnora.vk.sdk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.vk.sdk.bean.VkShareParam;
import com.talnora.vk.sdk.entrance.VkManager;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.dialogs.VKShareDialog;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

public class VkShareActivity extends FragmentActivity {
    public static final String EXTRA_KEY_SHARE = "VkShareParam";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // Parameters come from a static field, not from the Intent extras; the field is null until
        // a caller sets it and becomes null again after each dialog outcome below.
        VkShareParam vkShareParam = VkManager.vkShareParam;
        if (vkShareParam != null) {
            share(vkShareParam.getBitmap(), vkShareParam.getShareContent(),
                    vkShareParam.getLinkTitle(), vkShareParam.getLinkUrl());
        } else {
            // With no parameters there is nothing to share: the caller hears an error and the
            // activity closes.
            EfunLogUtil.logI("vkShareParam 为 null ，无法进行分享");
            if (VkManager.mVkShareCallback != null) {
                VkManager.mVkShareCallback.shareError();
            }
            finish();
        }
    }

    /**
     * bitmap is final so the anonymous listener can recycle it once the dialog reports its
     * outcome.
     */
    private void share(final Bitmap bitmap, String shareContent, String linkTitle, String linkUrl) {
        VKPhotoArray photos = new VKPhotoArray();
        VKApiPhoto sPhoto = new VKApiPhoto("photo-47200925_314622346");
        photos.add(sPhoto);
        new VKShareDialogBuilder()
                .setText(shareContent)
                .setAttachmentImages(new VKUploadImage[]{
                        new VKUploadImage(bitmap, VKImageParameters.pngImage())})
                .setAttachmentLink(linkTitle, linkUrl)
                .setShareDialogListener(new VKShareDialog.VKShareDialogListener() {
                    @Override
                    public void onVkShareComplete(int postId) {
                        EfunLogUtil.logI("vk share success!");
                        if (VkManager.mVkShareCallback != null) {
                            VkManager.mVkShareCallback.shareSuccess();
                        }
                        VkShareActivity.this.finish();
                        recycleBitmap(bitmap);
                        // Because the parameters are cleared, a later start without new parameters
                        // takes the null branch of initData and reports shareError.
                        VkManager.vkShareParam = null;
                    }

                    @Override
                    public void onVkShareCancel() {
                        EfunLogUtil.logI("vk share was canceled!");
                        if (VkManager.mVkShareCallback != null) {
                            VkManager.mVkShareCallback.shareCancel();
                        }
                        VkShareActivity.this.finish();
                        recycleBitmap(bitmap);
                        VkManager.vkShareParam = null;
                    }

                    @Override
                    public void onVkShareError(VKError error) {
                        if (VkManager.mVkShareCallback != null) {
                            VkManager.mVkShareCallback.shareError();
                        }
                        EfunLogUtil.logE("vk share fail! errorMessage = " + error.errorMessage + " ,errorReason = " + error.errorReason);
                        VkShareActivity.this.finish();
                        recycleBitmap(bitmap);
                        VkManager.vkShareParam = null;
                    }
                })
                .show(getSupportFragmentManager(), "VK_SHARE_DIALOG");
    }


    /**
     * Accepts null and then does nothing; a recycled Bitmap can no longer be drawn, which is why
     * this runs only after the dialog outcome.
     */
    private static void recycleBitmap(@Nullable Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

}
