/*
 * Listener given the account and password on success, or a Bitmap on failure.
 */
package com.talnora.os.callback;

import android.graphics.Bitmap;

public interface RegisterCallback extends EfunUiRequestCallback {
    public void onSuccess(String account, String password);

    public void onFail(Bitmap bitmap);
}
