package com.talnora.sdk.callback;

/**
 * Told when a web page that the SDK opened is done.
 */
public interface EfunWebviewCallback {
    /**
     * No result is passed; the call only signals that the page is done.
     */
    void onFinish();
}
