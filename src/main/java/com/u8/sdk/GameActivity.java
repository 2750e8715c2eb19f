/*
 * Turns the aggregator's four listener callbacks into UnitySendMessage calls on the U8SDKCallback
 * object. It then relays each lifecycle step and activity result to U8SDK, which passes them to
 * the plug-in's adapter. In onCreate the listener is installed first, then U8SDK.init stores this
 * Activity, then U8User starts. This way, anything read through U8SDK.getContext during start-up
 * is already set.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.u8.sdk.plugin.U8User;
import com.unity3d.player.UnityPlayer;

/**
 * The launcher: starts the aggregator with a listener that hands every result to the engine,
 * creates the user plug-in once and forwards the lifecycle to U8SDK.
 */
public class GameActivity extends Activity {

    /** The engine's game object that receives the SDK's callbacks. */
    public static final String GAME_OBJECT = "U8SDKCallback";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before init, so results raised during start-up reach the engine rather than
        // the default listener.
        U8SDK.getInstance().setSDKListener(new DefaultU8SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                // Code and message are joined with a pipe. For example, code 1 with message "ok"
                // arrives as "1|ok", and the engine must split it back.
                UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnResult", code + "|" + msg);
            }

            @Override
            public void onLoginResult(String result) {
                UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnLoginResult", result);
            }

            @Override
            public void onLogout() {
                // UnitySendMessage always takes a string argument, so an empty one is sent.
                UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnLogout", "");
            }

            @Override
            public void CallUnity(String methodName, String msg) {
                // The engine method is chosen by the caller, so any method on the game object can
                // be reached this way.
                UnityPlayer.UnitySendMessage(GAME_OBJECT, methodName, msg);
            }
        });
        U8SDK.getInstance().init(this);
        U8User.getInstance().init();
    }

    @Override
    protected void onStart() {
        // Each lifecycle method calls super first and then forwards the step to U8SDK.
        super.onStart();
        U8SDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        U8SDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        U8SDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        U8SDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        U8SDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        U8SDK.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so that a plug-in can get back results from screens it
        // started.
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
