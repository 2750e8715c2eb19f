/*
 * Listener told, with no arguments, when an email-binding request finishes.
 */
package com.talnora.os.callback;

public interface BindEmailCallback extends EfunUiRequestCallback {
    public void onFinish();
}
