package com.talnora.os.callback;

/**
 * Gets the error message from a password reset.
 */
public interface ResetPasswordCallback extends EfunUiRequestCallback {
    public void onFinish(String errorMsg);
}
