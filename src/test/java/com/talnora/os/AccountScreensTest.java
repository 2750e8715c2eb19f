package com.talnora.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.stub.login.LoginStandIn;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.os.bean.CountryBean;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.BindEfunAccountView;
import com.talnora.os.ui.view.BindEmailView;
import com.talnora.os.ui.view.ChangePasswordView;
import com.talnora.os.ui.view.ChooseBindMethodView;
import com.talnora.os.ui.view.ContactCsView;
import com.talnora.os.ui.view.CountryListView;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.ui.view.EnterEfunAccountView;
import com.talnora.os.ui.view.EnterPhoneAccountView;
import com.talnora.os.ui.view.EnterPhonePasswordView;
import com.talnora.os.ui.view.HelpCenterView;
import com.talnora.os.ui.view.IndexView;
import com.talnora.os.ui.view.PasswordRetrievalMethodView;
import com.talnora.os.ui.view.PasswordRetrievalView;
import com.talnora.os.ui.view.PhoneRegisterView;
import com.talnora.os.ui.view.ShowBindInfoView;
import com.talnora.os.ui.view.ShowUUIDView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.platform.login.comm.bean.LoginParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

/** The phone, password, binding and help-center screens, each job from EfunLoginPlatform.login on. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends LoginUiTestBase {

    /**
     * The same array goes to grant, deny and onRequestPermissionsResult, so the shadow's state and
     * the result handed to the page agree.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * A 9 followed by up to nine digits of the nanosecond clock gives each run a fresh number;
     * 1234567890123 ns gives 9567890123.
     */
    private final String phone = "9" + (System.nanoTime() % 1000000000L);

    private void assertLoggedIn(String loginType) {
        // Requires exactly one result with code 1000, a positive user id and a non-empty sign, and
        // a closing page; the login type is read from Efun.db.
        assertEquals(1, results.size());
        LoginParameters p = results.get(0);
        assertEquals("1000", p.getCode());
        assertEquals(loginType, EfunDatabase.getSimpleString(page, "Efun.db", "login_type_key"));
        assertTrue(p.getUserId() > 0 && !p.getSign().isEmpty());
        assertTrue(page.isFinishing());
    }

    /** Waits for the dialog a screen shows after a request (not the request's progress dialog). */
    private AlertDialog awaitDialog() throws Exception {
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so without the instanceof check the spinner
            // shown during a request would end the wait.
            return d != null && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void clickPositive() throws Exception {
        AlertDialog d = awaitDialog();
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // Resetting forgets the clicked dialog, so the next awaitDialog cannot return it again.
        ShadowAlertDialog.reset();
    }

    private <T extends View> T awaitView(final String tag) throws Exception {
        // Screens reached after a request appear later, so both existence and visibility are
        // polled before the view is fetched.
        await(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null
                && page.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
        return view(tag);
    }

    private HelpCenterView helpCenter() {
        openFirstStart();
        click(this.<IndexView>view("index_fragment").getBtnProblem());
        return view("help_center_fragment");
    }

    private EnterPhoneAccountView phonePage() {
        openFirstStart();
        click(this.<IndexView>view("index_fragment").getBtnPhoneLogin().getImg());
        return view("enter_phone_account_fragment");
    }

    /** A phone account registered straight at the stand-in with the code it sent. */
    private static void registerPhone(String phone, String password) throws Exception {
        post("user/phoneCode", "phone=" + phone);
        post("user/register", "phone=" + phone + "&password=" + password + "&code=" + LoginStandIn.codeSentTo(phone));
    }

    @Test
    public void phoneLoginWithPickedCountry() throws Exception {
        // The account is stored under code 7, which picking the country below must put in the code
        // field.
        registerPhone("7-" + phone, "secret1");
        EnterPhoneAccountView enter = phonePage();
        click(enter.getSpinner());
        CountryListView countries = view("country_list_fragment");
        // the A-Z index moves the sorted list to the first country of the letter
        View letters = countries.getLetterListView();
        // The letter bar is split into 26 equal bands and R is band 17, so the touch lands in its
        // middle; on a 520-pixel bar that is 17.5/26 × 520 = 350.
        float y = letters.getHeight() * (('R' - 'A') + 0.5f) / 26;
        long t = SystemClock.uptimeMillis();
        // One ACTION_DOWN at x = 1 is enough for the overlay and the jump; no move or up event is
        // sent.
        letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        idle();
        assertEquals("R", countries.getLetterOverlay().getText().toString());
        assertEquals(View.VISIBLE, countries.getLetterOverlay().getVisibility());
        ListView lv = countries.getLv();
        int pos = lv.getSelectedItemPosition();
        assertTrue(((CountryBean) lv.getItemAtPosition(pos)).getCountryName().startsWith("R"));
        // The jump selects the first R country, so the loop walks down the sorted list until it
        // reaches Russia.
        while (!"Russia".equals(((CountryBean) lv.getItemAtPosition(pos)).getCountryName())) {
            pos++;
        }
        lv.performItemClick(null, pos, pos - 1);
        idle();
        enter = view("enter_phone_account_fragment");
        // Picking the country returns to the phone page, fetched again here, with its dialing code
        // filled in.
        assertEquals("7", enter.getSpinner().getEtCountryCode().getText().toString());
        type(enter.getEtPhoneNumber(), phone);
        click(enter.getBtnNext());
        EnterPhonePasswordView password = awaitView("enter_phone_password_fragment");
        // The number is shown as code, hyphen and number, the same form the account was registered
        // under.
        assertEquals("7-" + phone, password.getTvPhoneNumber().getText().toString());
        type(password.getEtPassword(), "secret1");
        click(password.getBtnLogin());
        awaitResult();
        assertLoggedIn("phone_login");
        assertEquals(phone, EfunHelper.getSavedPhoneInfo(page)[1]);
    }

    @Test
    public void phoneRegisterWithSentCodeThenLogsIn() throws Exception {
        EnterPhoneAccountView enter = phonePage();
        type(enter.getSpinner().getEtCountryCode(), "44");
        type(enter.getEtPhoneNumber(), phone);
        click(enter.getBtnNext());
        PhoneRegisterView reg = awaitView("phone_register_fragment");
        assertEquals("44-" + phone, reg.getTvPhoneNumber().getText().toString());
        click(reg.getBtnVercode());
        await(() -> !reg.getBtnVercode().isEnabled()); // the 60 s countdown
        // Advancing the main looper the full 60 seconds ends the countdown and enables the button
        // again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(reg.getBtnVercode().isEnabled());
        type(reg.getEtVercode(), LoginStandIn.codeSentTo("44-" + phone));
        type(reg.getEtPassword(), "secret1");
        click(reg.getBtnRegister());
        // Registering shows a confirmation dialog; its positive button continues into the login.
        clickPositive();
        awaitResult();
        assertLoggedIn("phone_login");
        String[] saved = EfunHelper.getSavedPhoneInfo(page);
        assertEquals("44", saved[0]);
        assertEquals(phone, saved[1]);
        // Saved phone info holds the code, the number and the password, in that order.
        assertEquals("secret1", saved[2]);
    }

    @Test
    public void phoneFormsCheckTheirFields() throws Exception {
        EnterPhoneAccountView enter = phonePage();
        type(enter.getSpinner().getEtCountryCode(), "44");
        // With a code but no number, the page stays and shows the empty-number toast.
        click(enter.getBtnNext());
        assertEquals(text("toast_empty_phoneNumber"), ShadowToast.getTextOfLatestToast());
        type(enter.getEtPhoneNumber(), phone);
        click(enter.getBtnNext());
        PhoneRegisterView reg = awaitView("phone_register_fragment");
        type(reg.getEtPassword(), "secret1");
        click(reg.getBtnRegister());
        // The empty-code toast appears although the password is acceptable.
        assertEquals(text("toast_empty_verCode"), ShadowToast.getTextOfLatestToast());
        type(reg.getEtVercode(), "123456");
        type(reg.getEtPassword(), "short");
        click(reg.getBtnRegister());
        // "short" fails the password rule that "secret1" passes.
        assertEquals(text("toast_password_rule"), ShadowToast.getTextOfLatestToast());
        // No form passed its checks, so no login result was delivered.
        assertTrue(results.isEmpty());
    }

    @Test
    public void passwordResetByEmailCode() throws Exception {
        String email = "m" + id + "@example.com";
        register("acct" + id, "secret1");
        post("user/emailCode", "userName=acct" + id + "&password=secret1&email=" + email);
        post("user/bindEmail", "userName=acct" + id + "&email=" + email + "&code=" + LoginStandIn.codeSentTo(email));
        openFirstStart();
        click(this.<IndexView>view("index_fragment").getBtnEfunLogin().getImg());
        EfunLoginView login = view("efun_login_fragment");
        type(login.getEtAccount(), "acct" + id);
        // The password button carries the typed account over to the account page.
        click(login.getBtnPassword());
        EnterEfunAccountView account = view("enter_efun_account_fragment");
        assertEquals("acct" + id, account.getEtAccount().getText().toString());
        click(account.getBtnNext());
        PasswordRetrievalMethodView method = awaitView("password_retrieval_method_fragment");
        // With only an email bound, the phone method is shown but disabled.
        assertFalse(method.getBtnPhone().isEnabled());
        click(method.getBtnEmail());
        PasswordRetrievalView reset = view("password_retrieval_fragment");
        click(reset.getBtnVercode());
        await(() -> LoginStandIn.codeSentTo(email) != null && !reset.getBtnVercode().isEnabled());
        type(reset.getEtVercode(), LoginStandIn.codeSentTo(email));
        type(reset.getEtPassword(), "secret2");
        click(reset.getBtnProblem()); // the help center and back keep what was typed
        view("help_center_fragment");
        page.onBackPressed();
        idle();
        // The fragment is looked up again after going back instead of reusing reset.
        click(this.<PasswordRetrievalView>view("password_retrieval_fragment").getBtnCommit());
        clickPositive();
        login = view("efun_login_fragment"); // filled with the new password
        assertEquals("secret2", login.getEtPassword().getText().toString());
        click(login.getBtnLogin());
        awaitResult();
        assertLoggedIn("efun");
    }

    @Test
    public void changePasswordThenLogsIn() throws Exception {
        register("acct" + id, "secret1");
        click(helpCenter().getBtnChangePwd());
        click(this.<ChooseBindMethodView>view("choose_bind_method_fragment").getBtnEfun());
        EnterEfunAccountView account = view("enter_efun_account_fragment");
        type(account.getEtAccount(), "acct" + id);
        click(account.getBtnNext());
        ChangePasswordView change = awaitView("change_password_fragment");
        assertTrue(change.getTvAccount().getText().toString().contains("acct" + id));
        type(change.getEtOldPassword(), "secret1");
        type(change.getEtNewPassword(), "new 123");
        click(change.getBtnConfirm());
        // "new 123" is rejected by the password rule before any request, as the toast shows.
        assertEquals(text("toast_password_rule"), ShadowToast.getTextOfLatestToast());
        type(change.getEtNewPassword(), "secret2");
        click(change.getBtnConfirm());
        // Success shows a dialog whose positive button opens the login form with the new password
        // filled in.
        clickPositive();
        EfunLoginView login = view("efun_login_fragment");
        assertEquals("secret2", login.getEtPassword().getText().toString());
        click(login.getBtnLogin());
        awaitResult();
        assertLoggedIn("efun");
    }

    @Test
    public void guestUpgradedToAccountThenCheckSaysBound() throws Exception {
        // Granting storage first lets the guest login run without a permission prompt.
        shadowOf(game.getApplication()).grantPermissions(STORAGE);
        openFirstStart(); // a guest first
        click(this.<IndexView>view("index_fragment").getBtnMacLogin().getImg());
        awaitResult();
        String guestId = EfunDatabase.getSimpleString(page, "Efun.db", "efun_mac_userid");

        reopen();
        // Denying storage makes the upgrade button ask for it with request code 32.
        shadowOf(game.getApplication()).denyPermissions(STORAGE);
        click(this.<IndexView>view("index_fragment").getBtnProblem());
        click(this.<HelpCenterView>view("help_center_fragment").getBtnUpgrade());
        assertEquals(32, shadowOf(page).getLastRequestedPermission().requestCode);
        shadowOf(game.getApplication()).grantPermissions(STORAGE);
        // Robolectric does not answer permission requests on its own, so the grant is delivered by
        // hand and the flow goes on to the bind method choice.
        page.onRequestPermissionsResult(32, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        ChooseBindMethodView choose = awaitView("choose_bind_method_fragment");
        click(choose.getBtnEfun());
        BindEfunAccountView bind = view("bind_efun_account_fragment");
        assertTrue(bind.getTvDesc().getText().toString().contains(guestId));
        type(bind.getEtAccount(), "acct" + id);
        type(bind.getEtPassword(), "secret1");
        click(bind.getBtnConfirm());
        String told = shadowOf(awaitDialog()).getMessage().toString();
        // The success message is the mac_bind_efun_success format filled with the new password.
        assertEquals(String.format(text("mac_bind_efun_success"), "secret1"), told);
        assertTrue(told, told.endsWith("Your password is secret1."));
        clickPositive();
        awaitResult();
        assertLoggedIn("efun");
        // The upgraded account logs in with the guest's user id.
        assertEquals(guestId, "" + results.get(0).getUserId());

        EfunDatabase.saveSimpleInfo(game, "Efun.db", "efun_mac_username", "");
        reopen(); // nothing cached: the server's check (31) finds the binding
        shadowOf(game.getApplication()).denyPermissions(STORAGE);
        click(this.<IndexView>view("index_fragment").getBtnMacLogin().getImg());
        // This time the guest button asks for storage with request code 31.
        assertEquals(31, shadowOf(page).getLastRequestedPermission().requestCode);
        shadowOf(game.getApplication()).grantPermissions(STORAGE);
        page.onRequestPermissionsResult(31, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog bound = awaitDialog();
        assertEquals(String.format(text("dialog_has_bound"), "acct" + id), shadowOf(bound).getMessage().toString());
        clickPositive();
        // Confirming the bound dialog fills the login form with the bound account.
        assertEquals("acct" + id, this.<EfunLoginView>view("efun_login_fragment").getEtAccount().getText().toString());
        assertEquals("acct" + id, EfunDatabase.getSimpleString(page, "Efun.db", "efun_mac_username"));
        // Confirming stores the name and fills the form but logs nobody in.
        assertTrue(results.isEmpty());
    }

    /** Opens the UI again on the index page with nothing cached in memory. */
    private void reopen() {
        // Clears earlier results, ProxyManager state and old dialogs and stores login_status 2
        // before opening again, so later waits see only the new run.
        results.clear();
        ProxyManager.onDestroyProxyManager();
        EfunDatabase.saveSimpleInteger(game, "Efun.db", "login_status", 2);
        ShadowAlertDialog.reset();
        open();
    }

    @Test
    public void bindEmailThenShowsBinding() throws Exception {
        String email = "m" + id + "@example.com";
        register("acct" + id, "secret1");
        click(helpCenter().getBtnBindEmail());
        click(this.<ChooseBindMethodView>view("choose_bind_method_fragment").getBtnEfun());
        EfunLoginView login = view("efun_login_fragment");
        type(login.getEtAccount(), "acct" + id);
        type(login.getEtPassword(), "secret1");
        click(login.getBtnLogin());
        // A successful login on this path opens the bind email screen instead of delivering a
        // result.
        BindEmailView bind = awaitView("bind_email_fragment");
        click(bind.getBtnVercode());
        assertEquals(text("toast_empty_email"), ShadowToast.getTextOfLatestToast());
        type(bind.getEtEmail(), email);
        click(bind.getBtnVercode());
        await(() -> LoginStandIn.codeSentTo(email) != null);
        type(bind.getEtVercode(), LoginStandIn.codeSentTo(email));
        click(bind.getBtnConfirmBind());
        ShowBindInfoView shown = awaitView("show_bind_info_fragment");
        // The bind info is the bind_remind format filled with the account and the email.
        assertEquals(String.format(text("bind_remind"), "acct" + id, email), shown.getTvInfo().getText().toString());
        click(shown.getBackBtn());
        view("help_center_fragment");
        assertTrue(results.isEmpty());
    }

    @Test
    public void uuidCopiedToClipboard() {
        click(helpCenter().getBtnUUID());
        ShowUUIDView uuid = view("show_fragment_fragment");
        // The shown text is the device_uuid format filled with the id from EfunLocalUtil.
        String id = EfunLocalUtil.getEfunUUid(page);
        assertEquals(String.format(text("device_uuid"), id), uuid.getTvUUID().getText().toString());
        click(uuid.getBtnCopy());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the bare id, not the formatted text, on the clipboard.
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(text("toast_uuid_copyed"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactPageLoadsFaqWithLanguageRegionScreen() {
        click(helpCenter().getBtnContactCS());
        ContactCsView cs = view("contact_cs_fragment");
        String url = shadowOf(cs.getWebView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + LoginStandIn.PORT + "/sdkfaq/index.html?"));
        assertTrue(url, url.contains("language=en_us") && url.contains("areaDesc=RU") && url.contains("screen="));
        // mail and phone links on a device with no app for them: the page stays, both link paths
        shadowOf(page.getApplication()).checkActivities(true);
        WebViewClient client = shadowOf(cs.getWebView()).getWebViewClient();
        // Both overloads must still return true, taking over the link instead of loading it in the
        // page.
        assertTrue(client.shouldOverrideUrlLoading(cs.getWebView(), "mailto:cs@example.com"));
        assertTrue(client.shouldOverrideUrlLoading(cs.getWebView(), (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> Uri.parse("tel:123"))));
        click(cs.getBackBtn());
        view("help_center_fragment");
    }
}
