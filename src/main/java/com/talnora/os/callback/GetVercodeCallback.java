/*
 * Listener receiving a single hasVercode flag when a request finishes.
 */
package com.talnora.os.callback;

public interface GetVercodeCallback extends EfunUiRequestCallback {
    public void onFinish(boolean hasVercode);
}
