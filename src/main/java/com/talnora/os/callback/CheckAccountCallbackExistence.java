/*
 * Listener receiving a single flag reporting whether the checked account exists.
 */
package com.talnora.os.callback;

public interface CheckAccountCallbackExistence extends EfunUiRequestCallback {
    public void onFinishCheck(boolean eqHasExisted);
}
