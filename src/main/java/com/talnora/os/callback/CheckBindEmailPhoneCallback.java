/*
 * Listener receiving an email and a phone string when a check finishes.
 */
package com.talnora.os.callback;

public interface CheckBindEmailPhoneCallback extends EfunUiRequestCallback {
    public void onFinish(String email, String phone);
}
