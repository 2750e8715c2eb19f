/*
 * Listener whose inValidate method receives a single boolean result from a request.
 */
package com.talnora.os.callback;

public interface RequestVercodeBitmapCallback extends EfunUiRequestCallback {
    public void inValidate(boolean result);
}
