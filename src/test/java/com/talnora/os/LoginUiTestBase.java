/*
 * Shared fixture for the login UI tests: @Before starts LoginStandIn, resets ProxyManager and the
 * static EfunLoginUtils.efunLoginUtils, and builds a plain Activity to act as the game. open()
 * calls EfunLoginPlatform.login from that activity, appends each listener call to `results`, and
 * builds the PageContainer from the intent the login started; view, click and text all read
 * `page`, so open() must run before them. await polls a condition while idling the main looper,
 * failing after 20 s. register and post speak HTTP to the server directly, bypassing the UI.
 */
package com.talnora.os;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.stub.login.LoginStandIn;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Starts the login UI the way the game does and drives it against the login stand-in. */
public abstract class LoginUiTestBase {

    protected Activity game;
    protected PageContainer page;
    protected ActivityController<PageContainer> pageController;
    /**
     * One entry per listener call, in call order; tests compare sizes to count callbacks.
     */
    protected final List<LoginParameters> results = new ArrayList<>();
    /**
     * System.nanoTime in base 36, set once per test instance and appended to account names.
     */
    protected final String id = Long.toString(System.nanoTime(), 36);

    @Before
    public void startServer() {
        LoginStandIn.start();
        // Reset before each test so state left by an earlier test in the same JVM is not reused.
        ProxyManager.onDestroyProxyManager();
        EfunLoginUtils.efunLoginUtils = null;
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** EfunLoginPlatform.login from the game, then the PageContainer it starts. */
    protected void open() {
        EfunLoginPlatform.getInstance().login(game, new OnEfunLoginListener() {
            @Override
            public void onFinishLoginProcess(LoginParameters parameters) {
                results.add(parameters);
            }
        });
        // The page is not started by itself here: the shadow records the intent, and PageContainer
        // is built from it.
        Intent intent = shadowOf(game).getNextStartedActivity();
        pageController = Robolectric.buildActivity(PageContainer.class, intent).setup();
        page = pageController.get();
        // Runs posted work, such as fragment transactions, before tests look up views.
        idle();
    }

    /** A first start shows the welcome page; the player waits out its 4 s countdown to the index page. */
    protected void openFirstStart() {
        open();
        view("welcome_fragment");
        // 5 s passes the 4 s countdown, leaving the index page showing.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    protected void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (requests run on the command executor). */
    protected void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            // Fails once 20 000 ms have passed; each round sleeps 10 ms, then idles so callbacks
            // posted meanwhile run.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            idle();
        }
    }

    protected void awaitResult() throws Exception {
        await(() -> !results.isEmpty());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(String tag) {
        Fragment f = page.getSupportFragmentManager().findFragmentByTag(tag);
        // The fragment must exist and be visible; the cast below is unchecked, so a wrong T fails
        // only where the view is used.
        assertTrue(tag + " not shown", f != null && f.isVisible());
        return (T) f.getView();
    }

    protected void click(View v) {
        // Idles after the click so handlers it posts run before the next assertion.
        v.performClick();
        idle();
    }

    protected void type(EditText et, String text) {
        et.setText(text);
    }

    /**
     * Reads through the page, so only valid after open().
     */
    protected String text(String key) {
        return EfunHelper.getString(page, key);
    }

    /** Registers an account straight at the stand-in (captcha first, as the server wants). */
    protected static void register(String name, String password) throws Exception {
        // The captcha is requested first, with an empty body.
        post("user/captcha", "");
        post("user/register", "userName=" + URLEncoder.encode(name, "UTF-8") + "&password="
                + URLEncoder.encode(password, "UTF-8") + "&verCode=" + LoginStandIn.captcha());
    }

    protected static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + LoginStandIn.PORT + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // A non-200 answer fails with the path as the message; the input stream is then read open
        // and closed to finish the exchange.
        assertTrue(path, c.getResponseCode() == 200);
        c.getInputStream().close();
    }
}
