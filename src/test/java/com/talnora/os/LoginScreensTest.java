/*
 * Drives the login UI through its entry screens in Robolectric, using the LoginUiTestBase helpers
 * to open the PageContainer, click and type in fragment views, and idle the main looper until the
 * game's listener has a result. Each test either waits out the first-start welcome page to reach
 * the index page, or seeds Efun.db and the saved account first so the welcome page logs in by
 * itself. Outcomes are read from the `results` list the listener fills, the page's finishing
 * state, toasts and dialogs, and the values the UI writes to Efun.db. Account names carry the
 * per-instance `id` suffix, so each test registers its own names.
 */
package com.talnora.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.stub.ads.AdsEventRecorder;
import com.stub.login.LoginStandIn;
import com.talnora.core.db.EfunDatabase;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.ui.view.EfunRegisterView;
import com.talnora.os.ui.view.IndexView;
import com.talnora.os.ui.view.UserAgreementView;
import com.talnora.os.ui.view.WelcomeView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.platform.login.comm.bean.LoginParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The entry screens of the login UI, each job from EfunLoginPlatform.login to the game's listener. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest extends LoginUiTestBase {

    /**
     * The permission set handed to onRequestPermissionsResult and granted on the shadow
     * application; element 0 is also the permission whose rationale flag the guest test sets.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The game got one success (1000, or 1006 for a known guest) with its ids, and the UI closed. */
    private void assertLoggedIn() {
        // Exactly one entry, so a login that reached the listener twice fails here too.
        assertEquals(1, results.size());
        LoginParameters p = results.get(0);
        assertTrue(p.getCode(), "1000".equals(p.getCode()) || "1006".equals(p.getCode()));
        // All three ids must be filled in: a positive user id and timestamp, and a non-empty sign.
        assertTrue(p.getUserId() > 0 && p.getTimestamp() > 0 && !p.getSign().isEmpty());
        assertTrue(page.isFinishing());
    }

    /**
     * Waits out the welcome page, then clicks the image inside the index page's efun entry to
     * reach the account login form.
     */
    private EfunLoginView accountPage() {
        openFirstStart();
        click(this.<IndexView>view("index_fragment").getBtnEfunLogin().getImg());
        return view("efun_login_fragment");
    }

    @Test
    public void firstStartShowsWelcomeThenIndexPage() {
        open();
        WelcomeView welcome = view("welcome_fragment"); // no login type saved yet: the default greeting
        // With no login type saved, welcome_third_user is formatted with two empty strings, so the
        // expected text is the template with both placeholders blank.
        assertEquals(String.format(text("welcome_third_user"), "", ""), welcome.getTvWelcome().getText().toString());
        // At 3 s the 4 s countdown has not run out, so the welcome fragment must still be visible;
        // 2 s more passes it and the index page replaces it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        view("welcome_fragment");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        view("index_fragment");
        // Reaching the index page reports nothing to the game.
        assertTrue(results.isEmpty());
    }

    @Test
    public void guestLoginAsksForStorageThenLogsIn() throws Exception {
        openFirstStart();
        IndexView index = view("index_fragment");
        // main entries by EfunLoginUtils' order: mac 1, phone 2, efun 3; the rest as small icons
        ViewGroup row = (ViewGroup) index.getBtnMacLogin().getParent();
        // The row holding the guest entry has exactly three children, so the other providers are
        // outside it.
        assertEquals(3, row.getChildCount());
        assertEquals(0, row.indexOfChild(index.getBtnMacLogin()));
        assertEquals(1, row.indexOfChild(index.getBtnPhoneLogin()));
        assertEquals(2, row.indexOfChild(index.getBtnEfunLogin()));
        assertTrue(index.getBtnGoogle() != null && index.getBtnFb() != null && index.getBtnVk() != null);

        // The guest entry first asks for storage with request code 31.
        click(index.getBtnMacLogin().getImg());
        assertEquals(31, shadowOf(page).getLastRequestedPermission().requestCode);
        // With the rationale flag set, denying request 31 brings up an alert dialog whose message
        // is permission_msg.
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        page.onRequestPermissionsResult(31, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog deny = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text("permission_msg"), shadowOf(deny).getMessage().toString());
        click(deny.getButton(DialogInterface.BUTTON_POSITIVE)); // ask again
        // The retry from the dialog uses request code 30, not 31.
        assertEquals(30, shadowOf(page).getLastRequestedPermission().requestCode);
        // Granted on the shadow application before the result is delivered, so any permission
        // check the page makes afterwards sees it granted.
        shadowOf(page.getApplication()).grantPermissions(STORAGE);
        page.onRequestPermissionsResult(30, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        awaitResult();
        assertLoggedIn();
        // A guest login records "mac" as the login type.
        assertEquals("mac", EfunDatabase.getSimpleString(page, "Efun.db", "login_type_key"));
    }

    @Test
    public void accountLogin() throws Exception {
        // Registered straight at the server before the UI opens, so the form only has to log in.
        register("acct" + id, "secret1");
        EfunLoginView login = accountPage();
        type(login.getEtAccount(), "acct" + id);
        type(login.getEtPassword(), "secret1");
        click(login.getBtnLogin());
        awaitResult();
        assertLoggedIn();
        // A successful account login stores the pair that EfunHelper.getSavedEfunInfo returns as
        // [account, password].
        assertEquals("acct" + id, EfunHelper.getSavedEfunInfo(page)[0]);
        assertEquals("secret1", EfunHelper.getSavedEfunInfo(page)[1]);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        register("acct" + id, "secret1");
        EfunLoginView login = accountPage();
        type(login.getEtAccount(), "acct" + id);
        type(login.getEtPassword(), "secret2");
        click(login.getBtnLogin());
        // Polled with await because the answer arrives only after the request completes; the toast
        // carries the server's own text.
        await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // No result reaches the game, and the page stays open.
        assertTrue(results.isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void emptyAccountShowsToast() {
        EfunLoginView login = accountPage();
        // A lone space counts as empty; the toast is already there after the click's idle, so no
        // await is needed.
        type(login.getEtAccount(), " ");
        type(login.getEtPassword(), "secret1");
        click(login.getBtnLogin());
        assertEquals(text("toast_empty_account"), ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void registerAsksForCaptchaThenLogsIn() throws Exception {
        EfunLoginView login = accountPage();
        click(login.getBtnMember());
        EfunRegisterView form = view("efun_register_fragment");
        type(form.getEtAccount(), "new" + id);
        type(form.getEtPassword(), "secret1");
        // Opening the agreement and cancelling returns to a rebuilt register fragment, which is
        // why the views are looked up again.
        click(form.getTvAgreement());
        click(this.<UserAgreementView>view("user_agreement_fragment").getBtnCancel());
        final EfunRegisterView reg = view("efun_register_fragment"); // rebuilt, typed values kept
        assertEquals("new" + id, reg.getEtAccount().getText().toString());
        // The agree box comes back unselected, so it is selected before registering.
        assertFalse(reg.getIvAgree().isSelected());
        click(reg.getIvAgree());
        click(reg.getBtnRegister());
        await(() -> reg.getVercodeLayout().getVisibility() == View.VISIBLE); // 1022 brings the captcha
        // Pressing register with the captcha field still empty only shows hint_enter_vercode.
        click(reg.getBtnRegister());
        assertEquals(text("hint_enter_vercode"), ShadowToast.getTextOfLatestToast());
        // The same captcha value that register() in the base class sends as verCode.
        type(reg.getEtVercode(), LoginStandIn.captcha());
        click(reg.getBtnRegister());
        await(() -> { // the success dialog, not the request's progress dialog
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && !(d instanceof ProgressDialog) && d.isShowing();
        });
        // Registering alone reports nothing; the game hears of it only after the dialog's positive
        // button.
        assertTrue(results.isEmpty());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        awaitResult();
        assertLoggedIn();
        // The recorder must hold the "register:6" event string.
        assertTrue(AdsEventRecorder.EVENTS.contains("register:6"));
    }

    /** A registered account saved as the last login, so the UI opens on the welcome page. */
    private void openWithSavedAccount() throws Exception {
        register("acct" + id, "secret1");
        // login_status 1, login type "efun" and the saved account are written through the game
        // activity before open(), so the page reads them on start.
        EfunDatabase.saveSimpleInteger(game, "Efun.db", "login_status", 1);
        EfunDatabase.saveSimpleInfo(game, "Efun.db", "login_type_key", "efun");
        EfunHelper.saveValuesByEfunDES(game, new String[]{"acct" + id, "secret1"});
        open();
    }

    @Test
    public void welcomeLogsInWithSavedAccount() throws Exception {
        openWithSavedAccount();
        WelcomeView welcome = view("welcome_fragment");
        // The welcome text names the saved account.
        assertTrue(welcome.getTvWelcome().getText().toString().contains("acct" + id));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the countdown logs in by itself
        awaitResult();
        assertLoggedIn();
    }

    @Test
    public void backOnWelcomeStopsItsCountdown() throws Exception {
        openWithSavedAccount();
        view("welcome_fragment");
        // Back, then the full teardown of the page, before the looper passes the countdown.
        page.onBackPressed();
        pageController.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // no login from the closed page
        // No dialog was ever shown, and the one result is the 1101 the back press produced.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, results.size());
        assertEquals("1101", results.get(0).getCode());
    }

    @Test
    public void switchAccountThenBackGives1101() {
        // A saved "mac" login type without a saved account, so the welcome page shows the switch
        // button for a guest.
        EfunDatabase.saveSimpleInteger(game, "Efun.db", "login_status", 1);
        EfunDatabase.saveSimpleInfo(game, "Efun.db", "login_type_key", "mac");
        open();
        click(this.<WelcomeView>view("welcome_fragment").getBtnSwitch());
        view("index_fragment");
        // Switching account leaves login_status at 2.
        assertEquals(2, EfunDatabase.getSimpleInteger(page, "Efun.db", "login_status"));
        // Back on the index page reports 1101 once and closes the page.
        page.onBackPressed();
        assertEquals(1, results.size());
        assertEquals("1101", results.get(0).getCode());
        assertTrue(page.isFinishing());
    }
}
