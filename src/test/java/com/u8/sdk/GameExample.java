/*
 * Runs the whole flow once as a printed walkthrough with no assertions. It goes through launch,
 * the storage permission, guest login on the index page, role data, Google pay, web pay, the
 * gamepad bridge and logout, then stops LoginStandIn. engine(step) idles the looper and prints
 * only the engine messages added since its last call. screen() prints every visible fragment of
 * the login UI. UnityPlayer.messages is never cleared here, so the printed cursor starts at
 * whatever the list already holds.
 */
package com.u8.sdk;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obvotor.unity.GamepadBridge;
import com.stub.billing.PlayBilling;
import com.stub.login.LoginStandIn;
import com.stub.tracking.EventTracker;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.IndexView;
import com.u8.sdk.plugin.U8User;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program run under Robolectric: starts the login stand-in, launches the launcher activity and
 * plays the engine's part, printing what reached the engine and which screen shows.
 * Run with: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Index of the next engine message to print.
     */
    private int printed;

    private void engine(String step) {
        ShadowLooper.idleMainLooper();
        System.out.println("== " + step);
        // Prints from the cursor to the end of the list. For example, with printed at 2 and five
        // messages, it prints entries 2, 3 and 4 and leaves printed at 5.
        for (; printed < UnityPlayer.messages.size(); printed++) {
            System.out.println("   engine got " + UnityPlayer.messages.get(printed));
        }
    }

    private static void screen(PageContainer page, String when) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            // Null entries in the fragment list are skipped before isVisible is called.
            if (fragment != null && fragment.isVisible()) {
                System.out.println("== " + when + ": screen shows " + fragment.getTag() + " (" + fragment.getView().getClass().getSimpleName() + ")");
            }
        }
    }

    @Test
    public void run() throws Exception {
        LoginStandIn.start();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        engine("launcher started");

        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        U8User.getInstance().Permission("");
        engine("Permission (storage already granted)");

        U8User.getInstance().login();
        Intent loginUi = shadowOf(game).getNextStartedActivity();
        PageContainer page = Robolectric.buildActivity(PageContainer.class, loginUi).setup().get();
        ShadowLooper.idleMainLooper();
        screen(page, "first start");
        // Advances the clock 5 seconds so the welcome countdown reaches the index page.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        screen(page, "after waiting out the welcome countdown");
        ((IndexView) page.getSupportFragmentManager().findFragmentByTag("index_fragment").getView()).getBtnMacLogin().getImg().performClick();
        // Waits up to 2000 × 10 ms, 20 seconds in all, for the login UI to finish after the guest
        // login.
        for (int i = 0; i < 2000 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        engine("login() then guest login on the index page; login UI closed: " + page.isFinishing());

        UserExtraData role = new UserExtraData();
        role.setDataType(3);
        role.setServerID(1);
        role.setServerName("S1");
        role.setRoleID("42");
        role.setRoleName("Hero");
        role.setRoleLevel("10");
        U8User.getInstance().submitExtraData(role);
        // The same role object is submitted again, this time as type 4.
        role.setDataType(4);
        U8User.getInstance().submitExtraData(role);
        // Reading the last event throws if no event was tracked at all.
        System.out.println("== submitExtraData 3 and 4 (level 10): tracked " + EventTracker.events.size() + " events, last "
                + EventTracker.events.get(EventTracker.events.size() - 1).getEvent());

        PayParams pay = new PayParams();
        pay.setRechargetype(1);
        pay.setProductId("gems60");
        pay.setOrderID("order-1");
        pay.setPrice("0.99");
        EFSdk.getInstance().pay(pay);
        System.out.println("== pay: billing stand-in asked for " + PlayBilling.purchases + " (answers unpaid)");

        U8User.getInstance().thirdWay("");
        Dialog web = ShadowDialog.getLatestDialog();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("== thirdWay: web pay page " + shadowOf(webView).getLastLoadedUrl());

        GamepadBridge pad = GamepadBridge.getInstance(game, "GamePad");
        pad.setListener();
        // setListener's posted work runs only when the looper is idled, so the pad list is read
        // afterwards.
        ShadowLooper.idleMainLooper();
        System.out.println("== gamepad bridge bound; pads connected: " + pad.getPadList().length);

        U8User.getInstance().logout();
        engine("logout()");
        // Stops the server started at the top of the run.
        LoginStandIn.stop();
    }
}
