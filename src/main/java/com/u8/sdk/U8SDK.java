/*
 * Lazily created singleton that connects the game and the plug-in. Results from the plug-in go to
 * the single IU8SDKListener, and lifecycle calls go to the single ActivityCallbackAdapter. Both
 * start as no-op defaults, so forwarding before the game or plug-in registers anything does
 * nothing rather than failing. init must run before getContext returns anything other than null.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * The aggregator's core: holds the game Activity, hands the SDK's results to the game's listener
 * and the Activity's lifecycle to the plug-in's ActivityCallbackAdapter.
 */
public class U8SDK {

    private static U8SDK instance;

    private Activity context;
    /**
     * The default listener lets results raised before setSDKListener be dropped instead of
     * throwing.
     */
    private IU8SDKListener listener = new DefaultU8SDKListener();
    /**
     * Same for lifecycle calls that arrive before a plug-in registers its adapter.
     */
    private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();

    private U8SDK() {
    }

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Only stores the Activity. It is read back through getContext, for example by
        // PluginFactory.initPlugin.
        this.context = activity;
    }

    public Activity getContext() {
        return context;
    }

    /** This project's plug-in takes no channel parameters. */
    public SDKParams getSDKParams() {
        // Returns a new empty object on each call.
        return new SDKParams();
    }

    public void setSDKListener(IU8SDKListener listener) {
        // Replaces the previous listener. Passing null makes every later result forward throw
        // NullPointerException.
        this.listener = listener;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        // Only one adapter is held, so a second registration replaces the first.
        this.activityCallback = callback;
    }

    public void onResult(int code, String msg) {
        // Calls the listener on the caller's thread, with no thread switching.
        listener.onResult(code, msg);
    }

    public void onLoginResult(String result) {
        listener.onLoginResult(result);
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void CallUnity(String methodName, String msg) {
        listener.CallUnity(methodName, msg);
    }

    public void onStart() {
        activityCallback.onStart();
    }

    public void onRestart() {
        activityCallback.onRestart();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }
}
