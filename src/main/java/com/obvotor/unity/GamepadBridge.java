/*
 * Connects a gamepad service to a Unity scene. Queries and vibration requests go to the
 * PadServiceBinder instance for the stored activity. Controller callbacks arrive here as a
 * ControllerListener. Each callback is turned into a small JSON string and sent with
 * UnityPlayer.UnitySendMessage to one named game object, under a method name that matches the
 * callback. Callbacks reach this object only after setListener has registered it.
 */
package com.obvotor.unity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obvotor.pad.ControllerListener;
import com.obvotor.pad.PadInfo;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadServiceBinder;
import com.obvotor.pad.PadStateEvent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GamepadBridge implements ControllerListener {
    private Activity mContext = null;
    private String mGameObjectName = "";

    /**
     * One shared instance is created lazily by getInstance and then reused for every later call.
     */
    private static GamepadBridge mGamepadBridge = null;

    GamepadBridge(Activity context, String gameObject) {
        mContext = context;
        mGameObjectName = gameObject;
    }

    /**
     * The first call fixes the activity and game object name, and later calls return that same
     * object even if they pass a different activity or name.
     */
    public static GamepadBridge getInstance(Activity context, String gameObject) {
        if (mGamepadBridge == null) {
            mGamepadBridge = new GamepadBridge(context, gameObject);
        }
        return mGamepadBridge;
    }

    public void setListener() {
        // The binder is given a handler bound to the main looper for delivering the callbacks
        // below.
        PadServiceBinder.getInstance(mContext).setListener(this, new Handler(Looper.getMainLooper()));
    }

    public void removeListener() {
        PadServiceBinder.getInstance(mContext).removeListener();
    }

    public PadInfo[] getPadList() {
        PadInfo[] padList = PadServiceBinder.getInstance(mContext).getPadList();
        // A null list from the binder becomes an empty array, so with no pads reported callers get
        // length 0 instead of null.
        if (padList == null) {
            padList = new PadInfo[0];
        }
        return padList;
    }

    public boolean isKeysDown(int deviceId, int[] keys) {
        return PadServiceBinder.getInstance(mContext).isKeysDown(deviceId, keys);
    }

    public void setVibrate(int deviceId, float left, float right) {
        // Left and right values are passed to the binder unchanged for the given device.
        PadServiceBinder.getInstance(mContext).setVibrate(deviceId, left, right);
    }

    @Override
    public void onKeyDown(int keyCode, PadKeyEvent keyEvent) {
        JSONObject pad = new JSONObject();
        // If a put fails, the stack trace is printed and the partly filled object is still sent.
        try {
            // The code is read from the event rather than the keyCode parameter, and Unity-side
            // parsing depends on these exact key names, including the capitalised "KeyCode".
            pad.put("KeyCode", keyEvent.getKeyCode());
            pad.put("action", keyEvent.getAction());
            pad.put("controllerId", keyEvent.getControllerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(mGameObjectName, "onKeyDown", pad.toString());
    }

    @Override
    public void onKeyPressure(int keyCode, float pressure, PadKeyEvent keyEvent) {
        JSONObject pad = new JSONObject();
        try {
            pad.put("KeyCode", keyEvent.getKeyCode());
            // Pressure also comes from the event, not from the pressure parameter.
            pad.put("pressure", keyEvent.getPressure());
            pad.put("action", keyEvent.getAction());
            pad.put("controllerId", keyEvent.getControllerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(mGameObjectName, "onKeyPressure", pad.toString());
    }

    @Override
    public void onKeyUp(int keyCode, PadKeyEvent keyEvent) {
        JSONObject pad = new JSONObject();
        try {
            pad.put("KeyCode", keyEvent.getKeyCode());
            pad.put("action", keyEvent.getAction());
            pad.put("controllerId", keyEvent.getControllerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(mGameObjectName, "onKeyUp", pad.toString());
    }

    @Override
    public void onLeftStick(float xAxis, float yAxis, PadMotionEvent motionEvent) {
        JSONObject pad = new JSONObject();
        try {
            // JSONObject rejects NaN or infinite doubles, so a NaN xAxis throws here, and the
            // message goes out without xAxis, yAxis or controllerId.
            pad.put("xAxis", xAxis);
            pad.put("yAxis", yAxis);
            // The stick callbacks identify the pad only through the event's
            // controllerId.
            pad.put("controllerId", motionEvent.getControllerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(mGameObjectName, "onLeftStick", pad.toString());
    }

    @Override
    public void onRightStick(float xAxis, float yAxis, PadMotionEvent motionEvent) {
        JSONObject pad = new JSONObject();
        try {
            pad.put("xAxis", xAxis);
            pad.put("yAxis", yAxis);
            pad.put("controllerId", motionEvent.getControllerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(mGameObjectName, "onRightStick", pad.toString());
    }

    @Override
    public void onStateEvent(PadStateEvent stateEvent) {
        JSONObject pad = new JSONObject();
        try {
            // A state change carries only its action and controllerId.
            pad.put("action", stateEvent.getAction());
            pad.put("controllerId", stateEvent.getControllerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(mGameObjectName, "onStateEvent", pad.toString());
    }
}
