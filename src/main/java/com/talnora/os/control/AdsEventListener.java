package com.talnora.os.control;

import android.content.Context;

/**
 * Ads/attribution hook. RequestManager creates the class named by the string resource
 * efunEventListenerName (public no-arg constructor) and calls it when the server reports a
 * "login" or "register" event; requestType is the request that produced it.
 */
public interface AdsEventListener {

    void loginEvent(Context context, int requestType);

    /**
     * requestType is the request that produced the event, so one listener can tell the flows
     * apart.
     */
    void registerEvent(Context context, int requestType);
}
