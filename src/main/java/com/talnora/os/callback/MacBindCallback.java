package com.talnora.os.callback;

/**
 * Gets the error message from a device binding attempt.
 */
public interface MacBindCallback extends EfunUiRequestCallback {
    public void onFinish(String errorMsg);
}
