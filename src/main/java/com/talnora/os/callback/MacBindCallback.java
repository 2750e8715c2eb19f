package com.talnora.os.callback;

/**
 * Gets the password of the account the device was bound to.
 */
public interface MacBindCallback extends EfunUiRequestCallback {
    public void onFinish(String password);
}
