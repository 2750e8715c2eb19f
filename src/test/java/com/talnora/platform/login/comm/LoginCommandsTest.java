/*
 * Exercises the login commands end to end against the server that LoginStandIn.start() runs,
 * checking the JSON each command's callback receives. setUp builds a Robolectric activity and
 * reads the UrlBean whose preferred and spare login URLs call() copies into every command,
 * together with the en_US language. Each command goes through the single EfunCommandExecute
 * instance, and await() is the one place a test waits for a result: it polls a slot the callback
 * fills while idling the main looper. Names, devices and phone numbers are made unique per run, so
 * the codes the tests expect hold on a fresh server.
 */
package com.talnora.platform.login.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;

import com.stub.login.LoginStandIn;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.platform.login.comm.bean.SwitchLoginBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.execute.EfunBindCmd;
import com.talnora.platform.login.comm.execute.EfunChangePasswordCmd;
import com.talnora.platform.login.comm.execute.EfunChangePwdWithCodeCmd;
import com.talnora.platform.login.comm.execute.EfunCheckLoginNameCmd;
import com.talnora.platform.login.comm.execute.EfunGetCodeByLoginNameCmd;
import com.talnora.platform.login.comm.execute.EfunGetVerCodeCmd;
import com.talnora.platform.login.comm.execute.EfunGetVerificationCodeByPhoneCmd;
import com.talnora.platform.login.comm.execute.EfunHasBindEfunCmd;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.platform.login.comm.execute.EfunUserRegisterCmd;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

/** The login commands and their executor against the login server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginCommandsTest {

    private Activity activity;
    private UrlBean urls;
    /**
     * Base-36 form of the nanosecond clock: for example 1295 becomes "zz", since 35 * 36 + 35 =
     * 1295. Each test prefixes it with its own letter, so the tests never share a name.
     */
    private final String id = Long.toString(System.nanoTime(), 36);

    @Before
    public void setUp() {
        // The server has to be listening before any command is sent, so it starts before the
        // activity and URLs are set up.
        LoginStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The login URLs come from the activity's configuration, so they point at whatever
        // LoginStandIn serves.
        urls = EfunDynamicUrl.getUrlBean(activity);
    }

    /** Runs a command through the executor and idles the main looper until its callback ran. */
    private EfunCommand await(EfunCommand command) throws InterruptedException {
        // A one-element array lets the lambda store the finished command, because a captured local
        // must be effectively final.
        final EfunCommand[] done = new EfunCommand[1];
        command.setCallback(c -> done[0] = c);
        EfunCommandExecute.getInstance().asynExecute(activity, command);
        // The 20 second deadline turns a callback that never comes into a "no callback" failure
        // instead of a hung test.
        long deadline = System.currentTimeMillis() + 20000;
        while (done[0] == null) {
            assertTrue("no callback", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
            // The callback only runs while the main looper is idled, so the loop has to pump it
            // after each short sleep.
            ShadowLooper.idleMainLooper();
        }
        return done[0];
    }

    private JSONObject call(EfunCommand command) throws Exception {
        command.setLanguage("en_US");
        command.setPreferredUrl(urls.getEfunLoginPreferredUrl());
        command.setSparedUrl(urls.getEfunLoginSpareUrl());
        // If the response is not JSON, for example an empty string, the constructor throws
        // JSONException and the test fails there.
        return new JSONObject(await(command).getResponse());
    }

    private EfunUserRegisterCmd register(String name, String password, String captcha) {
        // Every registration uses the same fixed source arguments; only the name, password and
        // captcha change between calls.
        return new EfunUserRegisterCmd(activity, name, password, "", "ads", "partner", "android", captcha);
    }

    private EfunUserLoginCmd login(String name, String password) {
        return new EfunUserLoginCmd(activity, name, password, "ads", "partner");
    }

    @Test
    public void registerNeedsTheCaptchaThenTheNameExists() throws Exception {
        String name = "u" + id;
        // An unused name makes the check answer 1001, and registering without a captcha is refused
        // with 1022.
        assertEquals("1001", call(new EfunCheckLoginNameCmd(activity, name)).getString("code"));
        assertEquals("1022", call(register(name, "pw1", "")).getString("code"));

        // Fetching a captcha returns PNG bytes that must decode to an image 88 pixels wide. The
        // fetch also sets the value that LoginStandIn.captcha() reports.
        byte[] png = await(new EfunGetVerCodeCmd(activity)).getRawResponseData();
        assertEquals(88, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        // This picks a value that always differs from the real captcha: "1111" when the captcha is
        // "0000", otherwise "0000".
        String wrong = LoginStandIn.captcha().equals("0000") ? "1111" : "0000";
        assertEquals("1022", call(register(name, "pw1", wrong)).getString("code"));

        // A new captcha is fetched just before each further registration, so every attempt sends
        // one that was issued right before it.
        await(new EfunGetVerCodeCmd(activity));
        JSONObject ok = call(register(name, "pw1", LoginStandIn.captcha()));
        assertEquals("1000", ok.getString("code"));
        assertTrue(ok.getLong("userid") > 0);
        // Once registered, the name check answers 1006. A second registration with a valid captcha
        // and another password also gets 1006.
        assertEquals("1006", call(new EfunCheckLoginNameCmd(activity, name)).getString("code"));
        await(new EfunGetVerCodeCmd(activity));
        assertEquals("1006", call(register(name, "pw2", LoginStandIn.captcha())).getString("code"));
    }

    @Test
    public void loginRightAndWrongPasswordWithProgressDialog() throws Exception {
        String name = "l" + id;
        await(new EfunGetVerCodeCmd(activity));
        // Registration needs a captcha first. The userid it returns is compared later with the one
        // that login reports.
        long userid = call(register(name, "secret", LoginStandIn.captcha())).getLong("userid");

        JSONObject wrong = call(login(name, "nope"));
        // A wrong password may produce any code except 1000, but it must come with a message.
        assertFalse("1000".equals(wrong.getString("code")));
        assertFalse(wrong.getString("message").isEmpty());
        // Adding "x" in front gives a name that was never registered, which makes login answer
        // 1001.
        assertEquals("1001", call(login("x" + name, "secret")).getString("code"));

        // The command is set up by hand instead of through call(), so the test can watch the
        // progress dialog that setCommandMsg triggers.
        EfunUserLoginCmd cmd = login(name, "secret");
        cmd.setCommandMsg("Please wait");
        cmd.setPreferredUrl(urls.getEfunLoginPreferredUrl());
        final Dialog[] shown = new Dialog[1];
        final EfunCommand[] done = new EfunCommand[1];
        cmd.setCallback(c -> {
            // The dialog is captured inside the callback so that, once the loop ends, the test can
            // check that this same dialog was dismissed.
            shown[0] = ShadowDialog.getLatestDialog();
            done[0] = c;
        });
        EfunCommandExecute.getInstance().asynExecute(activity, cmd);
        // The dialog is already showing right after asynExecute, before the looper has been idled
        // at all.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Unlike await(), this loop has no deadline.
        while (done[0] == null) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(shown[0].isShowing());
        JSONObject ok = new JSONObject(done[0].getResponse());
        assertEquals("1000", ok.getString("code"));
        assertEquals(userid, ok.getLong("userid"));
        assertFalse(ok.getString("sign").isEmpty());
        assertTrue(ok.getLong("timestamp") > 0);
        // The first successful login after registration reports the event "register", and the next
        // login reports "login".
        assertEquals("register", ok.getString("event"));
        assertEquals("login", call(login(name, "secret")).getString("event"));
    }

    @Test
    public void guestLoginKeepsItsUseridAndBindingShowsInTheBindCheck() throws Exception {
        // The same device identifier is sent twice, so the second guest call logs into the account
        // the first one created.
        String device = EfunLocalUtil.getLocalMacAddress(activity);
        JSONObject first = call(new EfunThirdPlatLoginOrRegCmd2(activity, device, "ads", "partner", "android", "mac", ""));
        assertEquals("1000", first.getString("code"));
        assertEquals("register", first.getString("event"));
        JSONObject again = call(new EfunThirdPlatLoginOrRegCmd2(activity, device, "ads", "partner", "android", "mac", ""));
        assertEquals("1006", again.getString("code"));
        assertEquals(first.getLong("userid"), again.getLong("userid"));
        // Before binding, the bind check answers 1000.
        assertEquals("1000", call(new EfunHasBindEfunCmd(activity, "partner", false)).getString("code"));

        String uid = String.valueOf(first.getLong("userid"));
        String name = "g" + id;
        // Binds the guest userid to a new name and password. After that, the bind check answers
        // 1015 with that name, and logging in by name returns the guest's userid.
        assertEquals("1000", call(new EfunBindCmd(activity, uid, name, "pw", "", "mac", "android", "ads", "partner", "", ""))
                .getString("code"));
        JSONObject check = call(new EfunHasBindEfunCmd(activity, "partner", false));
        assertEquals("1015", check.getString("code"));
        assertEquals(name, check.getString("userName"));
        assertEquals(first.getLong("userid"), call(login(name, "pw")).getLong("userid"));
    }

    @Test
    public void phoneCodeRegisterThenChangeAndResetPassword() throws Exception {
        // A nanosecond suffix gives each run a phone number that has not been registered yet.
        String phone = "86-" + System.nanoTime();
        assertEquals("1000", call(new EfunGetVerificationCodeByPhoneCmd(activity, phone)).getString("code"));
        // Reads back the code the server issued for this phone number, so the test can send both
        // the right code and a wrong one.
        String code = LoginStandIn.codeSentTo(phone);
        // Same trick as the captcha: "111111" when the code is "000000", otherwise "000000", so
        // the value never matches.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // This nine-argument constructor registers by phone with an empty name. A wrong code is
        // refused with 1004.
        EfunUserRegisterCmd bad = new EfunUserRegisterCmd(activity, "", "old", "", "ads", "partner", "android", phone, wrong);
        assertEquals("1004", call(bad).getString("code"));
        EfunUserRegisterCmd good = new EfunUserRegisterCmd(activity, "", "old", "", "ads", "partner", "android", phone, code);
        assertEquals("1000", call(good).getString("code"));

        // A wrong old password gives 1002. The right one gives 1000 and sets the password to
        // "mid".
        assertEquals("1002", call(new EfunChangePasswordCmd(activity, phone, "bad", "mid")).getString("code"));
        assertEquals("1000", call(new EfunChangePasswordCmd(activity, phone, "old", "mid")).getString("code"));

        assertEquals("1000", call(new EfunGetCodeByLoginNameCmd(activity, phone, "1")).getString("code"));
        // Requesting a reset code and then sending "x" instead of it gives 1004. The real code
        // then sets the password to "new", after which "mid" is rejected with 1002.
        assertEquals("1004", call(new EfunChangePwdWithCodeCmd(activity, phone, "1", "new", "x")).getString("code"));
        String resetCode = LoginStandIn.codeSentTo(phone);
        assertEquals("1000", call(new EfunChangePwdWithCodeCmd(activity, phone, "1", "new", resetCode)).getString("code"));
        assertEquals("1002", call(login(phone, "mid")).getString("code"));
        assertEquals("1000", call(login(phone, "new")).getString("code"));
    }

    @Test
    public void spareUrlServesWhenThePreferredFailsAndNoServerGivesAnEmptyCallback() throws Exception {
        String dead;
        // Binding to port 0 picks a free port. The socket closes at the end of the try block, so
        // connections to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        EfunCheckLoginNameCmd viaSpare = new EfunCheckLoginNameCmd(activity, "s" + id);
        // These commands skip call() because it would overwrite the URLs. Language is never set on
        // them.
        viaSpare.setPreferredUrl(dead);
        viaSpare.setSparedUrl(urls.getEfunLoginSpareUrl());
        // With a dead preferred URL, the spare URL still answers, giving the same 1001 an unused
        // name gets.
        assertEquals("1001", new JSONObject(await(viaSpare).getResponse()).getString("code"));

        EfunCheckLoginNameCmd failed = new EfunCheckLoginNameCmd(activity, "s" + id);
        failed.setPreferredUrl(dead);
        failed.setSparedUrl(dead + "spare/");
        EfunCommand result = await(failed);
        // When both URLs fail, the callback still fires, with an empty response and zero raw
        // bytes. That is why await() returns here instead of hitting its deadline.
        assertEquals("", result.getResponse());
        assertEquals(0, result.getRawResponseData().length);
    }

    @Test
    public void loginSwitchIsCachedInTheFormTheLoginUtilsRead() throws Exception {
        final SwitchParameters[] got = new SwitchParameters[1];
        EfunSwitchHelper.switchInitByTypeNames(activity, "login", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters parameters) {
                got[0] = parameters;
            }
        });
        // The same polling as await(), applied to the switch callback instead of a command.
        long deadline = System.currentTimeMillis() + 20000;
        while (got[0] == null) {
            assertTrue("no callback", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("1000", got[0].getSwitchLoginBean().getCode());

        // The switch result is cached in "Efun.db" under the key "login" as JSON whose "login"
        // field holds the bean's source string. A SwitchLoginBean rebuilt from that string shows
        // code 1000, google order "4" and mac order "1".
        String cached = new JSONObject(EfunDatabase.getSimpleString(activity, "Efun.db", "login")).optString("login");
        SwitchLoginBean bean = new SwitchLoginBean(cached);
        assertEquals("1000", bean.getCode());
        assertEquals("4", new JSONObject(bean.getGoogle()).getString("order"));
        assertEquals("1", new JSONObject(bean.getRawdata()).getJSONObject("mac").getString("order"));
    }
}
