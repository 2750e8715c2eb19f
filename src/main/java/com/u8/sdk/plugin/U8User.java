/*
 * Routes account, social and tracking requests from game code to one IUser plugin held by a single
 * shared U8User. Callers get the object through getInstance and must call init once before
 * anything else. init asks PluginFactory for the plugin and falls back to SimpleDefaultUser, so
 * afterwards the plugin reference is non-null. Each public method checks that reference and
 * forwards its arguments unchanged, so calls made before init do nothing and isSupport returns
 * false.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.IUser;
import com.u8.sdk.PluginFactory;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.impl.SimpleDefaultUser;

public class U8User {
    /**
     * Created lazily by getInstance; the private constructor makes it the only instance this class
     * hands out.
     */
    private static U8User instance;
    /**
     * Null until init runs. Each call to init replaces it, so calling init again asks the factory
     * afresh.
     */
    private IUser userPlugin;

    /**
     * Like every forwarding method here, this does nothing while the plugin is null and passes the
     * string through without checking it.
     */
    public void CheckPush(String param) {
        if (userPlugin != null) {
            userPlugin.CheckPush(param);
        }
    }

    public void Achievement(String param) {
        if (userPlugin != null) {
            userPlugin.Achievement(param);
        }
    }

    public void Rank(String param) {
        if (userPlugin != null) {
            userPlugin.Rank(param);
        }
    }
    public void FBShare(String param) {
        if (userPlugin != null) {
            userPlugin.FBShare(param);
        }
    }
    public void TWShare(String param) {
        if (userPlugin != null) {
            userPlugin.TWShare(param);
        }
    }
    public void LineShare(String param) {
        if (userPlugin != null) {
            userPlugin.LineShare(param);
        }
    }

    public void LiveBroadcast(String param) {
        if (userPlugin != null) {
            userPlugin.LiveBroadcast(param);
        }
    }
    public void DeleteAccount() {
        if (userPlugin != null) {
            userPlugin.DeleteAccount();
        }
    }

    public void gameAuthority(String param) {
        if (userPlugin != null) {
            userPlugin.gameAuthority(param);
        }
    }

    public void postGiftCode(String param) {
        if (userPlugin != null) {
            userPlugin.postGiftCode(param);
        }
    }

    public void GMCenter() {
        if (userPlugin != null) {
            userPlugin.GMCenter();
        }
    }

    public void Permission(String param) {
        if (userPlugin != null) {
            userPlugin.Permission(param);
        }
    }

    /**
     * The log line is written only after the plugin call returns, and only when a plugin is set.
     */
    public void GetPermission() {
        if (userPlugin != null) {
            userPlugin.GetPermission();
            Log.e("tw","###################GetPermission");
        }
    }

    public void thirdWay(String param) {
        if (userPlugin != null) {
            userPlugin.thirdWay(param);
        }
    }

    public void gameFbFriends(String param) {
        // This log line is written even when no plugin is set, so on its own it does not show that
        // the call reached the plugin.
        Log.e("tw","gameFbFriends");
        if (userPlugin != null) {
            Log.e("tw","u8user");
            userPlugin.gameFbFriends(param);
            Log.e("tw","u8userfinsh");
        }
    }

    public void inviteFriends(String param) {
        if (userPlugin != null) {
            userPlugin.inviteFriends(param);
        }
    }

    public void sdkOpenCloseWindow(String param) {
        if (userPlugin != null) {
            userPlugin.sdkOpenCloseWindow(param);
        }
    }
    public void OnRecharege(String param) {
        if (userPlugin != null) {
            userPlugin.OnRecharege(param);
        }
    }

    public void OnRegisterAcc(String param) {
        if (userPlugin != null) {
            userPlugin.OnRegisterAcc(param);
        }
    }

    public void OnBinDing(String param) {
        if (userPlugin != null) {
            userPlugin.OnBinDing(param);
        }
    }

    public void vipTrack(String param) {
        if (userPlugin != null) {
            userPlugin.vipTrack(param);
        }
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private U8User() {
    }

    /**
     * Unlike the no-argument login below, this logs the custom data and forwards it to loginCustom
     * rather than login.
     */
    public void login(String sdkCustomData) {
        Log.e("googleg","__________customData==" + sdkCustomData);
        if (userPlugin != null) {
            userPlugin.loginCustom(sdkCustomData);
        }
    }

    public void GetInheritanceCode() {
        if (userPlugin != null) {
            userPlugin.GetInheritanceCode();
        }
    }

    public void SpecialLogin() {
        if (userPlugin != null) {
            userPlugin.SpecialLogin();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void showAccountCenter() {
        if (userPlugin != null) {
            userPlugin.showAccountCenter();
        }
    }

    public void switchLogin() {
        if (userPlugin != null) {
            userPlugin.switchLogin();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void submitExtraData(UserExtraData data) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(data);
        }
    }

    /**
     * Returns false before init; otherwise the answer comes entirely from the plugin's
     * isSupportMethod for the given name.
     */
    public boolean isSupport(String funName) {
        Log.e("U8SDK","U8User isSupport" + ":");
        if (userPlugin == null) {
            Log.e("U8SDK","U8User userPlugin" + ":");
            return false;
        }
        Log.e("U8SDK","U8User isSupport isSupportMethod");
        return userPlugin.isSupportMethod(funName);
    }

    /**
     * The first call creates the instance and later calls return that same object. It does not
     * call init, so the plugin stays null until the caller does.
     */
    public static U8User getInstance() {
        if (instance == null) {
            instance = new U8User();
        }

        return instance;
    }

    public void init() {
        // The factory's result is cast to IUser, so an object of another type would throw
        // ClassCastException here rather than fall through to the default.
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);

        if (userPlugin == null) {	// no user plugin configured: fall back to the default implementation
            userPlugin = new SimpleDefaultUser();
        }
    }

    /**
     * Starts the plugin's plain login with no custom data and does nothing before init.
     */
    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }
}
