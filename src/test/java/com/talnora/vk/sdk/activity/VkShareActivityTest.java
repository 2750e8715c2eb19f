/*
 * Checks the two ways a VkShareActivity can end: closing its dialog reports cancel, and a post
 * that fails reports error. share() fills VkManager's static parameter and callback fields, builds
 * the activity and idles the looper so that the dialog fragment tagged VK_SHARE_DIALOG is showing.
 * assertEnded then checks for exactly one outcome, a finishing activity, a recycled bitmap and a
 * cleared parameter field. tearDown resets those static fields and the proxy properties so nothing
 * carries over to the next test.
 */
package com.talnora.vk.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.talnora.vk.sdk.bean.VkShareParam;
import com.talnora.vk.sdk.callback.VkShareCallback;
import com.talnora.vk.sdk.entrance.VkManager;
import com.vk.sdk.VKAccessToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VkShareActivityTest {
    /**
     * Each callback appends its outcome here, so a missing or repeated callback shows up in the
     * list.
     */
    private final List<String> outcomes = new ArrayList<>();
    private Bitmap bitmap;

    private VkShareActivity share() {
        // The bitmap is kept in a field so assertEnded can check that the activity recycled it.
        bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        VkShareParam param = new VkShareParam();
        param.setBitmap(bitmap);
        param.setShareContent("Join me in Security");
        param.setLinkTitle("Security");
        param.setLinkUrl("http://127.0.0.1:18180/share");
        VkManager.vkShareParam = param;
        VkManager.mVkShareCallback = new VkShareCallback() {
            public void shareSuccess() { outcomes.add("success"); }
            public void shareCancel() { outcomes.add("cancel"); }
            public void shareError() { outcomes.add("error"); }
        };
        VkShareActivity activity = Robolectric.buildActivity(VkShareActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Dialog dialog(VkShareActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VK_SHARE_DIALOG");
        return fragment.getDialog();
    }

    private void assertEnded(VkShareActivity activity, String outcome) {
        // "[cancel]" is how a one-element list prints, so any other number of outcomes fails this
        // check.
        assertEquals("[" + outcome + "]", outcomes.toString());
        assertTrue(activity.isFinishing());
        assertTrue(bitmap.isRecycled());
        assertNull(VkManager.vkShareParam);
    }

    @After
    public void tearDown() {
        VkManager.vkShareParam = null;
        VkManager.mVkShareCallback = null;
        // The proxy properties set in the error test would otherwise stay in the JVM for later
        // tests.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void showsTheShareDialogAndReportsCancel() {
        VkShareActivity activity = share();
        Dialog dialog = dialog(activity);
        assertTrue(dialog.isShowing());
        TextView text = (TextView) dialog.findViewById(com.vk.sdk.R.id.shareText);
        assertEquals("Join me in Security", text.getText().toString());

        // A back press on the dialog is the cancel path. Idling the looper lets the activity
        // handle it before the checks run.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEnded(activity, "cancel");
    }

    @Test
    public void aPostThatFailsReportsError() throws Exception {
        // nothing listens on this port, so VK's post request fails without leaving the machine
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        // sharing posts for the signed-in VK user
        VKAccessToken.tokenFromUrlString("access_token=t0k&user_id=4242&expires_in=0").save();
        VkShareActivity activity = share();
        dialog(activity).findViewById(com.vk.sdk.R.id.sendButton).performClick();
        // Polls at most 100 times, 50 ms apart, about 5 seconds in all, and stops at the first
        // reported outcome.
        for (int i = 0; i < 100 && outcomes.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEnded(activity, "error");
    }
}
