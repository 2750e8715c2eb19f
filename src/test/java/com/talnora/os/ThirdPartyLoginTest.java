/*
 * Covers the provider logins started from the index page, each followed to the server's answer at
 * the game's listener, plus logout and VK start-up in the Application. Provider ids are read back
 * from the google_standin, facebook_standin and twitter_standin preferences after each login, and
 * assertSignedIn checks the code, the Efun.db login type and the static EfunLoginPlatform.plat_*
 * fields. VK runs through VKServiceActivity: the test builds it from the intent the page started
 * for a result, fires the redirect into its WebView's client, and hands the activity's result back
 * to the page with receiveResult.
 */
package com.talnora.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.ui.view.IndexView;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** Google, Facebook, Twitter and VK logins from the index page; logout; VK start-up. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends LoginUiTestBase {

    private IndexView index() {
        return view("index_fragment");
    }

    /** Clicks and waits for the login stand-in's answer to reach the game's listener. */
    private LoginParameters login(View button) throws Exception {
        // Notes the size first, so the returned result is the first new one whatever earlier tests
        // in the method left; the click does not idle, since await does.
        int before = results.size();
        button.performClick();
        await(() -> results.size() > before);
        return results.get(before);
    }

    private String db(String key) {
        return EfunDatabase.getSimpleString(page, "Efun.db", key);
    }

    private String pref(String file, String key) {
        // A missing key becomes the string "null" through String.valueOf; the second Google login
        // relies on that.
        return String.valueOf(page.getSharedPreferences(file, Context.MODE_PRIVATE).getAll().get(key));
    }

    /** The server's answer reached the game, and the provider id was sent as the third-party id. */
    private void assertSignedIn(LoginParameters result, String code, String type, String providerId) {
        assertEquals(code, result.getCode());
        assertEquals(type, db("login_type_key"));
        assertEquals(type, EfunLoginPlatform.plat_loginType);
        assertEquals(providerId, EfunLoginPlatform.plat_userName);
        // plat_uid holds the user id as a decimal string.
        assertEquals(String.valueOf(result.getUserId()), EfunLoginPlatform.plat_uid);
    }

    /**
     * Depth-first search for the first WebView under a view; null when there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The loop condition stops at once for a view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void googleLoginSendsTheGoogleIdAndTheSecondLoginSkipsGoogle() throws Exception {
        openFirstStart();
        LoginParameters first = login(index().getBtnGoogle());
        // Read after the login, so this is the id the Google step wrote.
        String googleId = pref("google_standin", "user_id");
        assertEquals(googleId, db("google_id"));
        assertSignedIn(first, "1000", "google", googleId);

        // with the id saved, Google is not asked again: the server knows the user ("1006")
        page.getSharedPreferences("google_standin", Context.MODE_PRIVATE).edit().clear().commit();
        // Status 2 is the value switching account leaves behind, as switchAccountThenBackGives1101
        // shows.
        EfunDatabase.saveSimpleInteger(page, "Efun.db", "login_status", 2);
        open();
        LoginParameters second = login(index().getBtnGoogle());
        assertSignedIn(second, "1006", "google", googleId);
        assertEquals(first.getUserId(), second.getUserId());
        // The preferences were cleared and Google was not asked again, so the key is still
        // missing.
        assertEquals("null", pref("google_standin", "user_id"));
    }

    @Test
    public void facebookLoginTakesTheBusinessIdStep() throws Exception {
        openFirstStart();
        LoginParameters result = login(index().getBtnFb());
        String fbId = pref("facebook_standin", "user_id");
        assertSignedIn(result, "1000", "fb", fbId);
        assertEquals(fbId, db("fb_id"));
        // The business id from the Facebook step is stored under facebook_business_ids.
        assertEquals(pref("facebook_standin", "business_id"), db("facebook_business_ids"));
    }

    @Test
    public void twitterLoginSendsTheTwitterId() throws Exception {
        openFirstStart();
        LoginParameters result = login(index().getBtnTwitter());
        String twitterId = pref("twitter_standin", "user_id");
        assertSignedIn(result, "1000", "twitter", twitterId);
        assertEquals(twitterId, db("twitter_id"));
    }

    @Test
    public void vkLoginResultComesBackThroughThePage() throws Exception {
        openFirstStart();
        index().getBtnVk().performClick();
        // The VK entry starts VKServiceActivity for a result instead of a dialog of its own.
        Intent vkLogin = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(VKServiceActivity.class.getName(), vkLogin.getComponent().getClassName());

        // VK's sign-in page (app id from the Application's init) redirects with the token
        VKServiceActivity vk = Robolectric.buildActivity(VKServiceActivity.class, vkLogin).create().get();
        // The sign-in page lives in a dialog, so its decor view is searched for the WebView.
        WebView web = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("client_id=5000001"));
        // Starting the redirect URL hands the token and user_id to the VK activity, which then
        // finishes.
        shadowOf(web).getWebViewClient().onPageStarted(web,
                "https://oauth.vk.com/blank.html#access_token=vkt0k&expires_in=0&user_id=777001", null);
        idle();
        assertTrue(vk.isFinishing());

        int before = results.size();
        // Robolectric does not route the result back by itself, so it is delivered to the page by
        // hand.
        shadowOf(page).receiveResult(vkLogin, shadowOf(vk).getResultCode(), shadowOf(vk).getResultIntent());
        await(() -> results.size() > before);
        // The user_id from the redirect becomes the third-party id.
        assertSignedIn(results.get(before), "1000", "vk", "777001");
        assertEquals("777001", db("vk_id"));
    }

    @Test
    public void logoutClearsTheIdsAndSignsOutOfVkAndFacebook() throws Exception {
        openFirstStart();
        login(index().getBtnFb());
        // A saved token makes VKSdk.isLoggedIn true, so logout has a VK session to end.
        VKAccessToken.tokenFromUrlString("access_token=vkt0k&user_id=777001&expires_in=0").save();
        EfunDatabase.saveSimpleInfo(page, "Efun.db", "vk_id", "777001");
        EfunDatabase.saveSimpleInfo(page, "Efun.db", "google_id", "1234");
        EfunDatabase.saveSimpleInfo(page, "Efun.db", "twitter_id", "5678");
        assertTrue(VKSdk.isLoggedIn());

        final boolean[] told = {false};
        EfunLoginPlatform.getInstance().logout(page, new EfunUICallBack.EfunUiLogoutCallBack() {
            @Override
            public void callback() {
                told[0] = true;
            }
        });
        // The callback has already run when logout returns.
        assertTrue(told[0]);
        for (String key : new String[]{"vk_id", "twitter_id", "fb_id", "google_id"}) {
            // Logout leaves each id as an empty string.
            assertEquals(key, "", db(key));
        }
        assertEquals(2, EfunDatabase.getSimpleInteger(page, "Efun.db", "login_status"));
        assertFalse(VKSdk.isLoggedIn());
        // The Facebook step's preference records the sign-out.
        assertEquals("false", pref("facebook_standin", "signed_in"));
    }

    @Test
    public void vkStartsInTheApplicationWithItsAppId() throws Exception {
        assertTrue(game.getApplication() instanceof VkApplication);
        // The private static getter is reached by reflection and invoked with a null target;
        // assertEquals boxes 5000001 and compares with equals, so the method must return an
        // Integer.
        Method appId = VKSdk.class.getDeclaredMethod("getsCurrentAppId");
        appId.setAccessible(true);
        assertEquals(5000001, appId.invoke(null));
    }
}
