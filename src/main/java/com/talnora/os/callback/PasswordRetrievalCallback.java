package com.talnora.os.callback;

/**
 * Gets the error message from a password retrieval attempt.
 */
public interface PasswordRetrievalCallback extends EfunUiRequestCallback {
    public void onFinish(String errorMsg);
}
