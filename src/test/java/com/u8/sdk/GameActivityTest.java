/*
 * Drives GameActivity and the U8 plugin the way the game engine would, then reads the results back
 * from static records. These are UnityPlayer.messages for the engine and the EventTracker,
 * PlayBilling and AdsWall classes for tracking, billing and ads. launch() clears the ProxyManager,
 * the EfunLoginUtils singleton and those lists before building a new GameActivity, because statics
 * survive from one test to the next in the same JVM. Building the activity already sends two init
 * results to the engine, so tests look for their own calls from index 2 onward.
 */
package com.u8.sdk;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calsato.activity.PermissionsActivity;
import com.calsato.activity.TitleActivity;
import com.stub.ads.AdsWall;
import com.stub.billing.PlayBilling;
import com.stub.tracking.EventTracker;
import com.stub.login.LoginStandIn;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.IndexView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.u8.sdk.plugin.U8User;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The game's calls through the launcher, as the engine makes them. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private GameActivity game;

    @Before
    public void launch() {
        LoginStandIn.start();
        // Resets the shared login and proxy state so each test starts as a first launch.
        ProxyManager.onDestroyProxyManager();
        EfunLoginUtils.efunLoginUtils = null;
        UnityPlayer.messages.clear();
        EventTracker.events.clear();
        PlayBilling.purchases.clear();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private List<String> engine() {
        ShadowLooper.idleMainLooper();
        List<String> calls = new ArrayList<String>();
        for (String message : UnityPlayer.messages) {
            // Keeps everything after the first '|'. A message with no '|' is kept whole, because
            // indexOf returns -1 and substring(0) is the full string.
            calls.add(message.substring(message.indexOf('|') + 1));
        }
        return calls;
    }

    @Test
    public void launcherCreatesTheConfiguredPluginAndTheEngineGetsTheInitResults() {
        assertTrue(U8User.getInstance().isSupport("Permission"));
        // Launching alone produces these two init results, in this order.
        assertEquals(Arrays.asList("OnResult|33|", "OnResult|1|"), engine());
        assertTrue(AdsWall.shown > 0);
    }

    @Test
    @Config(qualifiers = "de")
    public void germanDeviceGetsGermanTexts() {
        // The "de" qualifier makes the SDK language de_DE, and EfunHelper.getString then resolves
        // "permission_title" to the string resource prefixed "de_de_".
        assertEquals("de_DE", EfunResConfiguration.getSDKLanguage(game));
        assertEquals(game.getString(game.getResources().getIdentifier("de_de_permission_title", "string",
                game.getPackageName())), EfunHelper.getString(game, "permission_title"));
    }

    @Test
    public void loginThroughTheLoginUiGivesTheEngineTheUser() throws Exception {
        shadowOf(game.getApplication()).grantPermissions(STORAGE);
        U8User.getInstance().login();
        // login() starts the login UI as an intent on the game activity. The test builds
        // PageContainer from that intent itself.
        Intent intent = shadowOf(game).getNextStartedActivity();
        PageContainer page = Robolectric.buildActivity(PageContainer.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("welcome_fragment").isVisible()); // a first start
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // its countdown leads to the index page
        IndexView index = (IndexView) page.getSupportFragmentManager().findFragmentByTag("index_fragment").getView();
        index.getBtnMacLogin().getImg().performClick();
        long deadline = System.currentTimeMillis() + 20000;
        // Waits up to 20 seconds for four engine calls. If fewer arrive, calls.get below fails.
        while (engine().size() < 4 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        List<String> calls = engine();
        // Index 2 holds the OnResult with code 4 and a userid JSON. Index 3 holds OnLoginResult
        // followed by the user JSON, which is parsed after the prefix.
        assertTrue(calls.toString(), calls.get(2).startsWith("OnResult|4|{\"userid\":\""));
        JSONObject user = new JSONObject(calls.get(3).substring("OnLoginResult|".length()));
        assertTrue(Long.parseLong(user.getString("userid")) > 0);
        assertFalse(user.getString("sign").isEmpty());
        assertTrue(Long.parseLong(user.getString("timestamp")) > 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void logoutReachesTheEngine() {
        U8User.getInstance().logout();
        assertTrue(engine().contains("OnLogout|"));
    }

    @Test
    public void extraDataIsTrackedByTypeWithMilestoneLevelsOnly() {
        // types and levels are paired by index. The nine submissions must produce exactly the
        // seven listed events, in submission order.
        int[] types = {2, 3, 4, 4, 5, 6, 10, 13, 7};
        String[] levels = {"1", "1", "10", "11", "11", "11", "11", "11", "11"};
        for (int i = 0; i < types.length; i++) {
            UserExtraData data = new UserExtraData();
            data.setDataType(types[i]);
            data.setServerID(7);
            data.setRoleID("r1");
            data.setRoleName("Hero");
            data.setRoleLevel(levels[i]);
            data.setEventData("event" + types[i]);
            data.setVipLevel("3");
            U8User.getInstance().submitExtraData(data);
        }
        List<String> names = new ArrayList<String>();
        for (EfunTrackingEventEntity event : EventTracker.events) {
            names.add(event.getEvent());
        }
        assertEquals(Arrays.asList("createdRole", "loginRole", "lv10", "logoutRole", "event6", "vip3", "event13"), names);
    }

    @Test
    public void googlePayAsksBillingWhichAnswersUnpaidAndANonNumericPriceIsRefused() {
        PayParams pay = new PayParams();
        pay.setRechargetype(1);
        pay.setProductId("gems60");
        pay.setOrderID("o-1");
        pay.setPrice("6.5");
        EFSdk.getInstance().pay(pay);
        // Recharge type 1 goes to PlayBilling, which records the purchase as "productId|orderId".
        assertEquals(Arrays.asList("gems60|o-1"), PlayBilling.purchases);

        // A price that is not a number throws NumberFormatException from pay(), and billing is not
        // asked, so the count stays at 1.
        pay.setPrice("six");
        try {
            EFSdk.getInstance().pay(pay);
            fail();
        } catch (NumberFormatException expected) {
            assertEquals(1, PlayBilling.purchases.size());
        }
    }

    @Test
    public void thirdWayOpensTheWebPayPageForTheReportedRole() {
        UserExtraData data = new UserExtraData();
        // A type 3 submission records the role, whose server and role fields then show up in the
        // web pay URL.
        data.setDataType(3);
        data.setServerID(7);
        data.setRoleID("r1");
        data.setRoleName("Hero");
        data.setRoleLevel("12");
        U8User.getInstance().submitExtraData(data);
        U8User.getInstance().thirdWay("");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The pay page is the WebView added as the first child of the dialog's content view.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18180/pay?"));
        assertTrue(url, url.contains("serverCode=7&roleId=r1&roleName=Hero&roleLevel=12"));
    }

    @Test
    public void permissionAlreadyGrantedEndsAtOnce() {
        shadowOf(game.getApplication()).grantPermissions(STORAGE);
        U8User.getInstance().Permission("");
        // Index 2 is the first call after the two init results.
        assertEquals("PermissionEnd|true", engine().get(2));
    }

    @Test
    public void missingPermissionGoesThroughTheExplanationAndTheRequest() {
        ShadowActivity shadowGame = shadowOf(game);
        U8User.getInstance().Permission("");
        // Without the storage permission, the flow first starts TitleActivity, whose alert cannot
        // be cancelled.
        Intent title = shadowGame.getNextStartedActivity();
        assertEquals(TitleActivity.class.getName(), title.getComponent().getClassName());
        Robolectric.buildActivity(TitleActivity.class, title).setup();
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(explanation).isCancelable());
        // The negative button continues to the permission request, which is started for a result.
        explanation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult request = shadowGame.getNextStartedActivityForResult();
        while (request.requestCode != 0) { // TitleActivity's plain start is on the list too
            request = shadowGame.getNextStartedActivityForResult();
        }
        assertEquals(PermissionsActivity.class.getName(), request.intent.getComponent().getClassName());
        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class, request.intent).setup().get();
        assertEquals(STORAGE, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);

        // Grant result 0 equals PackageManager.PERMISSION_GRANTED. Passing PermissionsActivity's
        // result code back to the game sends PermissionEnd|true.
        asking.onRequestPermissionsResult(0, new String[]{STORAGE}, new int[]{0});
        shadowGame.receiveResult(request.intent, shadowOf(asking).getResultCode(), null);
        assertEquals(Arrays.asList("OnResult|33|", "OnResult|1|", "PermissionEnd|true"), engine());

        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // A denial while a rationale should still be shown sends AgainPermission|true.
        shadowGame.receiveResult(request.intent, PermissionsActivity.PERMISSIONS_DENIED, null);
        assertEquals("AgainPermission|true", engine().get(3));

        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        // A denial with no rationale sends nothing more to the engine, so the size stays 4. The
        // app details settings screen is started instead.
        shadowGame.receiveResult(request.intent, PermissionsActivity.PERMISSIONS_DENIED, null);
        assertEquals(4, engine().size());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowGame.getNextStartedActivity().getAction());
    }
}
