/*
 * Drives a USB controller that isValidDevice accepts. connect claims interface interfaceIndex,
 * takes endpoint 0 for input and endpoint 1 for output, and starts this object's run loop on a new
 * thread. That loop reads 32-byte reports and passes each to handleData, which turns type-0
 * reports into key and motion events for the callback and records key states. Rumble and
 * player-LED commands from execCommand go out through writeBytes on the output endpoint. connect,
 * disConnect and writeBytes share this object's monitor, and the reader thread relies on
 * connection and inEndpoint being set before it starts.
 */
package com.obvotor.pad.server;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.obvotor.pad.IPadCallback;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadStateEvent;
import com.obvotor.pad.util.HexUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.TimerTask;

public class Device_UsbXbox360 extends BaseDevice implements Runnable {
    
    /**
     * Previous successfully parsed input report, handed to the next report through setLastReport;
     * it is replaced only when a new report parses.
     */
    private Xbox360Protocol.InputReport lastReport = null;

    /**
     * Each row is a {vendorId, productId} pair that isValidDevice accepts.
     */
    public static final int[][] VALID_DEVICES = new int[][]{{5168, 63489}, {1118, 654}};
    private UsbDevice usbDevice;
    private UsbManager usbManager;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    public static final String TAG = "Device_UsbXbox360";
    /**
     * Interface index both checked in isValidDevice and claimed in connect; it is static, so every
     * instance shares it.
     */
    private static int interfaceIndex = 0;

    @TargetApi(12)
    public Device_UsbXbox360(Context context, IPadCallback callback, UsbDevice device) {
        // The id given to BaseDevice is vendor and product id joined by a dot, e.g. a device with
        // ids 1118 and 654 gets "1118.654".
        super(context, callback, device.getVendorId() + "." + device.getProductId());
        setName("xbox360");
        usbDevice = device;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        deviceName = device.getDeviceName();
    }

    @Override
    protected void handleData(byte[] data) {
        // Null reports and reports shorter than two bytes are ignored entirely.
        if ((data != null) && (data.length >= 2)) {
            // Throttles wake-lock requests to one per five seconds: a report arriving 5001 ms
            // after the last request schedules a task 100 ms later that holds the wake lock for 10
            // seconds, while one arriving after 3000 ms schedules nothing.
            if (System.currentTimeMillis() - lastWakeTime > 5000) {
                lastWakeTime = System.currentTimeMillis();
                wakeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        wakeLock.acquire(10000);
                    }
                }, 100);
            }
            try {
                // The first byte selects the report type; only type 0 is parsed, and every report,
                // parsed or not, is hex-logged afterwards.
                switch (data[0]) {
                    case 0: {
                        Xbox360Protocol.InputReport _report = new Xbox360Protocol.InputReport();
                        _report.setControllerId(controllerID);
                        // Events are produced only when parse accepts the data; otherwise
                        // lastReport stays unchanged.
                        if (_report.parse(data)) {
                            _report.setLastReport(lastReport);
                            for (PadKeyEvent event : _report.getKeyEvents()) {
                                callback.onKeyEvent(event);
                                // Events with action -1 still reach the callback but are not
                                // recorded; any other action stores the key as down when the
                                // action is 0 and as up otherwise.
                                if (event.getAction() != -1) keyStates.put(event.getKeyCode(), (event.getAction() == 0));
                            }
                            for (PadMotionEvent motionEvent : _report.getMotionEvents()) {
                                callback.onMotionEvent(motionEvent);
                            }
                            lastReport = _report;
                        }
                        break;
                    }
                    default:
                        break;
                }
                Log.d(TAG, HexUtils.toHexString(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean execCommand(int cmd) {
        return execCommand(cmd, null);
    }

    @Override
    public boolean execCommand(int cmd, byte[] data) {
        Log.d(TAG, "execCommand: type = " + cmd);
        boolean result = false;
        Exception exception;
        // Command 0 builds a rumble command and 1 a LED command from data; any other value returns
        // false without writing. A successful build returns writeBytes' result directly, while an
        // exception breaks out to the shared error log below.
        switch (cmd) {
            case 0:
                try {
                    Xbox360Protocol.Command rumble = new Xbox360Protocol.RumbleCommand();
                    rumble.setData(data);
                    Log.d(TAG, HexUtils.toHexString(rumble.getBytes()));
                    return writeBytes(rumble.getBytes());
                } catch (Exception exc1) {
                    exception = exc1;
                    break;
                }
            case 1:
                try {
                    Xbox360Protocol.Command led = new Xbox360Protocol.LedCommand();
                    led.setData(data);
                    Log.d(TAG, HexUtils.toHexString(led.getBytes()));
                    return writeBytes(led.getBytes());
                } catch (Exception exc2) {
                    exception = exc2;
                    break;
                }
            default:
                return result;
        }
        // Reached only when building or sending a command threw; the result is then false.
        Log.e(TAG, mac + " type " + cmd + " sendMessage fail: " + exception.toString());
        exception.printStackTrace();
        return result;
    }

    @Override
    public void setControllerID(int id) {
        super.setControllerID(id);
        // Every controller id change also sends the matching player LED command to the device.
        setPlayerLed(id);
    }

    public void setPlayerLed(int controllerId) {
        // Sends one byte, controllerId + 1, as LED data: id 0 sends 1, and the -1 set at the start
        // of connect sends 0.
        execCommand(1, new byte[]{(byte) (controllerId + 1)});
    }

    @TargetApi(12)
    public static boolean isValidDevice(UsbDevice usbDevice) {
        boolean isGamepad = false;
        if (usbDevice != null) {
            boolean valid = false;
            Log.e(TAG, "VendorId " + usbDevice.getVendorId() + " ProductId " + usbDevice.getProductId() + " Interface counts " + usbDevice.getInterfaceCount());
            // A device passes only if its ids match a row, it has exactly four interfaces, and
            // interface interfaceIndex has exactly two endpoints that are both interrupt type.
            for (int i = 0; i < VALID_DEVICES.length; i++) {
                if (usbDevice.getVendorId() == VALID_DEVICES[i][0] && usbDevice.getProductId() == VALID_DEVICES[i][1]) {
                    if (usbDevice.getInterfaceCount() != 4) {
                        Log.e(TAG, "isValidUsbDevice: could not find interface " + usbDevice.getInterfaceCount());
                        valid = false;
                    } else {
                        UsbInterface usbInterface = usbDevice.getInterface(interfaceIndex);
                        if (usbInterface.getEndpointCount() != 2) {
                            Log.e(TAG, "isValidUsbDevice: could not find endpoint" + usbInterface.getEndpointCount());
                            valid = false;
                        } else {
                            isGamepad = (usbInterface.getEndpoint(0).getType() == UsbConstants.USB_ENDPOINT_XFER_INT && usbInterface.getEndpoint(1).getType() == UsbConstants.USB_ENDPOINT_XFER_INT) ? true : valid;
                            if (!isGamepad) {
                                Log.e(TAG, "isValidUsbDevice: endpoint is not interrupt type");
                            }
                            valid = isGamepad;
                        }
                    }
                    isGamepad = valid;
                    if (!isGamepad) {
                        // A matching id pair that fails the interface checks ends the search with
                        // false; an id mismatch just moves on to the next row.
                        break;
                    }
                    return isGamepad;
                }
            }
        }
        return isGamepad;
    }

    @Override
    @TargetApi(12)
    protected boolean writeBytes(byte[] buffer) {
        boolean isSuc = false;
        // Shares this object's monitor with connect and disConnect, so a write never overlaps
        // opening or closing the connection.
        synchronized (this) {
            if (connection == null) {
                Log.e(TAG, "mUsbDeviceConnection is null");
            } else {
                // Success means the whole buffer went out within the 3000 ms timeout; a shorter
                // transfer or an error returns false.
                isSuc = connection.bulkTransfer(outEndpoint, buffer, buffer.length, 3000) == buffer.length ? true : false;
            }
        }
        return isSuc;
    }

    @Override
    @TargetApi(12)
    public synchronized void connect() {
        super.connect();
        Log.d(TAG, "connect");
        // state is set to 2 directly here; changeState later moves it to 3 once the interface is
        // claimed, or to 0 if opening fails.
        state = 2;
        UsbInterface _interface;
        // Resetting the id to -1 also sends a LED command through setControllerID.
        setControllerID(-1);
        try {
            _interface = usbDevice.getInterface(interfaceIndex);
            UsbDeviceConnection connection = usbManager.openDevice(usbDevice);
            // Claiming with force true detaches any kernel driver bound to the interface; on
            // failure a connection that did open is closed and all four fields are cleared.
            if (connection == null || !connection.claimInterface(_interface, true)) {
                Log.d(TAG, "open FAIL");
                if (connection != null) {
                    connection.close();
                }
                usbInterface = null;
                this.connection = null;
                inEndpoint = null;
                outEndpoint = null;
                changeState(0);
            } else {
                Log.d(TAG, "open SUCCESS");
                usbInterface = _interface;
                this.connection = connection;
                // Endpoint 0 is read from and endpoint 1 written to; isValidDevice checks only
                // that both are interrupt endpoints, not their direction.
                inEndpoint = usbInterface.getEndpoint(0);
                outEndpoint = usbInterface.getEndpoint(1);
                // The reader thread starts only after connection and inEndpoint are assigned,
                // because run uses both immediately.
                new Thread(this).start();
                changeState(3);
                PadStateEvent event = new PadStateEvent(System.currentTimeMillis(), controllerID, 1, 1);
                event.setMac(mac);
                try {
                    // A failing listener is caught here so it cannot undo the connected state set
                    // just above.
                    callback.onStateEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            Log.d(TAG, "open FAIL");
            usbInterface = null;
            connection = null;
            inEndpoint = null;
            outEndpoint = null;
            changeState(0);
        }
    }
    
    @Override
    @TargetApi(12)
    public synchronized void disConnect() {
        super.disConnect();
        Log.d(TAG, "disConnect");
        // Listeners get the disconnect event before the connection is closed.
        PadStateEvent event = new PadStateEvent(System.currentTimeMillis(), controllerID, 0, 0);
        event.setMac(mac);
        try {
            callback.onStateEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connection != null) {
            // Closing the connection makes the pending requestWait in run return without this
            // request, which ends the reader thread.
            connection.close();
        }
    }
    
    @Override
    @TargetApi(12)
    public void run() {
        Log.d(TAG, "Read thread start.");
        // One 32-byte buffer and one request are reused for every read; clear resets only the
        // position, and handleData always receives the full 32-byte backing array.
        ByteBuffer buffer = ByteBuffer.allocate(32);
        UsbRequest request = new UsbRequest();
        request.initialize(connection, inEndpoint);
        while (true) {
            ((Buffer) buffer).clear();
            request.queue(buffer, 32);
            // requestWait returns whichever request completed; a different or null result ends the
            // loop and closes the request.
            if (connection.requestWait() != request) {
                break;
            }
            handleData(buffer.array());
        }
        request.close();
        Log.e(TAG, "read requestWait failed, exiting");
        Log.e(TAG, "mIsConnecting is false");
    }
}
