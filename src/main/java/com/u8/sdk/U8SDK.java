package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The aggregator's core: holds the game Activity, hands the SDK's results to the registered
 * listeners and the Activity's lifecycle to the plug-ins' ActivityCallbackAdapters.
 */
public class U8SDK {

    private static U8SDK instance;

    private Activity context;
    private SDKParams sdkParams;
    private final List<IU8SDKListener> listeners = new ArrayList<IU8SDKListener>();
    private final List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<ActivityCallbackAdapter>();

    private U8SDK() {
    }

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.context = activity;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setSDKListener(IU8SDKListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        if (!activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    public void onResult(int code, String msg) {
        for (IU8SDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public void onLoginResult(String result) {
        for (IU8SDKListener listener : listeners) {
            listener.onLoginResult(result);
        }
    }

    public void onLogout() {
        for (IU8SDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    public void CallUnity(String methodName, String msg) {
        for (IU8SDKListener listener : listeners) {
            listener.CallUnity(methodName, msg);
        }
    }

    public void onStart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onRestart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onResume() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
