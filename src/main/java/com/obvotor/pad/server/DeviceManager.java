package com.obvotor.pad.server;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.obvotor.pad.IPadCallback;
import com.obvotor.pad.PadInfo;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadSensorEvent;
import com.obvotor.pad.PadStateEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pads GamePadService holds, keyed by the system's device name, and the clients' callbacks.
 * A pad that reaches state 3 gets the lowest free controller id from 1 up; every event a pad sends
 * goes to every registered callback. There is no Bluetooth pad driver in this code base, so the
 * Bluetooth entry points (connect by mac, connectNormal, connectBle) only log.
 */
public class DeviceManager {
    private static final String TAG = "DeviceManager";
    /**
     * Guarded by the class lock in getInstance and disConnect(); it is cleared when the service
     * goes.
     */
    private static DeviceManager instance;

    private final Context context;
    /**
     * A LinkedHashMap, so getPadList and execCommand see pads in the order they were attached.
     */
    private final Map<String, BaseDevice> devices = new LinkedHashMap<String, BaseDevice>();
    /**
     * RemoteCallbackList drops a client by itself when its process dies. The package name is kept
     * as the cookie.
     */
    private final RemoteCallbackList<IPadCallback> callbacks = new RemoteCallbackList<IPadCallback>();

    private interface Delivery {
        void deliver(IPadCallback cb) throws RemoteException;
    }

    /** Handed to each device: sends its events on to every client, dropping clients that are gone. */
    private final IPadCallback fanOut = new IPadCallback.Stub() {
        public void onKeyEvent(final PadKeyEvent event) {
            broadcast(new Delivery() {
                public void deliver(IPadCallback cb) throws RemoteException {
                    cb.onKeyEvent(event);
                }
            });
        }

        public void onMotionEvent(final PadMotionEvent event) {
            broadcast(new Delivery() {
                public void deliver(IPadCallback cb) throws RemoteException {
                    cb.onMotionEvent(event);
                }
            });
        }

        public void onSensorEvent(final PadSensorEvent event) {
            broadcast(new Delivery() {
                public void deliver(IPadCallback cb) throws RemoteException {
                    cb.onSensorEvent(event);
                }
            });
        }

        public void onStateEvent(final PadStateEvent event) {
            broadcast(new Delivery() {
                public void deliver(IPadCallback cb) throws RemoteException {
                    cb.onStateEvent(event);
                }
            });
        }
    };

    private DeviceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManager(context);
        }
        return instance;
    }

    /** Calls each callback outside the list's lock, so events from several pads may overlap. */
    private void broadcast(Delivery delivery) {
        // Items are copied under the lock because only one beginBroadcast may run at a time.
        // Delivery then happens with no lock held.
        List<IPadCallback> targets = new ArrayList<IPadCallback>();
        synchronized (callbacks) {
            int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                targets.add(callbacks.getBroadcastItem(i));
            }
            callbacks.finishBroadcast();
        }
        for (IPadCallback cb : targets) {
            try {
                delivery.deliver(cb);
            } catch (RemoteException e) {
                Log.e(TAG, "callback gone: " + e);
                // A failed call means the client's binder is gone, so it is unregistered. The
                // other clients still get the event.
                callbacks.unregister(cb);
            }
        }
    }

    /** A pad changed state: on 3 it gets its controller id (before it reports the connection), on 0 it is dropped. */
    synchronized void onStateChanged(BaseDevice device) {
        if (device.state == 3) {
            // Lowest free id from 1: with pads 1 and 3 connected, the new one gets 2.
            int id = 1;
            while (findConnected(id) != null) {
                id++;
            }
            device.setControllerID(id);
        } else if (device.state == 0 && devices.get(device.deviceName) == device) {
            devices.remove(device.deviceName);
        }
    }

    private BaseDevice findConnected(int controllerID) {
        for (BaseDevice device : devices.values()) {
            if (device.state == 3 && device.getControllerID() == controllerID) {
                return device;
            }
        }
        return null;
    }

    /**
     * A copy, because disConnect reports state 0 back into onStateChanged, which removes from the
     * map during the loop.
     */
    private List<BaseDevice> snapshot() {
        return new ArrayList<BaseDevice>(devices.values());
    }

    public synchronized void connect(UsbDevice usbDevice) {
        // A name already held, or a device Device_UsbXbox360 rejects, is ignored, so a repeated
        // attach never opens the pad twice.
        if (usbDevice == null || devices.containsKey(usbDevice.getDeviceName())
                || !Device_UsbXbox360.isValidDevice(usbDevice)) {
            return;
        }
        BaseDevice device = new Device_UsbXbox360(context, fanOut, usbDevice);
        // Put in the map before connect(), so the state changes connect reports find the device
        // here.
        devices.put(device.deviceName, device);
        device.connect();
    }

    public synchronized void disconnect(UsbDevice usbDevice) {
        // Taken out of the map before disConnect, so the state-0 report finds nothing left to
        // remove.
        BaseDevice device = usbDevice == null ? null : devices.remove(usbDevice.getDeviceName());
        if (device != null) {
            device.disConnect();
        }
    }

    public synchronized void disConnect(String mac) {
        for (BaseDevice device : snapshot()) {
            // Every pad with this mac is closed, not just the first.
            if (device.getMac().equals(mac)) {
                devices.remove(device.deviceName);
                device.disConnect();
            }
        }
    }

    /** The service is going: every pad is closed, and the next getInstance starts afresh. */
    public void disConnect() {
        synchronized (this) {
            for (BaseDevice device : snapshot()) {
                device.disConnect();
            }
            devices.clear();
        }
        // After kill, register has no effect, which is why the singleton is dropped as well.
        callbacks.kill();
        synchronized (DeviceManager.class) {
            // Cleared only if no newer instance has taken its place.
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void connect(String mac, Boolean fromBroadcast) {
        Log.w(TAG, "connect " + mac + ": no Bluetooth pad driver");
    }

    public void connectNormal(String mac) {
        Log.w(TAG, "connectNormal " + mac + ": no Bluetooth pad driver");
    }

    public void connectBle(String mac) {
        Log.w(TAG, "connectBle " + mac + ": no Bluetooth pad driver");
    }

    /**
     * Passes a command to the connected pads with this mac, or to all of them when mac is empty;
     * returns how many took it. The Xbox 360 pad knows 0 (rumble; no data stops the motors) and
     * 1 (LED).
     */
    public synchronized int execCommand(int command, String mac, byte[] data) {
        int count = 0;
        for (BaseDevice device : snapshot()) {
            // An empty or null mac matches every pad, and only pads in state 3 are asked.
            if (device.state == 3 && (TextUtils.isEmpty(mac) || mac.equals(device.getMac()))
                    && device.execCommand(command, data)) {
                count++;
            }
        }
        return count;
    }

    /** The connected pads, in the order they were attached; never null. */
    public synchronized PadInfo[] getPadList() {
        List<PadInfo> list = new ArrayList<PadInfo>();
        for (BaseDevice device : devices.values()) {
            if (device.state == 3) {
                list.add(device);
            }
        }
        return list.toArray(new PadInfo[0]);
    }

    /**
     * False for an unknown or unconnected controller, or a null key list.
     */
    public synchronized boolean isKeysDown(int controllerID, int[] keyCodes) {
        BaseDevice device = findConnected(controllerID);
        return device != null && keyCodes != null && device.isKeysDown(keyCodes);
    }

    public synchronized boolean setMotor(int controllerID, int left, int right) {
        BaseDevice device = findConnected(controllerID);
        // Each strength is cut to its low 8 bits, so 300 sends 44 and 256 sends 0.
        return device != null && device.execCommand(0, new byte[]{(byte) left, (byte) right});
    }

    /** Strengths from 0 to 1, as 0..255 for setMotor. */
    public boolean setMotor(int controllerID, float left, float right) {
        return setMotor(controllerID, toMotor(left), toMotor(right));
    }

    private static int toMotor(float strength) {
        // Clamped to 0..1, then scaled and rounded: 0.5 gives 128, 2 gives 255, and -1 gives 0.
        return Math.round(Math.max(0f, Math.min(1f, strength)) * 255);
    }

    /** The Xbox 360 pad has no colour light, and no other pad is driven here. */
    public boolean setLight(int controllerID, byte r, byte g, byte b) {
        return false;
    }

    /**
     * No pad driven here supports mode, name or ota, so each of these reports failure.
     */
    public boolean setMode(String mac, byte mode) {
        return false;
    }

    public boolean setName(String mac, byte[] name) {
        return false;
    }

    public boolean ota(String mac, byte[] data) {
        return false;
    }

    public void registerCallback(IPadCallback callback, String packageName) {
        if (callback != null) {
            callbacks.register(callback, packageName);
        }
    }

    public void unRegisterCallback(IPadCallback callback, String packageName) {
        // packageName plays no part in matching; the callback's binder alone picks the entry.
        if (callback != null) {
            callbacks.unregister(callback);
        }
    }
}
