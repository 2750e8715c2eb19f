/*
 * Listener told, with no arguments, when a welcome countdown finishes.
 */
package com.talnora.os.callback;

public interface WelcomeCountDownCallback extends EfunUiRequestCallback {
    public void onFinish();
}
