package com.talnora.os.callback;

/**
 * Gets the new password after a successful password reset.
 */
public interface ResetPasswordCallback extends EfunUiRequestCallback {
    public void onFinish(String newPassword);
}
