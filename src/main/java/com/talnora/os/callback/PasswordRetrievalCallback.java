package com.talnora.os.callback;

/**
 * Gets the new password after a successful password retrieval.
 */
public interface PasswordRetrievalCallback extends EfunUiRequestCallback {
    public void onFinish(String newPassword);
}
