/*
 * Stand-in for the ads wall, an ad service that is not rebuilt here: it records each time it is
 * asked to show and tells the page's callback that it is done.
 */
package com.stub.ads;

import android.content.Context;

import com.talnora.sdk.callback.EfunWebviewCallback;

public class AdsWall {

    public static int shown;

    public static void show(Context context, EfunWebviewCallback callback) {
        shown++;
        callback.onFinish();
    }
}
