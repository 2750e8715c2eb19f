package com.obvotor.pad.server;

import android.content.Context;
import android.os.PowerManager;

import com.obvotor.pad.IPadCallback;
import com.obvotor.pad.PadInfo;

import java.util.Timer;

/**
 * A connected pad as the service drives it. state is 0 (disconnected), 2 (connecting) or
 * 3 (connected); DeviceManager hears of every change and gives a connected pad its controller id.
 */
public abstract class BaseDevice extends PadInfo {
    protected final Context context;
    protected final IPadCallback callback;
    /**
     * Change it only through changeState, since DeviceManager assigns ids and drops pads from what
     * it reads there.
     */
    protected int state = 0;
    /** The system's name for the device (for USB the /dev/bus/usb path); tells apart pads that share a mac. */
    protected String deviceName = "";
    protected long lastWakeTime = 0;
    /**
     * A daemon timer, so it never keeps the process alive.
     */
    protected Timer wakeTimer = new Timer("pad-wake", true);
    /** Held a few seconds after pad input, as the system sees no user activity from a pad read directly. */
    protected PowerManager.WakeLock wakeLock;

    public BaseDevice(Context context, IPadCallback callback, String mac) {
        super();
        this.context = context;
        this.callback = callback;
        this.mac = mac;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. ON_AFTER_RELEASE keeps
        // it on a little after release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "obvotor:pad");
    }

    public void connect() {
        // Clears keyStates so nothing carries over from an earlier connection.
        keyStates.clear();
    }

    /** Keeps controllerID, which the subclass's disconnect event still carries. */
    public void disConnect() {
        changeState(0);
    }

    protected void changeState(int newState) {
        // The state is set before DeviceManager is told, because DeviceManager reads it from the
        // device.
        state = newState;
        DeviceManager.getInstance(context).onStateChanged(this);
    }

    protected abstract void handleData(byte[] data);

    protected abstract boolean writeBytes(byte[] buffer);

    public abstract boolean execCommand(int cmd);

    public abstract boolean execCommand(int cmd, byte[] data);
}
