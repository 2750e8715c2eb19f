/*
 * Implements all fourteen IU8SDKListener callbacks, including both onSwitchAccount overloads, with
 * empty bodies. A subclass can override just the events it needs and the rest are dropped. Since
 * the class is not abstract, it can also serve directly as a listener that ignores every event.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public class DefaultU8SDKListener implements IU8SDKListener {
    @Override
    public void onInitResult(InitResult result) {

    }

    @Override
    public void onLoginResult(String result) {

    }

    @Override
    public void onSwitchAccount() {

    }

    @Override
    public void onSwitchAccount(String data) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onPayResult(PayResult result) {

    }

    @Override
    public void onAuthResult(UToken token) {

    }

    @Override
    public void onResult(int code, String msg) {

    }
    @Override
    public void onPermissionEnd(String data) {

    }

    @Override
    public void onPermission(String data) {

    }

    @Override
    public void CallUnity(String methodName, String msg) {

    }

    @Override
    public void onWindow(String data) {

    }
    @Override
    public void AppScheme(String data) {

    }
    @Override
    public void SetZhiBoState(String data) {

    }
}
